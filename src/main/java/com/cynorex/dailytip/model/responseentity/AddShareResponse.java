/*
 * Response that returns the ShareAction just added, alongside the base error fields.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.ShareAction;

public class AddShareResponse extends BaseResponse {

    public ShareAction item;

}
