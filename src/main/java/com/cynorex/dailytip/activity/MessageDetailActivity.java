/*
 * Lists the messages of one category page by page through MessageDetailPresenter; the category is
 * the MessageType passed in the extra "messageType". initViews loads the first page with the
 * starting cursor "+0". Reaching the bottom of the list requests the next page with the cursor
 * saved from the last answer, and pull-to-refresh resets the cursor and reloads. The presenter
 * answers through setMessageDetailList for a first page and loadMoreMessageDetails for later
 * pages, and both store the new cursor. Tapping a message opens a screen chosen by its category
 * and, in some categories, by its numeric detail type.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.MessageDetailAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.constants.MessageType;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IMessageDetailView;
import com.cynorex.dailytip.model.entity.MessageDeatail;
import com.cynorex.dailytip.presenter.MessageDetailPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_message_center)
public class MessageDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IMessageDetailView {
    private static final String TAG = MessageDetailActivity.class.getSimpleName();

    @ViewById(R.id.swipe_container)
    protected SwipeRefreshLayout swipeLayout;

    @ViewById(R.id.listview)
    protected SwipeListView mListView;

    @ViewById(R.id.progressBar)
    protected ProgressBar mProgressBar;

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;

    @ViewById(R.id.tvNoHaveData)
    TextView tvNotHaveData;

    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;
    protected MessageType messageType;
    protected boolean isRefresh = false;
    /**
     * Cursor sent with the next page request. It starts at "+0" and each answer replaces it; a
     * null, "0" or empty value means there are no more pages.
     */
    protected String nextCursor = "+0";
    protected MessageDetailAdapter messageDetailAdapter = new MessageDetailAdapter(this);
    protected MessageDetailPresenter presenter = new MessageDetailPresenter(this);

    @AfterViews
    protected void initViews() {
        // The cast expects the MessageType that MessageCenterActivity puts in the intent, and the
        // title then shows that type's name.
        messageType = (MessageType) getIntent().getSerializableExtra("messageType");
        tvBarTitle.setText(messageType.getName());
        swipeLayout.setOnRefreshListener(this);
        InitView.instance().initSwipeRefreshLayout(swipeLayout);
        InitView.instance().initListView(mListView, this);
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(messageDetailAdapter);
        animationAdapter.setAbsListView(mListView);
        mListView.setAdapter(animationAdapter);
        // The first page is requested straight away, without showing the refresh spinner.
        presenter.getMessageDetails(nextCursor, messageType);
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests from the bottom of the list are skipped once the cursor is used up, for
                // example after an answer returned "0".
                if (null != nextCursor && !"0".equals(nextCursor) && !"".equals(nextCursor)) {
                    presenter.getMessageDetails(nextCursor, messageType);
                }
            }
        });

    }

    @Click(R.id.ivCommonTitlebarBack)
    protected void goback() {
        finish();
    }

    /**
     * Dispatch switches on the category first, then on messageDetailType. A detail type with no
     * case, such as 201 under ACCOUNT, matches nothing and opens no screen. NEWTIP, comment types
     * 501 to 503 and audit types 405 and 406 pass the message's tipId to the screen they open.
     */
    @ItemClick(R.id.listview)
    protected void MessageDetailItemClick(MessageDeatail deatail) {
        switch (messageType) {
            case NEWTIP:
                Intent intent = new Intent(this, TipDetailActivity_.class);
                intent.putExtra("tipId", deatail.messageParams.tipId);
                startActivity(intent);
                break;
            case ACCOUNT:
                switch (deatail.messageDetailType) {
                    case 202:
                        startActivity(new Intent(this, VipCenterActivity_.class));
                        break;
                    case 203:
                        startActivity(new Intent(this, Share2FriendsActivity_.class));
                        break;
                }
                break;
            case USERRIGHT:
                int messageDetailType = deatail.messageDetailType;
                break;
            case AUDIT:
                switch (deatail.messageDetailType) {
                    case 403:
                    case 404:
                        startActivity(new Intent(this, SelfColumnActivity_.class));
                        break;
                    case 405:
                    case 406:
                        Intent intent2 = new Intent(this, SelfColumnTipDetailActivity_.class);
                        intent2.putExtra("tipId", deatail.messageParams.tipId);
                        startActivity(intent2);
                        break;
                }
                break;
            case COMMENT:
                switch (deatail.messageDetailType) {
                    case 501:
                    case 502:
                        Intent intent3 = new Intent(this, TipDetailActivity_.class);
                        intent3.putExtra("tipId", deatail.messageParams.tipId);
                        startActivity(intent3);
                        break;
                    case 503:
                        Intent intent4 = new Intent(this, SelfColumnStatisticActivity_.class);
                        intent4.putExtra("tipId", deatail.messageParams.tipId);
                        startActivity(intent4);
                        break;
                }
                break;
            case NOTIFICATION:
                // A notification message carries its target address as the first entry of
                // messageParams.data, which is passed on as "notificationUrl".
                String url = deatail.messageParams.data.get(0);
                Intent i = new Intent(this, NotificationDetailActivity_.class);
                i.putExtra("notificationUrl", url);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the starting cursor and turns paging back on, because an earlier load may have
        // called setHasMore(false).
        nextCursor = "+0";
        isRefresh = true;
        mListView.setHasMore(true);
        showRefreshing();
        presenter.getMessageDetails(nextCursor, messageType);
    }

    @Override
    public void setMessageDetailList(List<MessageDeatail> messageDetailList, String nextCursor) {
        dismissRefreshing();
        if (null == messageDetailList || messageDetailList.isEmpty()) {
            tvNotHaveData.setText("暂无消息");
            tvNotHaveData.setVisibility(View.VISIBLE);
        }
        this.nextCursor = nextCursor;
        messageDetailAdapter.setMessageDeatailList(messageDetailList);
        mListView.onBottomComplete();
    }

    @Override
    public void loadMoreMessageDetails(List<MessageDeatail> messageDeatails, String nextCursor) {
        this.nextCursor = nextCursor;
        messageDetailAdapter.appendMessageDetails(messageDeatails);
        mListView.onBottomComplete();
        if (null == nextCursor || "0".equals(nextCursor) || "".equals(nextCursor)) {
            mListView.setHasMore(false);
            mListView.onBottomComplete();
            mListView.setFooterNoMoreText("没有更多了");
            return;
        }
        if (messageDeatails.isEmpty()) {
            mListView.setHasMore(false);
            mListView.onBottomComplete();
            mListView.setFooterNoMoreText("没有更多了");
        }
    }


    @Override
    public void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
    }

    /**
     * Clears the refresh flag and hides both progress indicators. Every presenter callback in this
     * class runs through it except loadMoreMessageDetails.
     */
    @Override
    public void dismissRefreshing() {
        if (isRefresh) {
            isRefresh = false;
        }
        mProgressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showConnectServerFailed() {
        dismissRefreshing();
        showShortToast(connectServerFailed);
    }

    @Override
    public void showGetNetDataFailed() {
        dismissRefreshing();
        showShortToast(getNetDataFailed);
    }

}
