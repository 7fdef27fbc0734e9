/*
 * Shows a column's name, signature, description, icon, review status and tip and visit counts,
 * with buttons that open the tips, statistics and edit screens. initViews registers on EventBus
 * and asks SelfColumnPresenter to fetch the column. Results come back through the ISelfColumnView
 * methods below, and setSelfColumn stores the column and tipsCount that the click handlers need. A
 * SelfColumnChangeEvent redraws from the event's column without touching the counts. A
 * SelfColumnTipsChangeEvent whose changed flag is set triggers a fresh fetch. The register in
 * initViews is paired with the unregister in onDestroy.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ISelfColumnView;
import com.cynorex.dailytip.model.events.SelfColumnChangeEvent;
import com.cynorex.dailytip.model.events.SelfColumnTipsChangeEvent;
import com.cynorex.dailytip.presenter.SelfColumnPresenter;
import com.cynorex.dailytip.utils.Options;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.wedget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 我的专栏界面
 */
@EActivity(R.layout.activity_selfcolumn)
public class SelfColumnActivity extends BaseActivity implements ISelfColumnView {
	private static final String TAG = SelfColumnActivity.class.getSimpleName();
	@ViewById(R.id.btnRequestOpen) Button btnRequestOpen;
	@ViewById(R.id.tvCommonTitleBarTitle) TextView tvBarTitle;
	@ViewById(R.id.ivIcon) CircleImageView ivIcon;
	@ViewById(R.id.tvName) TextView tvName;
	@ViewById(R.id.tvSignature) TextView tvSignature;
	@ViewById(R.id.tvDescription) TextView tvDescription;
	@ViewById(R.id.tvColumnState) TextView tvColumnState;
	@ViewById(R.id.tvTipsCount) TextView tvTipsCount;
	@ViewById(R.id.tvVisitCount) TextView tvVisitCount;
	/**
	 * Last column received; it stays null until setSelfColumn or a SelfColumnChangeEvent sets it,
	 * and the handlers that need it return early while it is null.
	 */
	private Column column;
	@StringRes(R.string.get_net_data_failed) String getNetDataFailed;
	@StringRes(R.string.connect_server_failed) String connectServerFailed;
	@StringRes(R.string.post_action_failed) String postActionFailed;
	/**
	 * Created with this activity as its view, so fetch and request results arrive through the
	 * ISelfColumnView overrides below.
	 */
	private SelfColumnPresenter presenter = new SelfColumnPresenter(this); 
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Tip count from the last setSelfColumn; it stays 0 until then and is passed to the statistics
	 * screen, which treats 0 as unknown and fetches the total itself.
	 */
	private int tipsCount; 
	
	@AfterViews
	protected void initViews() {
		// Registering here lets the onEventMainThread handlers receive column and tip changes
		// while the screen exists.
		EventBus.getDefault().register(this);
		
		// Set before the fetch starts, because both render paths pass these options to
		// displayImage.
		options = Options.getListOptions();
		tvBarTitle.setText("我的专栏");
		
		presenter.fetchSelfColumn();
	}
	
	@Click(R.id.btnbacktoMine)
	protected void goback() {
		finish();
	}
	
	@Click(R.id.btnRequestOpen)
	protected void requestOpen() {
		// Taps before the first column arrives are ignored; otherwise the column's current status
		// code is handed to the presenter.
		if (column == null) return;
		// 1 状态未开放 2未通过 4 审核中 8已开放
		presenter.requestForOpen(column.getStatus());
		
	}
	
	@Click(R.id.rlColumnTips)
	protected void toColumnTipsActivity() {
		if (column == null) return; // not loaded yet
		Intent intent = new Intent(this, SelfColumnTipsActivity_.class);
		intent.putExtra("column", column);
		startActivity(intent);
	}
	
	@Click(R.id.rlStatistic)
	protected void toStatisticActivity() {
		// There is no null check on column here: before any load tipsCount is 0, which the
		// statistics screen treats as a missing count.
		Intent intent = new Intent(this, SelfColumnStatisticActivity_.class);
		intent.putExtra("tipsCount", tipsCount);
		startActivity(intent);
	}
	
	/**
	 * Redraws from the event's column only, so the tip and visit counts and tipsCount keep their
	 * last values.
	 */
	public void onEventMainThread(SelfColumnChangeEvent columnChangeEvent) {
		changeSelfColumn(columnChangeEvent.getColumn());
	}
	
