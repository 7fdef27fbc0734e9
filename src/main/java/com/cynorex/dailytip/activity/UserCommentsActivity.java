/*
 * Lists the replies under one tip, with cursor-based paging, pull-to-refresh, and entry points for
 * posting a new reply or replying to the author of a listed comment. The tip id comes from the
 * Intent; UserCommentsPresenter fetches pages and answers through IUserCommentsView, with
 * setComments replacing the list and setMoreComments appending to it. nextCursor is the shared
 * paging state: each request sends it, each data callback overwrites it with the value the
 * presenter returns, and the string "+0" restarts from the first page. The activity registers with
 * EventBus in initViews and unregisters in onDestroy, reloading when a CommentsChangeEvent reports
 * a change. Posting and replying both go through a login check first.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.UserCommentAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IUserCommentsView;
import com.cynorex.dailytip.model.entity.Comment;
import com.cynorex.dailytip.model.events.CommentsChangeEvent;
import com.cynorex.dailytip.presenter.UserCommentsPresenter;
import com.cynorex.dailytip.utils.IOSAlertUtil;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.cynorex.dailytip.wedget.viewimage.Animations.SliderLayout;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_common_list)
public class UserCommentsActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, IUserCommentsView {

    @ViewById(R.id.listview)
    protected SwipeListView mListView;
    @ViewById(R.id.back)
    protected TextView btnCommonTitleBarGoback;
    @ViewById(R.id.tvCommonTitleBarTitle)
    protected TextView tvCommonTitleBarTitle;

    //发帖的TextView
    @ViewById(R.id.tvCommonTitleBarRight)
    protected TextView tvCommonTitleBarRight;

    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;
    @StringRes(R.string.no_more_data)
    String noMoreData;

    @ViewById(R.id.progressBar)
    protected ProgressBar mProgressBar;
    @ViewById(R.id.swipe_container)
    protected SwipeRefreshLayout swipeLayout;


    private static final String TAG = UserCommentsActivity.class.getSimpleName();

    protected SliderLayout mDemoSlider;
    private long tipId;

    /**
     * Cursor sent with the next request; "+0" asks for the first page, while null, "0" or ""
     * stored after a response mean there are no further pages.
     */
    protected String nextCursor = "+0";

    protected boolean isRefresh = false;

    /**
     * Backing list handed to commentAdapter; setMoreComments adds to it and passes it again, so it
     * holds every comment loaded since the last first-page load.
     */
    private List<Comment> comments = new ArrayList<>();

    private UserCommentAdapter commentAdapter = new UserCommentAdapter(this);

    private UserCommentsPresenter presenter = new UserCommentsPresenter(this);

    @AfterViews
    @SuppressWarnings("all")
    protected void initViews() {

        // Registered before the first request; the matching unregister in onDestroy keeps the bus
        // from delivering to this activity after it is destroyed.
        EventBus.getDefault().register(this);

        // Falls back to 0 when the Intent has no "tipId" extra.
        tipId = getIntent().getLongExtra("tipId", 0);

        tvCommonTitleBarTitle.setText("跟帖列表");
        tvCommonTitleBarRight.setVisibility(View.VISIBLE);
        tvCommonTitleBarRight.setText("发帖");

        swipeLayout.setOnRefreshListener(this);
        InitView.instance().initSwipeRefreshLayout(swipeLayout);
        InitView.instance().initListView(mListView, this);

        AnimationAdapter animatedAdapter = new CardsAnimationAdapter(commentAdapter);
        animatedAdapter.setAbsListView(mListView);
        mListView.setAdapter(animatedAdapter);


        presenter.getUserComments(tipId, nextCursor);

        mListView.setOnBottomListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks the cursor left by the last response before fetching; for example, after
                // a response that returned cursor "0", reaching the bottom cancels pending
                // requests and shows the no-more footer instead of sending a request.
                if (nextCursor == null || "0".equals(nextCursor) || "".equals(nextCursor)) {
                    HttpClientUtil.cancellAllHttpRequest();
                    mListView.setHasMore(false);
                    mListView.onBottomComplete();
                    mListView.setFooterNoMoreText("没有更多了");
                } else {
                    presenter.getUserComments(tipId, nextCursor);
                }
            }
        });
    }

    @Click(R.id.back)
    protected void goback() {
        finish();
    }

    /////////////////////////////////////////////////////////////////////////////////
    //////////编辑回复的Activity/////////////////////////
    /////////////////////////////////////////////////////////////////////////////////
    @Click(R.id.tvCommonTitleBarRight)
    protected void toEditReplyActivity() {

        // Guests get a dialog whose confirm button opens the login screen and whose cancel just
        // closes it; only a logged-in account reaches the reply editor, which receives the tip id.
        if (!App_.getApp().getAccount().isLogin) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.setTitleText("提示")
                    .setContentText("您还没有登录，暂时不能进行此操作，确认登录吗？")
                    .setCancelText("继续逛逛")
                    .setConfirmText("立即登录")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            UserCommentsActivity.this.startActivity(new Intent(UserCommentsActivity.this, LoginActivity_.class));
                        }
                    })
                    .setCancelable(true);
            sweetAlertDialog.show();
        } else {

            Intent intent = new Intent();
            intent.setClass(this, EditReplyActivity_.class);
            intent.putExtra("tipId", tipId);
            startActivity(intent);

        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //////////跟帖列表的Item，回复(跟总贴)
    /////////////////////////////////////////////////////////////////////////////////
    @ItemClick(R.id.listview)
    protected void commentItemClick(final Comment comment) {

        // Same login gate as the post button above.
        if (!App_.getApp().getAccount().isLogin) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.setTitleText("提示")
                    .setContentText("您还没有登录，暂时不能进行此操作，确认登录吗？")
                    .setCancelText("继续逛逛")
                    .setConfirmText("立即登录")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            UserCommentsActivity.this.startActivity(new Intent(UserCommentsActivity.this, LoginActivity_.class));
                        }
                    })
                    .setCancelable(true);
            sweetAlertDialog.show();
        } else {

            // The sheet has a single option, so any position other than the cancel value means
            // reply; the editor then also gets the id of the user who wrote the tapped comment.
            IOSAlertUtil.createActionSheetDialog(
                    UserCommentsActivity.this,
                    null,
                    new String[]{
                            "回复"
                    },
                    new OnItemClickListener() {

                        @Override
                        public void onItemClick(Object o, int position) {

                            // -1 表示取消
                            if (position != -1) {
                                Intent intent = new Intent(UserCommentsActivity.this, EditReplyActivity_.class);
                                intent.putExtra("tipId", tipId);
                                intent.putExtra("replyUserId", comment.commentUserId);
                                UserCommentsActivity.this.startActivity(intent);
                            }
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
    }


    @Override
    public void onRefresh() {
        // Resets the cursor and re-enables load-more, so a list that had reached its end can page
        // again after the refresh.
        this.showRefreshing();
        nextCursor = "+0";
        mListView.setHasMore(true);
        presenter.getUserComments(tipId, nextCursor);
    }

    @Override
    public void showGetNetDataFailed() {
        dismissRefresh();
        showShortToast(getNetDataFailed);
    }

    @Override
    public void showConnectServerFailed() {
        dismissRefresh();
        showShortToast(connectServerFailed);
    }

    @Override
    public void setComments(List<Comment> commentList, String nextCursor) {

        Log.e(TAG, "当前页的游标=" + this.nextCursor);
        Log.e(TAG, "下一页的游标=" + nextCursor);

        dismissRefresh();
        this.nextCursor = nextCursor;
        // Adapter and list are emptied before refilling, so a first-page response replaces
        // everything loaded earlier; hasMore is left as the caller set it.
        commentAdapter.clear();
        comments.clear();
        comments.addAll(commentList);
        commentAdapter.setComments(comments);
        mListView.onBottomComplete();
    }

    @Override
    public void setMoreComments(List<Comment> commentList, String nextCursor) {

        Log.e(TAG, "当前页的游标=" + this.nextCursor);
        Log.e(TAG, "下一页的游标=" + nextCursor);

        // The cursor is stored before the end checks so the bottom listener later sees the same
        // terminal value.
        this.nextCursor = nextCursor;
        comments.addAll(commentList);
        commentAdapter.setComments(comments);
        mListView.onBottomComplete();

        // The end of data is detected two ways: a terminal cursor (null, "0" or ""), or a
        // non-terminal cursor arriving with an empty page; for example cursor "20" with 0 comments
        // still stops paging.
        if (nextCursor == null || "0".equals(nextCursor) || "".equals(nextCursor)) {
            HttpClientUtil.cancellAllHttpRequest();
            mListView.setHasMore(false);
            mListView.onBottomComplete();
            mListView.setFooterNoMoreText("没有更多了");
        } else {
            if (commentList.isEmpty()) {
                HttpClientUtil.cancellAllHttpRequest();
                mListView.setHasMore(false);
                mListView.onBottomComplete();
                mListView.setFooterNoMoreText("没有更多了");
            }
        }
    }

    //跟帖有变化时重新加载第一页
    public void onEventMainThread(CommentsChangeEvent commentsChangeEvent) {

        // Only a changed event reloads; it resets the cursor and load-more the way onRefresh does
        // but without showing the spinner, and the reply lands in setComments, which replaces the
        // list.
        if (commentsChangeEvent.isChanged()) {
            nextCursor = "+0";
            mListView.setHasMore(true);
            presenter.getUserComments(tipId, nextCursor);
        }
    }

    @Override
    public void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {

        if (isRefresh) {
            isRefresh = false;
        }

        // Called by setComments and both failure callbacks; setMoreComments leaves the indicators
        // alone.
        mProgressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
