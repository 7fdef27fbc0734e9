package com.cynorex.dailytip.initview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.wedget.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations subclass of RightView. It loads the string resources, inflates the layout,
 * binds the fields and wires the click handlers that the base class annotations declare.
 */
public final class RightView_
        extends RightView
        implements HasViews, OnViewChangedListener {

    /**
     * The layout may be inflated only once. build calls onFinishInflate by hand, and the framework
     * can call it again, so without this flag the children would be added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RightView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the constructor. A bare new RightView_ never inflates the layout, so
     * every bound field would stay null.
     */
    public static RightView build(Context context) {
        RightView_ instance = new RightView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.slidingmenu_right, this);
            // Binding happens right after inflation, so onViewChanged sees the freshly added
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call happens on every invocation, including repeated ones that skip
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the registration below lands on it, not on
        // some other view's. The previous notifier is put back afterwards, so nested builds do not
        // interfere with each other.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        // The strings are read here in the constructor, so the toast methods already have text
        // before the layout is inflated.
        this.getNetDataFailed = resources_.getString(R.string.get_net_data_failed);
        this.postActionFailed = resources_.getString(R.string.post_action_failed);
        this.connectServerFailed = resources_.getString(R.string.connect_server_failed);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views whose ids are missing from the layout come back null. The checks below then skip
        // wiring them.
        ibUserInfoCenter = ((ImageButton) hasViews.findViewById(R.id.ibUserInfoCenter));
        ibUserComments = ((ImageButton) hasViews.findViewById(R.id.ibUserComments));
        tvVipDeadline = ((TextView) hasViews.findViewById(R.id.tvVipDeadline));
        tvUserNickName = ((TextView) hasViews.findViewById(R.id.tvUserNickName));
        ivUnreadMesseage = ((ImageView) hasViews.findViewById(R.id.iv_message_no_read));
        ibSelfColumn = ((ImageButton) hasViews.findViewById(R.id.ibSelfColumn));
        civUserPhoto = ((CircleImageView) hasViews.findViewById(R.id.civUserPhoto));
        ibUnlikedTips = ((ImageButton) hasViews.findViewById(R.id.ibUnlikedTips));
        ibSettings = ((ImageButton) hasViews.findViewById(R.id.ibSettings));
        ibCollectedTips = ((ImageButton) hasViews.findViewById(R.id.ibCollectedTips));
        {
            if (ibUserInfoCenter != null) {
                ibUserInfoCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.toUserInfoCenterActivity();
                    }
                });
            }
        }
        {
            if (ibCollectedTips != null) {
                ibCollectedTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.toCollectedTipsActivity();
                    }
                });
            }
        }
        {
            if (ibSelfColumn != null) {
                ibSelfColumn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.toSelfColumnActivity();
                    }
                });
            }
        }
        {
            if (ibUserComments != null) {
                ibUserComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.toSelfCommentsActivity();
                    }
                });
            }
        }
        {
            if (ibSettings != null) {
                ibSettings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.toSettingsActivity();
                    }
                });
            }
        }
        {
            if (tvVipDeadline != null) {
                tvVipDeadline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.toVipCenterActivity();
                    }
                });
            }
        }
        {
            if (ivUnreadMesseage != null) {
                ivUnreadMesseage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.toMessageCenterActivity();
                    }
                });
            }
        }
        {
            if (ibUnlikedTips != null) {
                ibUnlikedTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.toUnlikedTipsActivity();
                    }
                });
            }
        }
        {
            if (civUserPhoto != null) {
                civUserPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RightView_.this.uploadUserPhoto();
                    }
                });
            }
        }
        // Called last, after every field is bound and every listener is set. This is the point
        // where the annotated initData becomes safe to run.
        initData();
    }

}
