/*
 * Renders a tip in a list row and hands taps on its two zones to an OnTipItemClickListener.
 * setTipData fills everything from a TipListItem. It sets the title colour by read state, the
 * source text and flag by whether the tip has a column, and the column icon from a URL or from the
 * last digit of the id. It also draws five stars from the rate and a counts line. Clicks go
 * through toTopicColumnActivity and toTipDetailActivity, which call the listener without a null
 * check, so setOnTipItemClickListener must be called before the row can be tapped.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.utils.Options;
import com.cynorex.dailytip.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_tip)
public class TipItemView extends LinearLayout{

	private static final String TAG = TipItemView.class.getSimpleName();

	@ViewById(R.id.tv_yixue)
	TextView tvTipLearnedCount;
	@ViewById(R.id.iv_tip_source_flag)
	ImageView ivTipSourceFlag;
	@ViewById(R.id.tv_discreption)
	TextView tvTipDescription;
	@ViewById(R.id.xingxing2)
	ImageView ivXingxing2;
	@ViewById(R.id.iv_tip_source_icon)
	ImageView ivTipSourceIcon;
	@ViewById(R.id.tv_title)
	TextView tvTipTitle;
	@ViewById(R.id.rl_column_zone)
	RelativeLayout rlColumnZone;
	@ViewById(R.id.img_icon)
	ImageView ivColumnIcon;
	@ViewById(R.id.xingxing1)
	ImageView ivXingxing1;
	@ViewById(R.id.ll_tip_zone)
	LinearLayout llTipZone;
	@ViewById(R.id.xingxing4)
	ImageView ivXingxing4;
	@ViewById(R.id.xingxing3)
	ImageView ivXingxing3;
	@ViewById(R.id.xingxing)
	ImageView ivXingxing;

	protected View view;
	protected Context context;
	/**
	 * Shared image loader used for column icons when a URL is present. The list display options
	 * apply to every load.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();
	private OnTipItemClickListener listener;

	public TipItemView(Context context) {
		super(context);
		Log.e(TAG, "context====" + context);
	}

	public void setOnTipItemClickListener(OnTipItemClickListener listener) {
		this.listener = listener;
	}

	@Click(R.id.rl_column_zone)
	protected void toTopicColumnActivity() {
		listener.onColumnZoneClicked();
	}

	@Click(R.id.ll_tip_zone)
	protected void toTipDetailActivity() {
		listener.onTipZoneClicked();
	}


	public void setTipData(TipListItem tipListItem) {
		// A null or 0 flagRead counts as unread and gets the dark title. Any other value greys it
		// out.
		if (tipListItem.flagRead != null && tipListItem.flagRead != 0) {
			tvTipTitle.setTextColor(Color.parseColor("#969696"));
		} else {
			// 未读为黑色
			tvTipTitle.setTextColor(Color.parseColor("#222222"));
		}

		tvTipTitle.setText(tipListItem.title);
		String htmlStr;
		// A null or 0 columnId means no column. The row then shows a fixed "source pending" HTML
		// text with the no-author flag; otherwise it shows the column name and signature on two
		// lines.
		if (tipListItem.columnId == null || tipListItem.columnId == 0) {
			htmlStr = "<font color='#FF6600'>本文寻主：</font>来源待定<br/>寻找原文作者达人！";
			ivTipSourceFlag.setBackgroundResource(R.drawable.source_noauthor_flag);
		} else {
			htmlStr = "专栏名称：" + tipListItem.columnName + "<br/>"
					+ tipListItem.columnSignature;
			ivTipSourceFlag.setBackgroundResource(R.drawable.source_column_flag);
		}
		tvTipDescription.setText(Html.fromHtml(htmlStr));

		// With no icon URL, the last character of the id picks one of ten built-in images, so id
		// 1234 ends in "4" and shows img4. A negative id still ends in a digit, because the minus
		// sign comes first.
		if (StringUtils.isBlank(tipListItem.columnIconUrl)) {
			String tipId = "" + tipListItem.id;

			if (tipId.substring(tipId.length() - 1).equals("0")) {
				ivColumnIcon.setImageResource(R.drawable.img0);
			}
			if (tipId.substring(tipId.length() - 1).equals("1")) {
				ivColumnIcon.setImageResource(R.drawable.img1);
			}
			if (tipId.substring(tipId.length() - 1).equals("2")) {
				ivColumnIcon.setImageResource(R.drawable.img2);
			}
			if (tipId.substring(tipId.length() - 1).equals("3")) {
				ivColumnIcon.setImageResource(R.drawable.img3);
			}
			if (tipId.substring(tipId.length() - 1).equals("4")) {
				ivColumnIcon.setImageResource(R.drawable.img4);
			}
			if (tipId.substring(tipId.length() - 1).equals("5")) {
				ivColumnIcon.setImageResource(R.drawable.img5);
			}
			if (tipId.substring(tipId.length() - 1).equals("6")) {
				ivColumnIcon.setImageResource(R.drawable.img6);
			}
			if (tipId.substring(tipId.length() - 1).equals("7")) {
				ivColumnIcon.setImageResource(R.drawable.img7);
			}
			if (tipId.substring(tipId.length() - 1).equals("8")) {
				ivColumnIcon.setImageResource(R.drawable.img8);
			}
			if (tipId.substring(tipId.length() - 1).equals("9")) {
				ivColumnIcon.setImageResource(R.drawable.img9);
			}
		} else {
			imageLoader.displayImage(tipListItem.columnIconUrl, ivColumnIcon,
					options);
		}

		// A null rate counts as 0 and shows five grey stars. Each step of 2 adds a yellow star: 7
		// lands in the ≤8 branch and gives four yellow. Anything above 8 turns all five red.
		double starRate = tipListItem.starRate == null ? 0 : tipListItem.starRate;
		if (starRate <= 0) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (starRate <= 2) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (starRate <= 4) { 
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (starRate <= 6) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (starRate <= 8) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hong);
		}

		// Praise count in plain text, then the learn count wrapped in an orange font tag, which
		// Html.fromHtml turns into styled text.
		String yixueStr = tipListItem.praiseCount
				+ "人推荐 | 点击量<font color='#FF6600'>"
				+ tipListItem.learnCount + "</font>次";
		tvTipLearnedCount.setText(Html.fromHtml(yixueStr));

	}


	/**
	 * Implemented by the list owner to react to taps on the column zone or the tip zone of a row.
	 */
	public interface OnTipItemClickListener {
		public void onColumnZoneClicked();
		public void onTipZoneClicked();
	}
}
