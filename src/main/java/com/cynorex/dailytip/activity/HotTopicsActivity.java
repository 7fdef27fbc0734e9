/*
 * Lets the user pick topics to subscribe to before reaching the home screen, or sends them
 * straight there. onCreate either forwards a logged-in user to HomeActivity_ or builds a topic
 * grid. initData fills the grid first from the cached listDefault response and then from a fresh
 * request, and processResult rebuilds choosedTopics from topics whose subStatus is 2 each time.
 * Grid taps toggle a topic between subStatus 1 and 2; when logged in, they also add or delete it
 * on the server, mirror that in SubscribeCache and broadcast refreshChannel. The confirm button
 * checks choosedTopics before opening the home screen.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.HotTopicsAdapter;
import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.framework.http.SubscribeAPI;
import com.cynorex.dailytip.responsebean.HotTopicsResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.view.RoundImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择专辑Activity
 */
public class HotTopicsActivity extends BaseActivity {

    private static final String TAG = HotTopicsActivity.class.getSimpleName();
    private Button btn_choose_ok;
    private LinearLayout ll_dontshow_this_page;
    private CheckBox cb_dontshow_this_page;
    private GridView gridView;
    /**
     * Topics currently marked chosen (subStatus 2). processResult rebuilds it, grid taps edit it,
     * and the confirm button validates it.
     */
    private List<Topic> choosedTopics = new ArrayList<Topic>();

    /**
     * Created on the first successful processResult and refreshed afterwards, so a cached response
     * followed by a fresh one reuses one adapter.
     */
    private HotTopicsAdapter mRCAdapter;
    private boolean isSkipHotTopics; // 是否显示此Activity
    private TextView tv_dontshow_this_page;
    /**
     * Read once in onCreate. It decides the early exit, whether taps call the server, and which
     * confirm rule applies.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAllowFullScreen = true; // 允许全屏
        isSkipHotTopics = ConfigSPUtil.getBooleanData("is_skip_first_page", false);
        isLogin = ConfigSPUtil.getBooleanData("is_login", false);
        // Logged-in users skip the page when the skip flag is set or there is no network; a guest
        // always sees it, even offline. finish() keeps this page off the back stack.
        if ((isSkipHotTopics && isLogin) || (isLogin && !AppUtils.isNetWork(HotTopicsActivity.this))) { // 如果用户已登录，直接进入首页
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity_.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_hot_topics);

            btn_choose_ok = (Button) findViewById(R.id.btn_choose_ok);
            cb_dontshow_this_page = (CheckBox) findViewById(R.id.cb_dontshow_this_page);
            tv_dontshow_this_page = (TextView) findViewById(R.id.tv_dontshow_this_page);
            gridView = (GridView) findViewById(R.id.gridview_recommend_subscribe);
            ll_dontshow_this_page = (LinearLayout) findViewById(R.id.ll_dontshow_this_page);

            // Only the checkbox and its label are hidden for guests; the skip flag is honoured
            // only for logged-in users in the check above.
            if (!isLogin) { // 如果用户是未登录，去掉“不再显示本页”
                cb_dontshow_this_page.setVisibility(View.GONE);
                tv_dontshow_this_page.setVisibility(View.GONE);
            }

            gridView.setSelector(R.drawable.transparent);

            // Must run after gridView is found, because processResult hands gridView to the
            // adapter.
            initData();

            btn_choose_ok.setOnClickListener(this);
            ll_dontshow_this_page.setOnClickListener(this);

            cb_dontshow_this_page.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The flag is saved on every toggle, so it takes effect even if the user
                    // leaves without pressing confirm.
                    ConfigSPUtil.saveBooleanData("is_skip_first_page", isChecked);
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RoundImageView riv_collectionIcon = (RoundImageView) view.findViewById(R.id.round_iv_collectionIcon);

                    HotTopicsAdapter adapter = (HotTopicsAdapter) parent.getAdapter();
                    // The last grid cell opens TopicAndColumnActivity instead of toggling a topic.
                    if (position == adapter.getCount() - 1) { // 如果点击的是"更多专辑"
                        // 跳转到选择专辑页面
                        AppUtils.doIntent(HotTopicsActivity.this, TopicAndColumnActivity.class, null);
                    } else {
                        Topic topic = adapter.getList().get(position);
                        // By this code, subStatus 2 means chosen and 1 means not chosen: any
                        // non-null value other than 1 becomes 1, while 1 or null becomes 2.
                        // Example: tapping a topic with subStatus 2 sets it to 1, removes it from
                        // choosedTopics and reloads its icon.
                        if (topic.getSubStatus() != null && topic.getSubStatus() != 1) { // 选中
                            adapter.getList().get(position).setSubStatus(1); // 先在本地修改
                            // Guests change only local state; their single choice reaches
                            // HomeActivity_ through the confirm handler instead.
                            if (isLogin) { // 登录状态
                                requestDeleteTopic(adapter.getList().get(position)); // 后台删除
                            }
                            choosedTopics.remove(adapter.getList().get(position));
                            ImageUtils.display(HotTopicsActivity.this, riv_collectionIcon, topic.getIconUrl());
                        } else {
                            adapter.getList().get(position).setSubStatus(2);
                            if(isLogin) {
                                requestAddTopic(adapter.getList().get(position));
                            }
                            
                            choosedTopics.add(adapter.getList().get(position));
                            // The checked drawable stays until the topic is deselected, when
                            // ImageUtils reloads the topic's icon URL.
                            riv_collectionIcon.setImageResource(R.drawable.recommend_collection_checked);
                        }
                    }
                }
            });
        }

    }

    /**
     * Logged-in users need at least one chosen topic and go home with an empty bundle, since each
     * tap already reached the server. Guests must have exactly one, which is passed as a Subscribe
     * under "subscribe". Example: a guest with two chosen topics gets the one-topic toast and
     * stays on this page.
     */
    @Override
    public void onClickEvent(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_choose_ok: // 选择完毕，点击进入首页
                if (isLogin) { // 如果用户已登录，检验是否选专辑
                    if (choosedTopics.isEmpty()) {
                        showToast("请至少选择一个您感兴趣的专题！");
                        return;
                    }
                } else {
                    if (choosedTopics.isEmpty()) {
                        showToast("请选择一个您感兴趣的专题！");
                        return;
                    } else if (choosedTopics.size() > 1) {
                        showToast("您现在是游客，只能选择一个专题！");
                        return;
                    } else {
                        bundle.putSerializable("subscribe", new Subscribe(choosedTopics.get(0).getId(), choosedTopics.get(0).getName(), 1));
                    }
                }
                // 跳转首页，并带上参数
                AppUtils.doIntent(this, HomeActivity_.class, bundle);
                finish();
                break;
            case R.id.ll_dontshow_this_page: // “不再显示本页”点击切换状态
                // Flipping the checkbox fires its listener, which saves the skip flag.
                cb_dontshow_this_page.setChecked(!cb_dontshow_this_page.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Processing the cached response first fills the grid at once, and the network call then
     * replaces it. With no cache, the grid stays empty until the request succeeds.
     */
    private void initData() {
        String result = getCacheStr("http://api.topics.example/topicTip/v1/subscribe/listDefault");
        if (StringUtil.isNotNull(result)) {
            processResult(result);
        }
        getRecommendCollection();
    }

    private void getRecommendCollection() {

        SubscribeAPI subscribeAPI = new SubscribeAPI(this);
        subscribeAPI.getDefaultSubscribe(isLogin, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String respStr = new String(responseBody);
                Log.d(TAG, "获取首页推荐的专题结果为：" + respStr);
                // The raw body is cached before parsing, under the same key that initData reads.
                setCacheStr("http://api.topics.example/topicTip/v1/subscribe/listDefault", respStr);
                processResult(respStr);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure, the list from the cache, if there was one, stays on screen.
                showToast(R.string.not_have_network);
            }
        });
    }

