/*
 * Loads per-day counts of a user action from the server, either for one tip or for one user, and
 * turns them into two parallel lists for a chart: date labels for the x axis and counts for the y
 * axis, oldest day first. Both methods share the same shape. On a server error code or a transport
 * failure they still deliver a placeholder series of rollBackDays + 1 dates with zero counts, so
 * the listener always gets lists to draw. The tip and user paths differ only in the StatisticApi
 * call and its id argument.
 */
package com.cynorex.dailytip.model.bizimpl;

import com.cynorex.dailytip.http.api.StatisticApi;
import com.cynorex.dailytip.listener.OnGetStatisticsListener;
import com.cynorex.dailytip.model.bizs.IStatisticBiz;
import com.cynorex.dailytip.model.responseentity.StatisticResponse;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.TimeUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 统计相关的biz
 */
public class StatisticBiz implements IStatisticBiz {

    @Override
    public void getStatisticsByTipId(long tipId, int userActionType, final int rollBackDays, final OnGetStatisticsListener onGetStatisticsListener) {
        // rollBackDays is final because the anonymous handler reads it later to size the
        // placeholder series.
        new StatisticApi().getTipStatisticsByTip(tipId, userActionType, rollBackDays, new AsyncHttpResponseHandler(){

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a transport failure the listener hears connectServerFailed first and then
                // getStatisticsFailure with the zero series, so it receives two callbacks.
                onGetStatisticsListener.connectServerFailed();

                final ArrayList<String> xData = new ArrayList<String>();
                final ArrayList<Integer> yData = new ArrayList<Integer>();

                // Builds dates from today back rollBackDays days inclusive, then reverses them;
                // for rollBackDays = 3 that gives [today-3, today-2, today-1, today]. The step
                // i*24*60*60 is computed in int and widened to long by the final 1000l, giving
                // 86,400,000 ms per day.
                for(int i=0; i<=rollBackDays; i++){
                    long sub = i * 24 * 60 * 60 * 1000l;
                    xData.add(TimeUtils.formatSimpleDate(System.currentTimeMillis()-sub));
                }
                Collections.reverse(xData);//反转下
                for(int i=0; i<=rollBackDays; i++) {
                    yData.add(0);
                }
                // Reversing the all-zero list changes nothing; it only mirrors the x-axis steps.
                Collections.reverse(yData);//反转下
                onGetStatisticsListener.getStatisticsFailure(xData, yData);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final String result = new String(responseBody);

                StatisticResponse resp = GsonUtil.jsonToBean(result, StatisticResponse.class);

                final ArrayList<String> xData = new ArrayList<String>();
                final ArrayList<Integer> yData = new ArrayList<Integer>();
                if("0".equals(resp.errCode)) {
                    //读取服务器返回的数据，只返回被统计的几天的数据
                    final int retSize = resp.statisticItems.size();

                    // The success series is sized by the number of items the server returned, not
                    // by rollBackDays, so its length can differ from the placeholder's.
                    for(int i=0; i<retSize; i++){
                        long sub = i * 24 * 60 * 60 * 1000l;
                        xData.add(TimeUtils.formatSimpleDate(System.currentTimeMillis()-sub));
                    }
                    Collections.reverse(xData);//反转下

                    for(int i=0; i<retSize; i++) {
                        yData.add(resp.statisticItems.get(i).numbers);
                    }
                    // Both lists are reversed, so item 0 ends up paired with today's label: items
                    // [5, 2, 7] give counts [7, 2, 5] against [today-2, today-1, today].
                    Collections.reverse(yData);//反转下

                    onGetStatisticsListener.getStatisticsSuccess(xData, yData);
                }else {
                    // A non-zero errCode falls back to the same zero-filled series as a transport
                    // failure, but without the connectServerFailed call.
                    for(int i=0; i<=rollBackDays; i++){
                        long sub = i * 24 * 60 * 60 * 1000l;
                        xData.add(TimeUtils.formatSimpleDate(System.currentTimeMillis()-sub));
                    }
                    Collections.reverse(xData);//反转下

                    for(int i=0; i<=rollBackDays; i++) {
                        yData.add(0);
                    }
                    Collections.reverse(yData);//反转下
                    onGetStatisticsListener.getStatisticsFailure(xData, yData);
                }
            }
        });
    }

    @Override
    public void getStatisticsByUserId(String userId, int userActionType, final int rollBackDays, final OnGetStatisticsListener onGetStatisticsListener) {
        // Same flow as getStatisticsByTipId, keyed by userId instead of tipId; the placeholder and
        // reversal rules are identical.
        new StatisticApi().getTipStatisticsByUser(userId, userActionType, rollBackDays, new AsyncHttpResponseHandler(){

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onGetStatisticsListener.connectServerFailed();

                final ArrayList<String> xData = new ArrayList<String>();
                final ArrayList<Integer> yData = new ArrayList<Integer>();

                for(int i=0; i<=rollBackDays; i++){
                    long sub = i * 24 * 60 * 60 * 1000l;
                    xData.add(TimeUtils.formatSimpleDate(System.currentTimeMillis()-sub));
                }
                Collections.reverse(xData);//反转下
                for(int i=0; i<=rollBackDays; i++) {
                    yData.add(0);
                }
                Collections.reverse(yData);//反转下
                onGetStatisticsListener.getStatisticsFailure(xData, yData);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final String result = new String(responseBody);

                StatisticResponse resp = GsonUtil.jsonToBean(result, StatisticResponse.class);

                final ArrayList<String> xData = new ArrayList<String>();
                final ArrayList<Integer> yData = new ArrayList<Integer>();
                if("0".equals(resp.errCode)) {
                    //读取服务器返回的数据，只返回被统计的几天的数据
                    final int retSize = resp.statisticItems.size();

                    for(int i=0; i<retSize; i++){
                        long sub = i * 24 * 60 * 60 * 1000l;
                        xData.add(TimeUtils.formatSimpleDate(System.currentTimeMillis()-sub));
                    }
                    Collections.reverse(xData);//反转下

                    for(int i=0; i<retSize; i++) {
                        yData.add(resp.statisticItems.get(i).numbers);
                    }
                    Collections.reverse(yData);//反转下

                    onGetStatisticsListener.getStatisticsSuccess(xData, yData);
                }else {
                    for(int i=0; i<=rollBackDays; i++){
                        long sub = i * 24 * 60 * 60 * 1000l;
                        xData.add(TimeUtils.formatSimpleDate(System.currentTimeMillis()-sub));
                    }
                    Collections.reverse(xData);//反转下

                    for(int i=0; i<=rollBackDays; i++) {
                        yData.add(0);
                    }
                    Collections.reverse(yData);//反转下
                    onGetStatisticsListener.getStatisticsFailure(xData, yData);
                }


            }
        });
    }


}
