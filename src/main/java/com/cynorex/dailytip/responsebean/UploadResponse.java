/*
 * Standalone upload result model with its own errCode and errMessage plus file details.
 */
package com.cynorex.dailytip.responsebean;

public class UploadResponse
{
  public String errCode;
  public String errMessage;
  public int id;
  public String name;
  public String url;
  public int type;
  public String attribute;
}
