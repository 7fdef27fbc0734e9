/*
 * Callbacks for statistics, passed as a type list and a number list; the failure callback also
 * receives both lists.
 */
package com.cynorex.dailytip.listener;

import java.util.ArrayList;

/**
 * 获取统计数据
 */
public interface OnGetStatisticsListener {
    void getStatisticsSuccess(ArrayList<String> type, ArrayList<Integer> number);
    void getStatisticsFailure(ArrayList<String> type, ArrayList<Integer> number);
    void connectServerFailed();
}
