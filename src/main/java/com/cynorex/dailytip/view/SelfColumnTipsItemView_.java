/*
 * Generated subclass that inflates item_selfcolumn_tips into this view and binds its children.
 * build creates the instance and calls onFinishInflate, which inflates once and notifies the
 * private notifier. That notification reaches onViewChanged, which assigns the fields and then
 * calls initViews. Creating the view with the constructor alone leaves the fields null until
 * onFinishInflate runs.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelfColumnTipsItemView_ extends SelfColumnTipsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time if onFinishInflate is called again, for
     * example by the framework after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelfColumnTipsItemView_(Context context) {
        super(context);
        init_();
    }

    public static SelfColumnTipsItemView build(Context context) {
        SelfColumnTipsItemView_ instance = new SelfColumnTipsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_selfcolumn_tips, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration lands on it alone, then restores
        // the previous static notifier so other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDescription = ((TextView) hasViews.findViewById(R.id.tvDescription));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        tvReadAndPraisedCount = ((TextView) hasViews.findViewById(R.id.tvReadAndPraisedCount));
        ivXingxing2 = ((ImageView) hasViews.findViewById(R.id.xingxing2));
        ivXingxing = ((ImageView) hasViews.findViewById(R.id.xingxing));
        ivXingxing4 = ((ImageView) hasViews.findViewById(R.id.xingxing4));
        ivXingxing1 = ((ImageView) hasViews.findViewById(R.id.xingxing1));
        ivXingxing3 = ((ImageView) hasViews.findViewById(R.id.xingxing3));
        btnTipStatus = ((Button) hasViews.findViewById(R.id.btn_tips_status));
        // initViews must run after all fields are assigned, because it reads btnTipStatus.
        initViews();
    }

}
