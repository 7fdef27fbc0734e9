/*
 * Builds the view tree for CommonTipItemView and fills in its view fields. The constructor
 * registers this instance as a listener on its own notifier. build then calls onFinishInflate,
 * which inflates item_common_tip into this row once and fires the notifier. That in turn runs
 * onViewChanged, which looks up each child by id and assigns it to the matching inherited field.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.wedget.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonTipItemView_ extends CommonTipItemView
		implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating the layout twice if onFinishInflate is called again by the
	 * framework.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CommonTipItemView_(Context context) {
		super(context);
		init_();
	}

	/**
	 * The constructor alone does not inflate, so calling onFinishInflate here is what makes the
	 * view fields non-null before the caller uses the row.
	 */
	public static CommonTipItemView build(Context context) {
		CommonTipItemView_ instance = new CommonTipItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_common_tip, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * The instance notifier is swapped in only while this view registers, then the previous one is
	 * restored, so other views being set up are not affected.
	 */
	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup is cast to the type declared in CommonTipItemView. A view in item_common_tip
		// of another type under the same id would throw ClassCastException here.
		ivXingxing3 = ((ImageView) hasViews.findViewById(R.id.xingxing3));
		ivXingxing4 = ((ImageView) hasViews.findViewById(R.id.xingxing4));
		ivXingxing2 = ((ImageView) hasViews.findViewById(R.id.xingxing2));
		ivColumnIcon = ((CircleImageView) hasViews.findViewById(R.id.img_icon));
		tvDescription = ((TextView) hasViews.findViewById(R.id.tvDescription));
		ivXingxing1 = ((ImageView) hasViews.findViewById(R.id.xingxing1));
		tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
		ivXingxing = ((ImageView) hasViews.findViewById(R.id.xingxing));
		tvReadAndPraiseCount = ((TextView) hasViews.findViewById(R.id.tv_yixue));
		cbSelect = ((CheckBox) hasViews.findViewById(R.id.cb_select));
	}
}
