/*
 * Shows the details of one topic or column and lets the user subscribe to it or cancel the
 * subscription. initData runs after injection and reads the "topic", "column" and "columnId"
 * extras. initViews then fills the header from them, and a columnId makes the presenter fetch the
 * column, which returns through setColumn. A subStatus of 1 or null gives the green "订阅" button
 * and the subscribe action, and any other value gives the grey cancel button and the cancel
 * action. The tip-list zone opens TopicColumnTipsActivity_ with a Subscribe built from whichever
 * item is set.
 */
package com.cynorex.dailytip.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ITopicBasicInfoView;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.presenter.TopicBasicInfoPresenter;
import com.cynorex.dailytip.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.Topic;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_topic_basic_info)
public class TopicBasicInfoActivity extends BaseActivity implements
		ITopicBasicInfoView {
	private static final String TAG = TopicBasicInfoActivity.class
			.getSimpleName();
	@ViewById(R.id.tvCommonTitleBarTitle)
	TextView tvBarTitle;
	@ViewById(R.id.rlTipListZone)
	RelativeLayout rlTipListZone;
	@ViewById(R.id.back)
	TextView tvGoback;
	@ViewById(R.id.tvTitle)
	TextView tvTitle;
	@ViewById(R.id.ivIcon)
	ImageView ivIcon;
	@ViewById(R.id.tvSignature)
	TextView tvSignature;
	@ViewById(R.id.tvDescription)
	TextView tvDescription;
	@ViewById(R.id.btnSubscribe)
	Button btnSubscribe;
	@StringRes(R.string.connect_server_failed)
	String connectServerFailed;
	@StringRes(R.string.get_net_data_failed)
	String getNetDataFailed;
	@StringRes(R.string.post_action_failed)
	String postActionFailed;
	private Topic topic;
	private Column column;
	private TopicBasicInfoPresenter presenter = new TopicBasicInfoPresenter(
			this);
	private long columnId;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@AfterInject
	protected void initData() {
		topic = (Topic) getIntent().getSerializableExtra("topic");
		column = (Column) getIntent().getSerializableExtra("column");
		// -1 when the extra is missing, in which case initViews skips the network load.
		columnId = getIntent().getLongExtra("columnId", -1);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@AfterViews
	protected void initViews() {
		if (topic != null) {
			tvBarTitle.setText(topic.getName());
			tvTitle.setText(topic.getName());
			imageLoader.displayImage(topic.getIconUrl(), ivIcon, options);
			tvSignature.setText(topic.getSignature());
			tvDescription.setText(topic.getDescription());
			// For example, subStatus 1 gives the green subscribe button, while 0 gives the grey
			// cancel button.
			if (topic.getSubStatus() != null && topic.getSubStatus() != 1) {
				changeButtonToGrey();
			} else {
				changeButtonToGreen();
			}
		}
		// Column data is applied after topic data, so a column overwrites the topic's header
		// fields when both are passed.
		if (column != null) {
			tvBarTitle.setText(column.getName());
			tvTitle.setText(column.getName());
			imageLoader.displayImage(column.getIconUrl(), ivIcon, options);
			tvSignature.setText(column.getSignature());
			tvDescription.setText(column.getDescription());
			if (column.getSubStatus() != null && column.getSubStatus() != 1) {
				changeButtonToGrey();
			} else {
				changeButtonToGreen();
			}
		}
		if (columnId != -1) {
			// The presenter loads the column by id and reports back through setColumn or a failure
			// toast.
			presenter.showColumnById(columnId);
		}
	}

	@Click(R.id.back)
	protected void goback() {
		finish();
	}

	@Click(R.id.rlTipListZone)
	protected void toTipListActivity() {
		// Subscribe stays null when neither extra was given, and null is then put into the intent.
		Subscribe subscribe = null;
		if (topic != null) {
			subscribe = new Subscribe(topic.getId(), topic.getName(), 1);
		}
		if (column != null) {
			// Kind 2 marks a column and kind 1 a topic, and the column wins when both exist.
			subscribe = new Subscribe(column.getId(), column.getName(), 2);

		}
		Intent intent = new Intent(this, TopicColumnTipsActivity_.class);
		intent.putExtra("subscribe", subscribe);
		startActivity(intent);
	}

	@Click(R.id.btnSubscribe)
	protected void subscribeOrCancell() {
		if (topic != null) {
			// This uses the same status test as the button colour, so the action always matches
			// the label shown.
			if (topic.getSubStatus() != null && topic.getSubStatus() != 1) {
				presenter.cancellTopic(topic);
			} else {
				presenter.addTopic(topic);
			}
		}
		if (column != null) {
			if (column.getSubStatus() != null && column.getSubStatus() != 1) {
				presenter.cancellColumn(column);
			} else {
				presenter.addColumn(column);
			}

		}
	}

	@Override
	public void setColumn(Column column) {
		// The loaded column is stored, so later subscribe clicks and the tip-list zone act on it.
		this.column = column;
		tvBarTitle.setText(column.getName());
		tvTitle.setText(column.getName());
		imageLoader.displayImage(column.getIconUrl(), ivIcon, options);
		tvSignature.setText(column.getSignature());
		tvDescription.setText(column.getDescription());
		if (column.getSubStatus() != null && column.getSubStatus() != 1) {
			changeButtonToGrey();
		} else {
			changeButtonToGreen();
		}
	}

	@Override
	public void showGetColumnFailed() {
		showShortToast(getNetDataFailed);
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast(connectServerFailed);

	}

	@Override
	public void showAddSubscribeSuccess() {
		showShortToast("订阅成功");
	}

	@Override
	public void showAddSubscribeFailure() {
		showShortToast(postActionFailed);
	}

	@Override
	public void showCancellSubscribeSuccess() {
		showShortToast("取消订阅成功");
	}

	@Override
	public void showCancellSubscribeFailure() {
		showShortToast(postActionFailed);
	}

	@Override
	public void changeButtonToGreen() {
		btnSubscribe.setBackgroundResource(R.drawable.shape_btn_dingyue_add);
		btnSubscribe.setText("订阅");

	}

	@Override
	public void changeButtonToGrey() {
		btnSubscribe.setBackgroundResource(R.drawable.shape_btn_dingyue_cancell);
		btnSubscribe.setText("取消订阅");
	}
}
