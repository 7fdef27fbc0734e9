/*
 * Renders one of the user's own tips as a list row and lets its status button either list the
 * topics the tip is shared to or make the tip public. setTipListItem fills the row and stores the
 * tip, and the click handler and the ISelfColumnTipsItemView callbacks read the id and publicType
 * from that stored tip. So setTipListItem must run before the button is tapped. The presenter does
 * the work and reports back through the callbacks: it opens a dialog or an activity, posts an
 * EventBus event, or shows a toast.
 */
package com.cynorex.dailytip.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.ShareTip2TopicActivity_;
import com.cynorex.dailytip.activity.SharedTopicsActivity_;
import com.cynorex.dailytip.iview.ISelfColumnTipsItemView;
import com.cynorex.dailytip.model.entity.SharedTopic;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.model.events.SelfColumnTipsChangeEvent;
import com.cynorex.dailytip.presenter.SelfColumnTipItemPresenter;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_selfcolumn_tips)
public class SelfColumnTipsItemView extends LinearLayout implements
		ISelfColumnTipsItemView {

	private static final String TAG = SelfColumnTipsItemView.class
			.getSimpleName();

	@ViewById(R.id.tvDescription)
	TextView tvDescription;
	@ViewById(R.id.tvTitle)
	TextView tvTitle;
	@ViewById(R.id.tvReadAndPraisedCount)
	TextView tvReadAndPraisedCount;
	@ViewById(R.id.xingxing2)
	ImageView ivXingxing2;
	@ViewById(R.id.xingxing)
	ImageView ivXingxing;
	@ViewById(R.id.xingxing4)
	ImageView ivXingxing4;
	@ViewById(R.id.xingxing1)
	ImageView ivXingxing1;
	@ViewById(R.id.xingxing3)
	ImageView ivXingxing3;
	@ViewById(R.id.btn_tips_status)
	Button btnTipStatus;

	/**
	 * Set only by setTipListItem; it stays null until then, so the click handler and getTipId
	 * depend on that call having happened.
	 */
	private TipListItem tip;
	/**
	 * Used to build intents, dialogs and toasts. toSharedTopicsActivity casts it to Activity, so
	 * the view must be created with an Activity context.
	 */
	private Context context;
	/**
	 * Built during construction with this view as its callback target; each row owns its own
	 * presenter.
	 */
	private SelfColumnTipItemPresenter presenter = new SelfColumnTipItemPresenter(this);
	/**
	 * The button label as inflated from the layout, captured once so a recycled row can go back to
	 * it after showing the publicType 2 label.
	 */
	private CharSequence defaultStatusText;

	public SelfColumnTipsItemView(Context context) {
		super(context);
		this.context = context;

	}
	
	@AfterViews
	protected void initViews() {
		defaultStatusText = btnTipStatus.getText();
		btnTipStatus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// publicType 1 means the presenter looks up the topics the tip is shared to. Any
				// other value, including 2, asks the presenter to make the tip public.
				if (tip.getPublicType() == 1) {
					presenter.getSharedTopics();
				} else {
					presenter.changeToPublic();
				}
			}
		});
	}

	public Button getBtnTipStatus() {
		return btnTipStatus;
	}

	public TipListItem getTipListItem() {
		return tip;
	}

	/**
	 * Every branch sets all five stars, so a recycled row shows nothing left over from an earlier
	 * tip, except when the rate is above 10.
	 */
	public void setTipListItem(TipListItem tipListItem) {
		this.tip = tipListItem;
		tvTitle.setText(tipListItem.title);
		tvDescription.setText(tipListItem.description);

		// Each step of 2 adds one yellow star: 5.5 falls in the ≤6 branch and gives three yellow
		// stars and two grey. A rate of 0 or below still shows one yellow star. 8.1 to 10 turns
		// all five red, and above 10 no branch runs, so the stars keep their earlier backgrounds.
		double rateSum = tipListItem.getStarRate();
		if (rateSum <= 2) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 4) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 6) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 8) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 10) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hong);
		}

		// Only publicType 2 changes the label. Other values restore the label from the layout.
		if (tipListItem.getPublicType() == 2) {
			btnTipStatus.setText("公开\n文章");
		} else {
			btnTipStatus.setText(defaultStatusText);
		}
		// Learn count and praise count are joined into one plain-text line.
		tvReadAndPraisedCount.setText(tipListItem.getLearnCount() + "人已学|"
				+ tipListItem.getPraiseCount() + "人推荐");
	}

	@Override
	public long getTipId() {
		return tip.getId();
	}

	@Override
	public void showHasNoSharedTopics() {
		final SweetAlertDialog dialog = new SweetAlertDialog(context, 0);
		dialog.setTitleText("提示");
		dialog.setContentText("这篇文章未被分享到任何专题，现在分享吗？");
		dialog.setCancelText("取消").setConfirmText("确定")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						Intent intent = new Intent(context,
								ShareTip2TopicActivity_.class);
						intent.putExtra("tipId", tip.getId());
						context.startActivity(intent);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void toSharedTopicsActivity(ArrayList<SharedTopic> sharedTopics) {
		Intent intent = new Intent(context, SharedTopicsActivity_.class);
		intent.putExtra("sharedTopics", sharedTopics);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fade_in_center,
				R.anim.fade_out_center);
	}

	@Override
	public void showChangeToPublicSuccess() {
		EventBus.getDefault().post(new SelfColumnTipsChangeEvent(true));
	}

	@Override
	public void showChangeToPublicFailure() {
		Toast.makeText(context, "设为公开失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void getNetDataFailed() {
		Toast.makeText(context, "获取数据失败，请稍后重试",Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void connectServerFailed() {
		Toast.makeText(context, "网络连接失败，请稍后重试",Toast.LENGTH_SHORT).show();
	}
}
