/*
 * Generated subclass that inflates item_tip into this view, binds every annotated field, and wires
 * the click handlers. build constructs the view and calls onFinishInflate. The first call inflates
 * and notifies the private notifier, and that leads to onViewChanged. There each field is looked
 * up by id, and the two clickable zones get listeners that call the protected methods forwarding
 * to OnTipItemClickListener.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipItemView_ extends TipItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate only once, even though build calls it explicitly and the
     * framework may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TipItemView_(Context context) {
        super(context);
        init_();
    }

    public static TipItemView build(Context context) {
        TipItemView_ instance = new TipItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_tip, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores the notifier that was current before, so only this view's notifier holds the
        // registration made above.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTipLearnedCount = ((TextView) hasViews.findViewById(R.id.tv_yixue));
        ivTipSourceFlag = ((ImageView) hasViews.findViewById(R.id.iv_tip_source_flag));
        tvTipDescription = ((TextView) hasViews.findViewById(R.id.tv_discreption));
        ivXingxing2 = ((ImageView) hasViews.findViewById(R.id.xingxing2));
        ivTipSourceIcon = ((ImageView) hasViews.findViewById(R.id.iv_tip_source_icon));
        tvTipTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        rlColumnZone = ((RelativeLayout) hasViews.findViewById(R.id.rl_column_zone));
        ivColumnIcon = ((ImageView) hasViews.findViewById(R.id.img_icon));
        ivXingxing1 = ((ImageView) hasViews.findViewById(R.id.xingxing1));
        llTipZone = ((LinearLayout) hasViews.findViewById(R.id.ll_tip_zone));
        ivXingxing4 = ((ImageView) hasViews.findViewById(R.id.xingxing4));
        ivXingxing3 = ((ImageView) hasViews.findViewById(R.id.xingxing3));
        ivXingxing = ((ImageView) hasViews.findViewById(R.id.xingxing));
        // If the layout has no column zone, no listener is attached and the handler is never
        // reached.
        if (rlColumnZone!= null) {
            rlColumnZone.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipItemView_.this.toTopicColumnActivity();
                }

            });
        }
        // Same guard for the tip zone: a tap there goes to toTipDetailActivity only when the view
        // exists.
        if (llTipZone!= null) {
            llTipZone.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipItemView_.this.toTipDetailActivity();
                }

            });
        }
    }

}
