/*
 * Shows the recommended topics in a grid, lets the user toggle each one, and decides whether the
 * user may leave the page. The presenter fetches topics once the views exist and calls back
 * setData, which builds the adapter and seeds choosedTopics with topics whose subStatus is 2. Grid
 * clicks flip subStatus between 1 and 2; for a logged-in account they also ask the presenter to
 * subscribe or unsubscribe. hasSubscribe is raised by setData, by setUserSubscribes and by
 * SubscribeChangeEvent, and the OK button then checks either that flag or the guest's chosen list
 * before toMainActivity.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.HotTopicsAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.iview.IRecomendTopicsView;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.presenter.RecommendTopicsPresenter;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.wedget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 首次推荐消息订阅界面<br>
 * 提供界面展示从服务器获取的消息订阅数据
 *
 */
@EActivity(R.layout.activity_recommendtopics)
public class RecommendTopicsActivity extends BaseActivity implements
        IRecomendTopicsView {

    private static final String TAG = RecommendTopicsActivity.class
            .getSimpleName();

    @ViewById(R.id.gridview_recommend_subscribe)
    protected GridView mGridView;
    @ViewById(R.id.cb_dontshow_this_page)
    protected CheckBox cbDontShowThisPage;
    @ViewById(R.id.btn_choose_ok)
    protected Button btnChooseOk;

    private HotTopicsAdapter mAdapter;

    /**
     * The presenter is built during field initialisation with this activity as its view, so it
     * exists before any annotated callback runs.
     */
    private RecommendTopicsPresenter presenter = new RecommendTopicsPresenter(
            this);

    /**
     * Holds the Topic objects currently marked as chosen; the guest path of toMainActivity reads
     * its first element.
     */
    private List<Topic> choosedTopics = new ArrayList<Topic>();

    private boolean hasSubscribe = false;

    /**
     * Registration happens after injection, before the views are bound, and is undone in onDestroy
     * so the bus holds no reference to a finished activity.
     */
    @AfterInject
    protected void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void showGetRecommendTopicsFailed() {
        showShortToast("获取数据失败，请稍后重试");
    }

    @Override
    public void showConnectServerFailed() {
        showShortToast("网络连接失败!");
    }

    @Override
    public void setData(List<Topic> topicList) {
        // 获得资讯数据，添加应该显示为选中状态的topic
        for (Topic topic : topicList){
            // Once accoutIsFrozen is true, anything already collected is cleared and the scan
            // stops, so no topic is preselected; hasSubscribe keeps whatever value it already had.
            if (accoutIsFrozen){
                choosedTopics.clear();
                break;
            }
            // The null check comes first so the comparison with 2 never unboxes a null status;
            // only status 2 counts as already subscribed.
            if (topic.getSubStatus() != null && topic.getSubStatus() == 2){
                choosedTopics.add(topic);
                hasSubscribe = true;
            }
        }
        mAdapter = new HotTopicsAdapter(RecommendTopicsActivity.this, topicList, mGridView);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * 获得用户订阅消息
     */
    @Override
    public void setUserSubscribes(List<Subscribe> subscribes) {
       // An empty list leaves hasSubscribe unchanged, so this can raise the flag but never lower
       // it.
       if (!subscribes.isEmpty()){
           hasSubscribe = true;
       }
    }

    @Click(R.id.ll_dontshow_this_page)
    protected void setLlDontShowThisPage() {
        // Tapping the whole row flips the checkbox, which in turn fires changeCheckBoxState.
        cbDontShowThisPage.setChecked(!cbDontShowThisPage.isChecked());
    }

    @Click(R.id.btn_choose_ok)
    protected void btnChooseOkClick() {
        // A logged-in user is checked only through hasSubscribe. A guest must have exactly one
        // chosen topic: 0 shows the at-least-one toast, 2 or more shows the only-one toast, and 1
        // proceeds.
        if (App_.getApp().getAccount().isLogin){
            if (!hasSubscribe){
                // 没有订阅，提醒订阅
                showChooseAtLeastOne();
            }else{
                toMainActivity();
            }
        }else {
            if (choosedTopics.size() <= 0) {
                showChooseAtLeastOne();
            } else if (choosedTopics.size() > 1) {
                showCanChooseOnlyOne();
            } else {
                toMainActivity();
            }
        }

    }

    @AfterViews
    protected void initGridViewItemClick() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CircleImageView riv_collectionIcon = (CircleImageView) view
                        .findViewById(R.id.round_iv_collectionIcon);
                HotTopicsAdapter adapter = (HotTopicsAdapter) parent
                        .getAdapter();
                // The last grid cell is not a topic but an entry to the column picker, so only
                // positions below getCount() - 1 are looked up as topics.
                if (position == adapter.getCount() - 1) {
                    // 跳转到专栏选择界面
                    Intent intent = new Intent(RecommendTopicsActivity.this,
                            TopicColumnActivity_.class);
                    intent.putExtra("fromPage", TAG);
                    startActivity(intent);
                } else {
                    Topic topic = adapter.getList().get(position);
                    // Any non-null status other than 1 is treated as subscribed and switched to 1.
                    // A null or 1 status becomes 2, so a topic with no status counts as
                    // unsubscribed on its first tap.
                    if (topic.getSubStatus() != null && topic.getSubStatus() != 1) {
                        adapter.getList().get(position)
                                .setSubStatus(1);
                        // 取消订阅
                        if (App_.getApp().getAccount().isLogin) {
                            presenter.cancelSubscribe(adapter.getList()
                                    .get(position));
                        }
                        choosedTopics.remove(adapter.getList().get(position));
                        // Reloads the topic's own icon to replace the checked image shown while it
                        // was selected.
                        ImageLoader.getInstance().displayImage(
                                topic.getIconUrl(), riv_collectionIcon);
                    } else {
                        adapter.getList().get(position)
                                .setSubStatus(2);
                        // 订阅
                        if (App_.getApp().getAccount().isLogin) {
                            presenter.addSubscribe(adapter.getList()
                                    .get(position));
                        }
                        choosedTopics.add(adapter.getList().get(position));
                        // The checked drawable marks the cell as selected until it is tapped
                        // again.
                        riv_collectionIcon
                                .setImageResource(R.drawable.recommend_collection_checked);
                    }

                }

            }
        });
    }

    /**
     * Called on the main thread by EventBus through its method-name convention. It only ever sets
     * hasSubscribe to true and never clears it, even when the cache comes back empty.
     */
    public void onEventMainThread(SubscribeChangeEvent subscribeChangeEvent) {
        if (subscribeChangeEvent.isChanged()) {
            List<Subscribe> subscribes = SubscribeCache
                    .getCurrentSubscribes(App_.getInstance());
            if (subscribes != null && !subscribes.isEmpty()) {
                hasSubscribe = true;
            }
        }
    }

    @AfterViews
    protected void initData() {
        presenter.getRecommendTopics();
    }

    @CheckedChange(R.id.cb_dontshow_this_page)
    protected void changeCheckBoxState(CompoundButton hello,
                                       boolean isChecked) {
        // The stored value is the inverse of the box: ticking "don't show this page" saves
        // isShowFirstPage as false.
        ConfigSPUtil.saveBooleanData("isShowFirstPage", !isChecked);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void toMainActivity() {
        Intent intent;
        // Both branches open HomeActivity_; only a guest gets an extra.
        if (App_.getApp().getAccount().isLogin) {
            intent = new Intent(this, HomeActivity_.class);
            startActivity(intent);
        } else {
            intent = new Intent(this, HomeActivity_.class);
            // Assumes choosedTopics is non-empty; btnChooseOkClick reaches here for guests only
            // when exactly one topic is chosen.
            long id = choosedTopics.get(0).getId();
            String name = choosedTopics.get(0).getName();
            Subscribe subcribe = new Subscribe();
            subcribe.setId(id);
            subcribe.setName(name);
            // Wraps the guest's single topic as a Subscribe of type 1 under the "subscribe" extra.
            subcribe.setType(1);
            intent.putExtra("subscribe", subcribe);
            startActivity(intent);
            Log.e(TAG, "suscribe========" + subcribe);
        }

        // Finishing removes this page from the back stack, so Back from home does not return here.
        finish();
    }

    @Override
    public void showChooseAtLeastOne() {
        showShortToast("请至少选择一个专题！");
    }

    @Override
    public void showCanChooseOnlyOne() {
        showShortToast("游客只能选择一个专题！");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭EventBus
        EventBus.getDefault().unregister(this);
    }

    private double back_pressed;

    @Override
    public void onBackPressed() {
        // Back always leads to the login page and closes this one, rather than returning to
        // whatever opened it.
        startActivity(new Intent(this, LoginActivity_.class));
        finish();
    }
}
