/*
 * Shows the total tip count, today's read increase and two line charts of statistics, all filled
 * through ISelfColumnStatisticView callbacks from SelfColumnStatisticPresenter. initViews reads
 * the tip count from the launching intent and shows it directly when it is neither -1 nor 0.
 * Otherwise it asks the presenter to fetch the column, and the count arrives through
 * setTipsTotalCount. It then requests today's, Zhou and Yue statistics, and each result arrives
 * through its matching set* callback.
 */
package com.cynorex.dailytip.activity;

import android.util.Log;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ISelfColumnStatisticView;
import com.cynorex.dailytip.presenter.SelfColumnStatisticPresenter;
import com.cynorex.dailytip.wedget.LineView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_selfcolumn_statistic)
public class SelfColumnStatisticActivity extends BaseActivity implements ISelfColumnStatisticView {
	private static final String TAG = SelfColumnStatisticActivity.class.getSimpleName();
	@ViewById(R.id.lineViewZhouChart) LineView lineViewZhouChart;
	@ViewById(R.id.lineViewYueChart) LineView lineViewYueChart;
	@ViewById(R.id.tvTotalTipsCount) TextView tvTotalTipsCount;
	@ViewById(R.id.tvTodayIncreaseReadCount) TextView tvTodayIncreaseReadCount;
	@ViewById(R.id.tvCommonTitleBarTitle) TextView tvBarTitle;
	@StringRes(R.string.connect_server_failed) String connectServerFailed;
	private int tipsCount;
	private SelfColumnStatisticPresenter presenter = new SelfColumnStatisticPresenter(this);
	/**
	 * An empty list given to both charts as their first bottom labels, so they have a list before
	 * any dates arrive.
	 */
	private ArrayList<String> datelist = new ArrayList<>();
	private ArrayList<Integer> dataList = new ArrayList<>();
	@AfterViews
	protected void initViews() {
		// The default -1 marks a missing extra; for example, 12 is shown directly, while -1 or 0
		// makes the presenter fetch the count instead.
		tipsCount = getIntent().getIntExtra("tipsCount", -1);
		if(tipsCount != -1 && tipsCount != 0) {
			setTipsTotalCount(tipsCount);
		} else {
			presenter.fetchSelfColumn();
		}
		tvBarTitle.setText("访问统计");
		// Both charts share the same empty label list until setZhouStatistics and setYueStatistics
		// each replace it with their own dates.
		lineViewZhouChart.setBottomTextList(datelist);
		lineViewYueChart.setBottomTextList(datelist);
		
		presenter.getTodayStatistics();
		presenter.getZhouStatistics();
		presenter.getYueStatistics();
	}
	
	@Click(R.id.btnbacktoMine)
	protected void goback() {
		finish();
	}

	@Override
	public void setTipsTotalCount(int count) {
		Log.e(TAG, "count ==== " + count);
		Log.e(TAG, "tvTotalTipsCount====" + tvTotalTipsCount);
		tvTotalTipsCount.setText(count + "");
	}

	@Override
	public void setTodayStaticsData(String increaseCount) {
		tvTodayIncreaseReadCount.setText(increaseCount);
		
	}

	@Override
	public void setZhouStatistics(ArrayList<String> dateList, ArrayList<Integer> yDataList) {
		lineViewZhouChart.setBottomTextList(dateList);
		lineViewZhouChart.setDataList(yDataList);
	}

	@Override
	public void setYueStatistics(ArrayList<String> dateList, ArrayList<Integer> yDataList) {
		lineViewYueChart.setBottomTextList(dateList);
		lineViewYueChart.setDataList(yDataList);
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast(connectServerFailed);
	}
}
