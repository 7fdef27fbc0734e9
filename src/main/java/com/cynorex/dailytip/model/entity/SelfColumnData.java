/*
 * Bundles a Column with its visit count and tips count.
 */
package com.cynorex.dailytip.model.entity;

import de.greenrobot.daoexample.Column;

public class SelfColumnData {

    public Column column;
    public int visitCount;
    public int tipsCount;

}
