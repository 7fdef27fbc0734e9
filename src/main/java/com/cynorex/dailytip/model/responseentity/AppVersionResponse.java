/*
 * Response carrying one AppVersion in entity, plus the base error fields.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.AppVersion;

public class AppVersionResponse extends BaseResponse{

    public AppVersion entity;

}
