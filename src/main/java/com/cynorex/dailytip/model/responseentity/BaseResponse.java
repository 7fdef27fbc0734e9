/*
 * Holds an error message and error code, both strings, which every subclass inherits beside its
 * own payload.
 */
package com.cynorex.dailytip.model.responseentity;

public class BaseResponse {

    public String errMessage;
    public String errCode;

}
