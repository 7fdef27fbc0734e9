/*
 * Shows the message center, a pull-to-refresh list with one card per message category, fed by
 * MessageCenterPresenter. After the views are injected, initViews registers a broadcast receiver,
 * creates the adapter and wraps it in CardsAnimationAdapter. onResume and pull-to-refresh each
 * rebuild the six category views, then ask the presenter for the batch list and the latest
 * messages. The presenter answers through the IMessageCenterView callbacks, and each callback
 * hides the spinner before it updates the adapter or shows a toast. Tapping a card opens
 * MessageDetailActivity with that card's MessageType, and onDestroy unregisters the receiver.
 */
package com.cynorex.dailytip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.MessageCenterAdapter;
import com.cynorex.dailytip.constants.MessageType;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IMessageCenterView;
import com.cynorex.dailytip.model.entity.MessageBatchItem;
import com.cynorex.dailytip.model.entity.MessageDeatail;
import com.cynorex.dailytip.presenter.MessageCenterPresenter;
import com.cynorex.dailytip.view.MessageCenterItemView;
import com.cynorex.dailytip.view.MessageCenterItemView_;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 消息中心
 */
@EActivity(R.layout.activity_message_center)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class MessageCenterActivity extends InstrumentedActivity implements SwipeRefreshLayout.OnRefreshListener, IMessageCenterView {

    private static final String TAG = MessageCenterActivity.class.getSimpleName();

    @ViewById(R.id.swipe_container)
    protected SwipeRefreshLayout swipeLayout;

    @ViewById(R.id.listview)
    protected SwipeListView mListView;

    @ViewById(R.id.progressBar)
    protected ProgressBar mProgressBar;

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;

    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;

    /**
     * Set when a pull-to-refresh starts and cleared again by dimissRefreshing.
     */
    protected boolean isRefresh = false;
    private String fromSource;
    private List<MessageCenterItemView> viewList = new ArrayList<>();
    private MessageCenterAdapter messageCenterAdapter;
    /**
     * Built during field initialisation with this activity as its view, so the presenter can call
     * back into the IMessageCenterView methods below.
     */
    private MessageCenterPresenter presenter = new MessageCenterPresenter(this);

    /**
     * Runs once the layout's views are injected, which happens before onResume, so
     * messageCenterAdapter already exists when onResume calls initAdapter. The receiver registered
     * here stays active until onDestroy.
     */
    @AfterViews
    protected void initViews() {
        fromSource = getIntent().getStringExtra("from");
        ///收到的消息
        registerMessageReceiver();
        tvBarTitle.setText("消息中心");
        messageCenterAdapter = new MessageCenterAdapter(this);
        initAdapter();
        swipeLayout.setOnRefreshListener(this);
        InitView.instance().initSwipeRefreshLayout(swipeLayout);
        InitView.instance().initListView(mListView, this);
        // The list holds the animation wrapper, not messageCenterAdapter itself, and the wrapper
        // needs the list view to drive its card animations.
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(messageCenterAdapter);
        animationAdapter.setAbsListView(mListView);
        mListView.setAdapter(animationAdapter);
    }

    /**
     * Discards the old item views and builds six fresh ones in a fixed order, one per MessageType,
     * so the list always shows NEWTIP first and NOTIFICATION last. It runs before every fetch, so
     * the presenter's data lands on new views rather than on the views of an earlier load.
     */
    private void initAdapter() {
        viewList.clear();
        viewList.add(MessageCenterItemView_.build(this, MessageType.NEWTIP));
        viewList.add(MessageCenterItemView_.build(this, MessageType.ACCOUNT));
        viewList.add(MessageCenterItemView_.build(this, MessageType.USERRIGHT));
        viewList.add(MessageCenterItemView_.build(this, MessageType.AUDIT));
        viewList.add(MessageCenterItemView_.build(this, MessageType.COMMENT));
        viewList.add(MessageCenterItemView_.build(this, MessageType.NOTIFICATION));
        messageCenterAdapter.setMessageViews(viewList);
    }

    /**
     * The click passes the list item itself, a MessageCenterItemView. Its MessageType travels as
     * the serializable extra "messageType", and MessageDetailActivity casts it back in its own
     * initViews.
     */
    @ItemClick(R.id.listview)
    protected void toMessageDetailActivity(MessageCenterItemView itemView) {
        Intent intent = new Intent(this, MessageDetailActivity_.class);
        intent.putExtra("messageType", itemView.getMessageType());
        startActivity(intent);
    }

    @Click(R.id.ivCommonTitlebarBack)
    protected void finishActivity() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Set before the spinner shows. Both presenter requests below end in a callback that calls
        // dimissRefreshing, so whichever request answers first stops the spinner.
        isRefresh = true;
        showRefreshing();
        initAdapter();
        presenter.getMessageBatch();
        presenter.getLatestMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads both data sets, for example after coming back from a
        // detail screen.
        initAdapter();
        presenter.getMessageBatch();
        presenter.getLatestMessage();
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset keep unregisterReceiver from running twice for the same
        // receiver.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void setMessageBatchList(List<MessageBatchItem> messageBatchList) {
        dimissRefreshing();
        messageCenterAdapter.setMessageBatchItemList(messageBatchList);
    }

    @Override
    public void setMessageDetailList(List<MessageDeatail> messageDetailList) {
        dimissRefreshing();
        messageCenterAdapter.setMessageDeatailList(messageDetailList);
    }

    @Override
    public void showConnectServerFailed() {
        dimissRefreshing();
        Toast.makeText(MessageCenterActivity.this, connectServerFailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGetNetDataFailed() {
        dimissRefreshing();
        Toast.makeText(MessageCenterActivity.this, getNetDataFailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
    }

    /**
     * Clears the refresh flag and hides both the progress bar and the swipe spinner. Calling it
     * when nothing is showing only sets the same hidden state again.
     */
    @Override
    public void dimissRefreshing() {
        if (isRefresh) {
            isRefresh = false;
        }
        mProgressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }

    //    --------------收到消息  --------------------
    private MessageReceiver mMessageReceiver;
    /**
     * MessageReceiver listens for this broadcast action, so senders must use this exact string.
     * KEY_MESSAGE names the extra whose text the receiver shows.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = false;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only matters for ordered broadcasts, where it places this receiver ahead of
        // lower-priority receivers.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the message extra is shown, as a short toast of the form "message : <text>".
            // Because Java string concatenation turns null into "null", a missing extra shows as
            // "message : null".
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                Toast.makeText(MessageCenterActivity.this, ""+showMsg.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