    private void processResult(String respStr) {
        // Called for both the cached and the fresh response; the later one replaces the choice. A
        // malformed body or a missing errCode throws here.
        HotTopicsResponse response = GsonUtil.jsonToBean(respStr, HotTopicsResponse.class);
        if (response.errCode.equals("0")) { // 请求结果码为0
            // Cleared so that choices from an earlier response don't linger; the chosen set then
            // holds objects from the newest list only.
            choosedTopics.clear();
            for (Topic topic : response.data.topicList) { // 找到被选中的Topic添加终选择中
                if (topic.getSubStatus() != null && topic.getSubStatus() == 2) {
                    choosedTopics.add(topic);
                }
            }
            if (mRCAdapter == null) {
                mRCAdapter = new HotTopicsAdapter(HotTopicsActivity.this, response.data.topicList, gridView);
                gridView.setAdapter(mRCAdapter);
            } else {
                mRCAdapter.refresh(response.data.topicList);
            }
        } else {
            showToast(R.string.request_data_failed);
        }
    }

    /**
     * Called only when logged in. On errCode "0" the topic is stored in SubscribeCache and
     * refreshChannel is broadcast; any other code or a network failure shows a toast.
     */
    protected void requestAddTopic(Topic topic) {
        SubscribeAPI mSubscribeAPI = new SubscribeAPI(this);
        mSubscribeAPI.addTopicOrColumn(topic.getId(), 1, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                BaseResponse responseBean = GsonUtil.jsonToBean(result, BaseResponse.class);
                if (responseBean.errCode.equals("0")) { // 请求结果为成功
                    Subscribe channel = new Subscribe(topic.getId(), topic.getName(), 1);

                    SubscribeCache.addSubscribe(HotTopicsActivity.this, channel); // 保存到本地Channel表中
                    sendBroadCast();
                } else {
                    showToast(R.string.post_action_failed);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.not_have_network);
            }
        });
    }

    /**
     * Mirrors requestAddTopic: on success the topic is removed from SubscribeCache before the
     * broadcast.
     */
    protected void requestDeleteTopic(Topic topic) {
        SubscribeAPI mSubscribeAPI = new SubscribeAPI(this);

        mSubscribeAPI.deleteTopicOrColumn(topic.getId(), 1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                BaseResponse responseBean = GsonUtil.jsonToBean(result, BaseResponse.class);
                if (responseBean.errCode.equals("0")) { // 请求结果为成功
                    Subscribe channel = new Subscribe(topic.getId(), topic.getName(), 1);
                    SubscribeCache.cancleSubscribe(HotTopicsActivity.this, channel); // 从本地Channel表中删除
                    sendBroadCast();
                } else {
                    showToast(R.string.post_action_failed);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.not_have_network);
            }
        });
    }

    /**
     * Sent through the application object with only the refreshChannel action set, so any receiver
     * registered for that action is notified.
     */
    private void sendBroadCast() { // 发广播
        Intent mIntent = new Intent();
        mIntent.setAction("refreshChannel");
        SoftApplication.getApp().sendBroadcast(mIntent);
    }

    /**
     * The BaseActivity hooks stay empty because this activity sets its layout and views directly
     * in onCreate.
     */
    @Override
    public void setContentLayout() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {

    }

}