	/**
	 * A refetch runs only when the changed flag is set, and the new counts then arrive through
	 * setSelfColumn.
	 */
	public void onEventMainThread(SelfColumnTipsChangeEvent tipsChangeEvent) {
		if(tipsChangeEvent.isChanged()) {
			// 知士有变动时重新读取专栏
			presenter.fetchSelfColumn();
		}
	}
	
	/**
	 * Signature, description and icon are written only when non-blank, so a blank value leaves
	 * whatever the view showed before.
	 */
	private void changeSelfColumn(Column column) {
		this.column = column;
		
		// 设置专栏名
		tvName.setText(column.getName());
		
		// 设置签名 
		if(!StringUtils.isBlank(column.getSignature())) {
			Log.e(TAG, "column.tvSignature----" + tvSignature);
			tvSignature.setText(column.getSignature());
		}
			
		// 设置专栏描述
		if(!StringUtils.isBlank(column.getDescription())) {
			tvDescription.setText(column.getDescription());
		}
		
		// 设置专栏头像
		if(!StringUtils.isBlank(column.getIconUrl())) {
			imageLoader.displayImage(column.getIconUrl(), ivIcon, options);
		}
				
		// Status values other than 1, 2, 4 and 8 match no case and leave the state text and button
		// as they were; for example, status 4 shows the in-review text and hides the button.
		switch(column.getStatus()) {
			case 1:
				tvColumnState.setText("未开放");
				btnRequestOpen.setVisibility(View.VISIBLE);
				btnRequestOpen.setText("申请开放");
				break;
			case 2: // 需要重新申请
				tvColumnState.setText("审核未通过");
				btnRequestOpen.setVisibility(View.VISIBLE);
				btnRequestOpen.setText("重新申请");
				break;
			case 4:
				tvColumnState.setText("审核中");
				btnRequestOpen.setVisibility(View.GONE);
				break;
			case 8:
				tvColumnState.setText("已开放");
				btnRequestOpen.setVisibility(View.GONE);
				break;
		}
		
	}
	
	@Click(R.id.rlModifySelfColumn)
	protected void toModifySelfColumnActivity() {
		if (column == null) return;
		Intent intent = new Intent(this, ModifySelfColumnActivity_.class);
		intent.putExtra("column", column);  
		startActivity(intent);
	}

	@Override
	public void showGetNetDataFailed() {
		showShortToast(getNetDataFailed);
		
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast(connectServerFailed);
		
	}

	@Override
	public void showRequestForOpenSuccess() {
		// Hides the button at once, but tvColumnState keeps its old text until the column is
		// fetched again.
		btnRequestOpen.setVisibility(View.GONE);
		showShortToast("申请开放成功，请耐心等待审核");
	}

	@Override
	public void showRequestForOpenFailure() {
		showShortToast(postActionFailed);		
	}

	@Override
	public void setSelfColumn(Column column, int tipsCount, int visitCount) {
		// Stores the column and tip count for the click handlers, then renders the same fields as
		// changeSelfColumn plus both counts; for example, tipsCount 12 shows "12".
		this.column = column;
		this.tipsCount = tipsCount;
		tvTipsCount.setText("" + tipsCount);
		tvVisitCount.setText("" + visitCount);
		
		// 设置专栏名
		tvName.setText(column.getName());
		
		// 设置签名 
		if(!StringUtils.isBlank(column.getSignature())) {
			Log.e(TAG, "column.tvSignature----" + tvSignature);
			tvSignature.setText(column.getSignature());
		}
			
		// 设置专栏描述
		if(!StringUtils.isBlank(column.getDescription())) {
			tvDescription.setText(column.getDescription());
		}
		
		// 设置专栏头像
		if(!StringUtils.isBlank(column.getIconUrl())) {
			imageLoader.displayImage(column.getIconUrl(), ivIcon, options);
		}
		
		switch(column.getStatus()) {
			case 1:
				tvColumnState.setText("未开放");
				btnRequestOpen.setVisibility(View.VISIBLE);
				btnRequestOpen.setText("申请开放");
				break;
			case 2: // 需要重新申请
				tvColumnState.setText("审核未通过");
				btnRequestOpen.setVisibility(View.VISIBLE);
				btnRequestOpen.setText("重新申请");
				break;
			case 4:
				tvColumnState.setText("审核中");
				btnRequestOpen.setVisibility(View.GONE);
				break;
			case 8:
				tvColumnState.setText("已开放");
				btnRequestOpen.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void showHasNoTipsDialog() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the register in initViews, so the bus stops delivering events
		// to a finished activity.
		EventBus.getDefault().unregister(this);
	}
}
