/*
 * Loads figures for a statistics screen about the user's own column and pushes them into the view.
 * The constructor fixes the user id and action type once, and the three statistic requests differ
 * only in the third argument, 0, 6 or 29. Each statistic listener treats success and failure
 * alike, handing the view whatever lists arrive. Only a connection failure takes a separate path,
 * showing an error.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.iview.ISelfColumnStatisticView;
import com.cynorex.dailytip.listener.OnFetchSelfColumnListener;
import com.cynorex.dailytip.listener.OnGetStatisticsListener;
import com.cynorex.dailytip.model.bizimpl.ColumnBiz;
import com.cynorex.dailytip.model.bizimpl.StatisticBiz;
import com.cynorex.dailytip.model.bizs.IColumnBiz;
import com.cynorex.dailytip.model.bizs.IStatisticBiz;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;

public class SelfColumnStatisticPresenter {

	private ISelfColumnStatisticView selfColumnStatisticView;

	private IStatisticBiz statisticBiz;

	private IColumnBiz columnBiz;

	private String userId;

	/**
	 * Set to 4 in the constructor and sent unchanged with every statistics request.
	 */
	private int actionType;

	@SuppressWarnings("unused")
	private static final String TAG = SelfColumnStatisticPresenter.class
			.getSimpleName();

	public SelfColumnStatisticPresenter(
			ISelfColumnStatisticView selfColumnView) {
		super();
		this.selfColumnStatisticView = selfColumnView;
		statisticBiz = new StatisticBiz();
		columnBiz = new ColumnBiz();
		// The id is read once, so an account that changes later is not seen by this presenter. The
		// account must already exist when the presenter is built, or reading userId throws a
		// NullPointerException.
		this.userId = App_.getInstance().getAccount().userId;
		actionType = 4;
	}

	public void fetchSelfColumn() {
		columnBiz.fetchSelfColumn(new OnFetchSelfColumnListener() {

			@Override
			public void fetchSelfColumnSuccess(int tipsCount, int visitCount,
					Column column) {
				// Only the tip count is used; the visit count and the column object are dropped.
				selfColumnStatisticView.setTipsTotalCount(tipsCount);
			}

			// Both failure callbacks are empty, so the view gets no count and no error message
			// from this fetch.
			@Override
			public void fetchSelfColumnFailure() {
			}

			@Override
			public void connectServerFailure() {
			}
		});
	}

	public void getTodayStatistics() {
		// Passes 0 as the third argument, compared with 6 and 29 in the other two requests.
		statisticBiz.getStatisticsByUserId(userId, actionType, 0,
				new OnGetStatisticsListener() {

					@Override
					public void getStatisticsSuccess(ArrayList<String> dateList,
							ArrayList<Integer> yDataList) {
						// Shows only the first y value as text, for example 12 becomes "12", so
						// the list must hold at least one element.
						selfColumnStatisticView.setTodayStaticsData(""
								+ String.valueOf((yDataList.get(0))));
					}

					@Override
					public void getStatisticsFailure(ArrayList<String> dateList,
							ArrayList<Integer> yDataList) {
						// The failure path renders exactly like success, so the view shows
						// whatever values the business layer put into the list.
						selfColumnStatisticView.setTodayStaticsData(""
								+ String.valueOf((yDataList.get(0))));
					}

					@Override
					public void connectServerFailed() {
						selfColumnStatisticView.showConnectServerFailed();
					}
				});
	}

	public void getZhouStatistics() {
		statisticBiz.getStatisticsByUserId(userId, actionType, 6,
				new OnGetStatisticsListener() {

					@Override
					public void getStatisticsSuccess(ArrayList<String> dateList,
							ArrayList<Integer> yDataList) {
						// The date and y-value lists go to the view as they are; no pairing or
						// length check happens here.
						selfColumnStatisticView.setZhouStatistics(dateList,
								yDataList);
					}

					@Override
					public void getStatisticsFailure(ArrayList<String> dateList,
							ArrayList<Integer> yDataList) {
						selfColumnStatisticView.setZhouStatistics(dateList,
								yDataList);
					}

					@Override
					public void connectServerFailed() {
						selfColumnStatisticView.showConnectServerFailed();
					}
				});
	}

	public void getYueStatistics() {
		// Same call as the other two statistic requests, except that the third argument is 29.
		statisticBiz.getStatisticsByUserId(userId, actionType, 29,
				new OnGetStatisticsListener() {

					@Override
					public void getStatisticsSuccess(ArrayList<String> dateList,
							ArrayList<Integer> yDataList) {
						selfColumnStatisticView.setYueStatistics(dateList,
								yDataList);
					}

					@Override
					public void getStatisticsFailure(ArrayList<String> dateList,
							ArrayList<Integer> yDataList) {
						selfColumnStatisticView.setYueStatistics(dateList,
								yDataList);
					}

					@Override
					public void connectServerFailed() {
						selfColumnStatisticView.showConnectServerFailed();
					}
				});
	}

}
