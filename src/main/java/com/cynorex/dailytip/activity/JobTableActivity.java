/*
 * Lets the user pick a job from a two-level list and returns it to the starting activity.
 * dealLogicBeforeInitView splits the map from AppUtils.getJobTable into group names and per-group
 * job lists. initView sets up the expandable list, and dealLogicAfterInitView attaches
 * JobTableAdapter and a child-click listener that returns the chosen job with RESULT_OK.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.JobTableAdapter;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 岗位表Activity
 */
@SuppressWarnings("rawtypes")
public class JobTableActivity extends BaseActivity {
    private Button my_center_title_btn_left;
    private TextView my_center_title_text;
    private ExpandableListView exlv_jobtable;
    /**
     * Group i in jobGroupList has its jobs at index i of jobList; both lists are filled and
     * reversed together to keep that pairing.
     */
    private List<String> jobGroupList;
    private List<List<String>> jobList;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_jobtable);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dealLogicBeforeInitView() {
        Map<String, List<String>> jobTable = AppUtils.getJobTable(this);
        System.out.println("jobTable=" + jobTable.size());
        jobGroupList = new ArrayList<String>();
        jobList = new ArrayList<List<String>>();

        Set<Map.Entry<String, List<String>>> entrySet = jobTable.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            jobGroupList.add(entry.getKey());
            jobList.add(entry.getValue());
            System.out.println("key=" + entry.getKey());
            System.out.println("value=" + entry.getValue().toString());
        }
        // Both lists are reversed, so the groups show in the opposite of the entry set's order.
        // Example: entries A, B and C become groups C, B and A, each still paired with its own
        // jobs.
        Collections.reverse(jobGroupList);
        Collections.reverse(jobList);
    }

    @Override
    public void initView() {
        my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
        my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
        exlv_jobtable = (ExpandableListView) findViewById(R.id.exlv_jobtable);
        my_center_title_btn_left.setOnClickListener(this);
        // Removes the default expand arrow and the dividers between rows.
        exlv_jobtable.setGroupIndicator(null);
        exlv_jobtable.setDivider(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dealLogicAfterInitView() {
        my_center_title_text.setText("岗位表");
        exlv_jobtable.setAdapter(new JobTableAdapter(this, jobGroupList, jobList));
        // 设置子列表的监听器
        exlv_jobtable.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                // The chosen job string goes back as result data under the key "job", then the
                // activity closes.
                intent.putExtra("job", (String) ((List) jobList.get(groupPosition)).get(childPosition));
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.my_center_title_btn_left:
            finish();
            break;

        default:
            break;
        }
    }

}
