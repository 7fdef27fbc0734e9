/*
 * Lets the user pick up to three topics to share a tip into. The tip id and any topics the tip is
 * already shared to arrive as intent extras. The presenter fills the left list with parent topics,
 * and tapping one loads its leaf topics into the right list. Tapping a leaf topic adds it to
 * sharedTopics, rebuilds the row of buttons in llShareZone and asks the presenter to share the
 * tip. Tapping a button removes that topic from the row and the list and asks the presenter to
 * revoke it, and the presenter reads the tip id back through getTipId.
 */
package com.cynorex.dailytip.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.LeafTopicAdapter;
import com.cynorex.dailytip.adapter.ParentTopicAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IShareTip2TopicView;
import com.cynorex.dailytip.model.entity.SharedTopic;
import com.cynorex.dailytip.presenter.ShareTip2TopicPresenter;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * @describe: 分享Tip
 *
 */
@EActivity(R.layout.activity_share_tip_to_topic)
public class ShareTip2TopicActivity extends BaseActivity implements IShareTip2TopicView {

    private  static  final  String TAG= ShareTip2TopicActivity.class.getSimpleName();
    private ShareTip2TopicPresenter presenter = new ShareTip2TopicPresenter(this);
    private ParentTopicAdapter parentTopicAdapter = new ParentTopicAdapter(this);
    private LeafTopicAdapter leafTopicAdapter = new LeafTopicAdapter(this);
    /**
     * Topics the tip is shared to. The same list is passed to initShareZone, so revoking a button
     * removes the topic from here as well.
     */
    private List<SharedTopic> sharedTopics;

    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    @ViewById(R.id.lvParentTopic)
    ListView lvParentTopic;

    @ViewById(R.id.llShareZone)
    LinearLayout llShareZone;

    @ViewById(R.id.lvLeafTopic)
    ListView lvLeafTopic;

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;

    @ViewById(R.id.tvCommonTitleBarRight)
    TextView tvBarRight;

    private int selectedPosition = 0;

    private long tipId;

    @AfterViews
    protected void initViews() {
        // Null when the extra is absent, in which case an empty list is used so the size loops and
        // add calls below still work.
        sharedTopics = (List<SharedTopic>) getIntent().getSerializableExtra
                ("sharedTopics");
        if (sharedTopics==null){
            sharedTopics = new ArrayList<>();
        }

        leafTopicAdapter.setShowCheckBox(false);
        // -1 when the caller passed no tip id.
        tipId = getIntent().getLongExtra("tipId",-1L);
        tvBarTitle.setText("选择专题");
        lvParentTopic.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvParentTopic.setAdapter(parentTopicAdapter);
        lvLeafTopic.setAdapter(leafTopicAdapter);
        presenter.getAllParentTopics();

        initShareZone(sharedTopics);
    }

    @Click(R.id.back)
    protected void goback(){
        finish();
    }

    /**
     * 显示已选中的专题，点击可取消分享
     */
    private void initShareZone(List<SharedTopic> checkTopics) {
        // The zone is rebuilt from scratch on every call, so calling again after an add never
        // duplicates buttons.
        llShareZone.removeAllViews();
            for (int i = 0; i < checkTopics.size(); i++) {
                final SharedTopic checkTopic = checkTopics.get(i);
                final Button button = new Button(this);
                button.setText(checkTopic.topicName);
                button.setTextColor(Color.WHITE);
                button.setTextSize(16);
                // Width 0 with weight 1 and a wrap-content height gives each button an equal share
                // of the row, for example a third each when three topics are shared.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,-2);
                params.setMargins(0,0, 10, 0);
                params.weight = 1.0f;
                button.setLayoutParams(params);

                // Topics with status 8 are drawn gray and are never revoked from this screen.
                if (checkTopics.get(i).status==8){
                    button.setClickable(false);
                    button.setBackgroundResource(R.drawable.shape_column_tip_status_gray);
                } else {
                    button.setClickable(true);
                    button.setBackgroundResource(R.drawable.bg_btn_selfcolumn_tip_item);
                }

                llShareZone.addView(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setOnClickListener above makes the view clickable again even after
                        // setClickable(false), so this check is what keeps status-8 topics from
                        // being revoked.
                        if (!(checkTopic.status==8)){
                            llShareZone.removeView(button);
                            checkTopics.remove(checkTopic);
                            presenter.revokeSharedTopic(checkTopic);
                        }
                    }
                });
            }

    }

    /**
     * 点击左侧的专题列表
     * @param position
     */
    @ItemClick(R.id.lvParentTopic)
    protected void parentTopicItemClick(int position){
            // The position is stored and passed to the adapter so the tapped parent row is
            // highlighted after notifyDataSetChanged.
            selectedPosition = position;
            parentTopicAdapter.setSelectedPosition(selectedPosition);
            parentTopicAdapter.notifyDataSetChanged();
            // The leaf topics of the tapped parent are requested by its id and delivered through
            // setLeafTopicList.
            presenter.getLeafTopicsByParentId((parentTopicAdapter.getItem(position)).
                    getId());

    }

    /**
     * 点击右侧的专题列表
     * @param topic
     */
    @ItemClick(R.id.lvLeafTopic)
    protected void leafTopicItemClick(Topic topic) {
        // The limit counts the buttons in the share zone, gray ones included, so with three topics
        // shown a fourth tap only shows the toast.
        if (llShareZone.getChildCount() < 3) {
            boolean flag = true;
            for (int i = 0; i <sharedTopics.size() ; i++) {
                // Duplicates are found by name, not id: a leaf topic whose name matches any
                // already shared topic is ignored without a message.
                if (topic.getName().equals(sharedTopics.get(i).topicName)){
                    flag=false;
                    break;
                }
            }
            if (flag) {
                // The list is updated and the zone rebuilt before the share request, so the new
                // button appears at once whatever the request's outcome.
                SharedTopic checkTopic = new SharedTopic(topic.getId(), topic.getName());
                sharedTopics.add(checkTopic);
               initShareZone(sharedTopics);
               presenter.shareTip2Topic(topic);
            }
        } else {
            showAtMostChooseThree();
        }
    }

    @Override
    public void setParentTopicList(List<Topic> topicList) {
        parentTopicAdapter.setTopicList(topicList);
    }

    @Override
    public void setLeafTopicList(List<Topic> topicList) {
        leafTopicAdapter.setTopicList(topicList);
    }

    @Override
    public long getTipId() {
        return tipId;
    }

    @Override
    public void showConnectServerFailed() {
        showShortToast(connectServerFailed);
    }

    @Override
    public void showSharedSuccess() {
        showShortToast("分享成功，请耐心等待审核");
    }

    @Override
    public void showSharedFailure() {
        showShortToast("分享失败，请稍后重试");
    }

    @Override
    public void showAtMostChooseThree() {
        showShortToast("最多只能分享至三个专题");
    }
}
