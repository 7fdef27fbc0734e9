/*
 * Shows visit statistics for the user's column: today's increase, the total tip count handed over
 * by the caller, and two line charts of daily numbers, one for a week and one for a month.
 * dealLogicAfterInitView fires the today request and then both chart requests. Each chart is
 * handed its lists right away and is set again when the asynchronous reply is parsed. Without
 * network, on request failure, or on a non-zero errCode, a chart falls back to a zero series of 7
 * or 30 dated points. Date labels step back one day per item from the current time and are
 * reversed so the oldest day comes first.
 */
package com.cynorex.dailytip.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TipStatisticsResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.wedget.LineView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;

public class MyColumnStatisticsActivity extends BaseActivity {
	private static final String TAG = "MyColumnStatisticsActivity";
	private Button my_center_title_btn_left;
	private TextView my_center_title_text;
	private TextView tv_tip_today_increase;
	private TextView tv_tip_total_count;
	private LineView lineView_zhouChart;
	private LineView lineView_yueChart;
	/**
	 * Week chart labels and values; they are kept in fields so the async parser can clear and
	 * refill the same lists the chart was given.
	 */
	private ArrayList<String> zhouStrList = new ArrayList<String>();
	private ArrayList<Integer> zhouDataList = new ArrayList<Integer>();
	private ArrayList<String> yueStrList = new ArrayList<String>();
	private ArrayList<Integer> yueDataList = new ArrayList<Integer>();
	protected static final int MSG_DATA_CHANGE = 0;
	private String userId;
	/**
	 * Total tip count passed in the intent extra "tipsCount"; shown as-is, and null if the extra
	 * is absent.
	 */
	private String tipsCount;
	private TipStatisticsResponse statisticsBean;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_column_statistics);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		userId = ConfigSPUtil.getStringData("userId", null);

		tipsCount = getIntent().getStringExtra("tipsCount");
		Log.e(TAG, "userId === " + userId);
		Log.e(TAG, "tipsCount === " + tipsCount);
	}

	@Override
	public void initView() {
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		tv_tip_today_increase = (TextView) findViewById(R.id.tv_tip_today_increase);
		tv_tip_total_count = (TextView) findViewById(R.id.tv_tip_total_count);

		lineView_zhouChart = (LineView) findViewById(R.id.lineView_zhouChart);
		lineView_yueChart = (LineView) findViewById(R.id.lineView_yueChart);
		// The total comes from the calling screen, not from a request made here.
		tv_tip_total_count.setText(tipsCount);
		my_center_title_text.setText("访问统计");
	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

		// 请求获取今日关注增长数
		requestTodayStatistics();
		// 初始化图表
		initChart();
	}

	/**
	 * 请求获取今日关注增长数
	 */
	private void requestTodayStatistics() {
		TipAPI tipAPI = new TipAPI(this);
		tipAPI.getTipStatisticsByUser(userId, 4, 0, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String result = new String(responseBody);
				TipStatisticsResponse bean = GsonUtil.jsonToBean(result, TipStatisticsResponse.class);
				Log.e(TAG, "获取今日关注度的结果为：" + bean);
				if (bean.errCode.equals("0")) { // 获取今日关注度成功
					// Only the first statistic item is shown as today's increase.
					tv_tip_today_increase.setText(bean.statisticItems[0].numbers + "");
				} else { // 获取今日关注度失败
					tv_tip_today_increase.setText(0 + "");
					// A non-zero errCode also overwrites the passed-in total with 0, while a
					// network failure below resets only today's figure.
					tv_tip_total_count.setText(0 + "");
					showToast(R.string.not_have_network);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				tv_tip_today_increase.setText(0 + "");
				showToast(R.string.not_have_network);
			}
		});

	}

	/**
	 * 初始化图表
	 */
	private void initChart() {
		initZhouChart();
		initYueChart();
	}

	/**
	 * 初始化周统计图表
	 */
	private void initZhouChart() {
		if (AppUtils.isNetWork(this)) {
			requestZhouStatistics();
		} else {
			initDefaultZhouChart();
		}
		// When online, the request has not answered yet here, so the chart gets the current
		// contents of the lists (empty on first call); processZhouStatistics sets them again when
		// data arrives.
		lineView_zhouChart.setBottomTextList(zhouStrList);
		lineView_zhouChart.setDataList(zhouDataList);
	}

	/**
	 * 初始化月统计图表
	 */
	private void initYueChart() {
		if (AppUtils.isNetWork(this)) {
			requestYueStatistics();
		} else {
			initDefaultYueChart();
		}
		lineView_yueChart.setBottomTextList(yueStrList);
		lineView_yueChart.setDataList(yueDataList);
	}

	/**
	 * 请求周统计数据
	 */
	private void requestZhouStatistics() {
		TipAPI tipAPI = new TipAPI(this);
		tipAPI.getTipStatisticsByUser(userId, 4, 6, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				processZhouStatistics(result);
				Log.e(TAG, "请求周统计结果为:" + result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				initDefaultZhouChart();
				// Logs the body if there is one, otherwise the error, since the body can be null
				// on connection failures.
				Log.e(TAG, "请求周统计失败" + (responseBody != null ? new String(responseBody) : String.valueOf(error)));
			}
		});
	}

	/**
	 * 解析周统计数据
	 * 
	 * @param result
	 */
	protected void processZhouStatistics(String result) {
		// Cleared first so a repeated reply does not append to old points.
		zhouStrList.clear();
		zhouDataList.clear();
		statisticsBean = GsonUtil.jsonToBean(result, TipStatisticsResponse.class);
		if (statisticsBean.errCode.equals("0")) {
			int count = statisticsBean.statisticItems.length;
			int j = 0;
			for (int i = 0; i < count; i++) {
				j = 1000;
				// Item i is labelled i days before now; i is multiplied as an int and becomes long
				// at the final step. Example: i = 2 gives 2 × 86,400 × 1000 = 172,800,000 ms, two
				// days back.
				long time = i * 24 * 60 * 60 * Long.valueOf(j);
				zhouStrList.add(AppUtils.formatSimpleDate(System.currentTimeMillis() - time));
			}
			// Labels and values are both reversed, so item 0 stays paired with today's date but is
			// drawn last, at the right end.
			Collections.reverse(zhouStrList);
			for (int i = 0; i < count; i++) {
				// As many points as the server returns, so the week chart's length follows the
				// reply rather than a fixed 7.
				zhouDataList.add(statisticsBean.statisticItems[i].numbers);
			}
			Collections.reverse(zhouDataList);
			Log.e(TAG, "zhoustrList==" + zhouStrList.toString());
			Log.e(TAG, "zhoudataList==" + zhouDataList.toString());

			lineView_zhouChart.setBottomTextList(zhouStrList);
			lineView_zhouChart.setDataList(zhouDataList);

		} else {
			initDefaultZhouChart();
		}
	}

	/**
	 * 初始化默认周统计图表
	 */
	private void initDefaultZhouChart() {
		// The zero series keeps the axis filled with the last seven dates so the chart is not
		// empty offline or after a failure.
		zhouStrList.clear();
		zhouDataList.clear();
		int j = 0;
		for (int i = 0; i < 7; i++) {
			j = 1000;
			long time = i * 24 * 60 * 60 * Long.valueOf(j);
			zhouStrList.add(AppUtils.formatSimpleDate(System.currentTimeMillis() - time));
		}
		for (int i = 0; i < 7; i++) {
			zhouDataList.add(0);
		}
		Collections.reverse(zhouStrList);
		Collections.reverse(zhouDataList);
		lineView_zhouChart.setBottomTextList(zhouStrList);
		lineView_zhouChart.setDataList(zhouDataList);
	}

	/**
	 * 请求月统计数据
	 */
	private void requestYueStatistics() {
		TipAPI tipAPI = new TipAPI(this);
		tipAPI.getTipStatisticsByUser(userId, 4, 30, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				processYueStatistics(result);
				Log.e(TAG, "请求月统计结果为:" + result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Calls error.toString() directly, unlike the week handler, which also handles a
				// null error through String.valueOf.
				Log.e(TAG, "请求月统计失败" + error.toString());
				initDefaultYueChart();
			}
		});
	}

	/**
	 * 解析月统计数据
	 * 
	 * @param result
	 */
	protected void processYueStatistics(String result) {
		yueStrList.clear();
		yueDataList.clear();
		statisticsBean = GsonUtil.jsonToBean(result, TipStatisticsResponse.class);
		if (statisticsBean.errCode.equals("0")) {
			int count = statisticsBean.statisticItems.length;
			// Same date scheme as the week chart; the month length also follows the number of
			// items returned.
			for (int i = 0; i < count; i++) {
				int j = 1000;
				long time = i * 24 * 60 * 60 * Long.valueOf(j);
				yueStrList.add(AppUtils.formatSimpleDate(System.currentTimeMillis() - time));
			}

			for (int i = 0; i < count; i++) {
				int numbers = statisticsBean.statisticItems[i].numbers;
				yueDataList.add(numbers);
			}
			Collections.reverse(yueStrList);
			Collections.reverse(yueDataList);
			Log.e(TAG, "yue__strList==" + yueStrList.toString());
			Log.e(TAG, "yue__dataList==" + yueDataList.toString());
			lineView_yueChart.setBottomTextList(yueStrList);
			lineView_yueChart.setDataList(yueDataList);
		} else {
			initDefaultYueChart();
		}
	}

	/**
	 * 初始化默认的月统计图表
	 */
	private void initDefaultYueChart() {

		yueStrList.clear();
		yueDataList.clear();
		// The offline or failure month chart always has 30 zero points, ending today.
		int days = 30;
		for (int i = 0; i < days; i++) {
			int j = 1000;
			long time = i * 24 * 60 * 60 * Long.valueOf(j);
			yueStrList.add(AppUtils.formatSimpleDate(System.currentTimeMillis() - time));
		}
		for (int i = 0; i < days; i++) {
			yueDataList.add(0);
		}
		Collections.reverse(yueStrList);
		Collections.reverse(yueDataList);
		lineView_yueChart.setBottomTextList(yueStrList);
		lineView_yueChart.setDataList(yueDataList);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.my_center_title_btn_left:
			finish();
			break;

		default:
			break;
		}
	}
}
