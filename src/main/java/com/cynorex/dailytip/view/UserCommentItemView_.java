/*
 * Subclass that inflates item_user_comment into this layout and assigns the parent's @ViewById
 * fields. The constructor registers this object as a listener on its own notifier. build then
 * calls onFinishInflate, which inflates once and notifies, and that runs onViewChanged to look up
 * each child view. Create rows with build(context): the bare constructor never inflates, so the
 * fields stay null.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.wedget.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserCommentItemView_
    extends UserCommentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice if onFinishInflate runs again after build has already called
     * it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserCommentItemView_(Context context) {
        super(context);
        init_();
    }

    public static UserCommentItemView build(Context context) {
        UserCommentItemView_ instance = new UserCommentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this
            // LinearLayout.
            inflate(getContext(), R.layout.item_user_comment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the static register call attaches the listener
        // to it, then restores the previous notifier so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup by id returns null if the layout lacks that id; the cast of null succeeds,
        // so the failure only shows later in setComment.
        tvUserNickName = ((TextView) hasViews.findViewById(R.id.tvUserNickName));
        tvTipComment = ((TextView) hasViews.findViewById(R.id.tvTipComment));
        civUserAvatar = ((CircleImageView) hasViews.findViewById(R.id.civUserAvatar));
        tvReplyUserNickName = ((TextView) hasViews.findViewById(R.id.tvReplyUserNickName));
        llCommentReplyerZone = ((LinearLayout) hasViews.findViewById(R.id.llCommentReplyerZone));
        tvCreateTime = ((TextView) hasViews.findViewById(R.id.tvCreateTime));
    }


}
