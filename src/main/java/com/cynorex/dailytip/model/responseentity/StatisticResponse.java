/*
 * Statistics response: a type, a total number, per-date items that each hold an id, a name and a
 * count, and an array of tip ids.
 */
package com.cynorex.dailytip.model.responseentity;

import java.util.ArrayList;

public class StatisticResponse extends BaseResponse{

    public int type;
    public int numbers;
    public ArrayList<StatisticItem> statisticItems;
    public int[] tipIds;

    public class StatisticItem{
        public int dateId;
        public String dateName;
        public int numbers;
    }
}
