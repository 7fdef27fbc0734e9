/*
 * Upload result describing the stored file: id, type, name, URL and attribute string.
 */
package com.cynorex.dailytip.model.responseentity;

public class UploadResponse extends BaseResponse {

    public String attribute;
    public int id;
    public String name;
    public int type;
    public String url;

}
