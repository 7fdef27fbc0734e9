/*
 * Shows a two-list topic browser: a single-choice list of parent topics, and a list of the leaf
 * topics under the chosen parent. Each leaf can be subscribed to or unsubscribed from by checkbox,
 * or opened in its detail activity. onCreate builds both adapters and registers on the event bus.
 * onCreateView wires the lists and asks ListTopicFragmentPresenter for all parents, and the
 * presenter answers through setParentTopicList and setChildTopicList. selectedPosition is the
 * state shared by parent clicks and the SubscribeChangeEvent handler, which reloads that parent's
 * leaves.
 */
package com.cynorex.dailytip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.TopicBasicInfoActivity_;
import com.cynorex.dailytip.adapter.LeafTopicAdapter;
import com.cynorex.dailytip.adapter.ParentTopicAdapter;
import com.cynorex.dailytip.iview.IListTopicFragmentView;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.presenter.ListTopicFragmentPresenter;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Topic;

import java.util.List;

/**
 * 话题列表页面Fragment
 */
public class ListTopicFragment extends Fragment implements
        IListTopicFragmentView,LeafTopicAdapter.OnItemCheckBoxStateChangeListener {


    ListView lvParentTopic;
    ListView lvLeafTopic ;
    private ParentTopicAdapter parentTopicAdapter;
    private LeafTopicAdapter leafTopicAdapter;

    private ListTopicFragmentPresenter presenter = new ListTopicFragmentPresenter(this);
    /**
     * Index in parentTopicAdapter of the last clicked parent. It stays 0 until a click, so until
     * then the event handler reloads the first parent's leaves.
     */
    private int selectedPosition  = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        parentTopicAdapter = new ParentTopicAdapter(getActivity());
        leafTopicAdapter  = new LeafTopicAdapter(getActivity());

        // Leaf checkbox toggles reach this fragment as row positions in onSelected and
        // onCancelled.
        leafTopicAdapter.setOnItemCheckBoxStateChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_topic, container, false);
        lvParentTopic = (ListView) view.findViewById(R.id.lvParentTopic);
        lvLeafTopic  = (ListView) view.findViewById(R.id.lvLeafTopic);

        // Single choice keeps one parent checked; the highlight itself is drawn from the adapter's
        // selected position, which the click listener sets.
        lvParentTopic.setChoiceMode(ListView.CHOICE_MODE_SINGLE);                 // 设置lvParentTopic选择模式为单选

        lvParentTopic.setAdapter(parentTopicAdapter);                             // 设置适配器
        lvLeafTopic.setAdapter(leafTopicAdapter);

        // Requested only after both adapters are attached. No leaves are requested here, so the
        // leaf list stays empty until a parent is clicked or an event arrives.
        presenter.getAllParentTopics();                                        // 填充一级话题列表

        // 一级话题列表的点击事件监听
        lvParentTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedPosition = position;
                // The adapter needs both the new index and notifyDataSetChanged to redraw which
                // row is marked.
                parentTopicAdapter.setSelectedPosition(selectedPosition);
                parentTopicAdapter.notifyDataSetChanged();

                // Leaves are fetched by the clicked parent's id, and the answer replaces the leaf
                // rows in setChildTopicList.
                presenter.getLeafTopicsByParentId(parentTopicAdapter.getItem(position).getId());   // 查询改一级话题下的二级话题，显示到二级话题列表

            }
        });


        // 二级话题列表点击监听，进入话题专题列表
        lvLeafTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The topic is passed as the "topic" extra, so Topic must be Serializable or
                // Parcelable.
                Topic topic = leafTopicAdapter.getItem(position);

                Intent intent = new Intent(getActivity(),TopicBasicInfoActivity_.class);
                intent.putExtra("topic",topic);
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 接收订阅状态改变的消息
     * @param changeEvent
     */
    public void onEventMainThread(SubscribeChangeEvent changeEvent){
        if(changeEvent.isChanged() && selectedPosition < parentTopicAdapter.getCount()){
            // Reloads leaf topics of the last chosen parent, or of index 0 if none was clicked;
            // skipped while the parent list has no entry at selectedPosition.
            presenter.getLeafTopicsByParentId(parentTopicAdapter.getItem(selectedPosition).getId());                   // 重新拉取当前一级话题下的二级话题
        }
    }

    // ---------------------------------- 以下为接口方法 ---------------------------------------//

    @Override
    public Activity getTheActivity() {
        return getActivity();
    }

    /**
     * 显示一级话题列表
     * @param topicList 一级话题的数据
     */
    @Override
    public void setParentTopicList(List<Topic> topicList) {
        // Replaces the parent rows without resetting selectedPosition. If the new list is shorter
        // than that index, the bounds check in the event handler skips the reload.
        parentTopicAdapter.setTopicList(topicList);                 //  填充数据
    }

    /**
     * 显示某个一级话题下的二级话题列表
     * @param topicList 二级话题的数据
     */
    @Override
    public void setChildTopicList(List<Topic> topicList) {
         leafTopicAdapter.setTopicList(topicList);                   //填充数据
    }


    /**
     * 显示添加话题成功
     */
    @Override
    public void showAddTopicSuccess() {
        Toast.makeText(getTheActivity(),"订阅成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示添加话题失败
     */
    @Override
    public void showAddTopicFailed() {

    }

    /**
     * 显示删除话题成功
     */
    @Override
    public void showCancellTopicSuccess() {
        Toast.makeText(getTheActivity(),"已取消订阅",Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示删除话题失败
     */
    @Override
    public void showCancellTopicFailed() {

    }

    /**
     * 显示连接服务器失败
     */
    @Override
    public void showConnectServerFailed() {

    }

    /**
     * 添加话题选中状态的监听方法
     * @param checked 选中的item位置
     */
    @Override
    public void onSelected(int checked) {
        // checked is a row position in the leaf adapter, mapped to its Topic before the presenter
        // subscribes to it.
        presenter.addTopic(leafTopicAdapter.getItem(checked));              // 添加话题
    }

    /**
     * 取消改话题选中状态的监听方法
     * @param unChecked 取消了选中状态的item位置
     */
    @Override
    public void onCancelled(int unChecked) {
        presenter.cancellTopic(leafTopicAdapter.getItem(unChecked));         // 取消话题
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
