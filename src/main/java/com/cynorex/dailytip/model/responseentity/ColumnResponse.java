/*
 * Response carrying a single Column in data, plus the base error fields.
 */
package com.cynorex.dailytip.model.responseentity;

import de.greenrobot.daoexample.Column;

public class ColumnResponse extends BaseResponse{

    public Column data;

}
