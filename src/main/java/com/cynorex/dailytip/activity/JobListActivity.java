/*
 * Shows a two-level job table in an ExpandableListView and lets the user pick a job for their
 * profile. The UserInfoResponse arrives as an intent extra before the views are bound. initData
 * turns the job table map into two parallel lists for the adapter. A child click writes the chosen
 * job into that user info and sends it through ModifyJobPresenter, whose outcome comes back
 * through the show callbacks.
 */
package com.cynorex.dailytip.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.JobTableAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IJobListView;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.presenter.ModifyJobPresenter;
import com.cynorex.dailytip.utils.JobUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 岗位表
 *
 */
@EActivity(R.layout.activity_joblist)
public class JobListActivity extends BaseActivity implements IJobListView
{
    /**
     * Group titles. Index i here matches the child list at index i in jobList, and initData keeps
     * both lists in step.
     */
    private List<String> jobGroupList = new ArrayList<>();
    private List<List<String>> jobList = new ArrayList<>();
    /**
     * The launching intent must carry a UserInfoResponse under "userInfo", because the child click
     * handler writes into it.
     */
    private UserInfoResponse userInfo;

    @ViewById(R.id.exlv_jobtable)
    ExpandableListView exlv_jobtable;
    @ViewById(R.id.back)
    TextView tvGoback;
    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;
    private ModifyJobPresenter presenter = new ModifyJobPresenter(this);

    @AfterInject
    protected void init()
    {
        userInfo = (UserInfoResponse) getIntent().getSerializableExtra(
                "userInfo");
    }

    @AfterViews
    protected void initViews()
    {
        // initData replaces both lists with new instances, so it must run before the adapter is
        // built from them.
        initData();
        tvBarTitle.setText("岗位表");
        JobTableAdapter adapter = new JobTableAdapter(this, jobGroupList,
                jobList);
        exlv_jobtable.setAdapter(adapter);
        exlv_jobtable.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id)
            {
                // Example: a click on group 1, child 2 stores jobList.get(1).get(2) as the job,
                // then sends the whole userInfo to the presenter.
                userInfo.userExternalInfo.setJob(jobList.get(groupPosition)
                        .get(childPosition));
                presenter.updateUserInfo(userInfo);
                // Returning false leaves the click unconsumed.
                return false;
            }
        });

    }

    @Click(R.id.back)
    protected void goback()
    {
        finishActivity();
    }

    /**
     * Copies each map entry into the two lists at the same index, then reverses both. The pairing
     * survives the reverse: map order A, B, C becomes groups C, B, A with their own children. The
     * starting order is whatever order the returned map iterates in.
     */
    private void initData()
    {
        Map<String, List<String>> jobTable = JobUtil.getJobTable(App_.getApp());
        System.out.println("jobTable=" + jobTable.size());
        jobGroupList = new ArrayList<String>();
        jobList = new ArrayList<List<String>>();
        Set<Map.Entry<String, List<String>>> entrySet = jobTable.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet)
        {
            jobGroupList.add(entry.getKey());
            jobList.add(entry.getValue());
            System.out.println("key=" + entry.getKey());
            System.out.println("value=" + entry.getValue().toString());
        }
        Collections.reverse(jobGroupList);
        Collections.reverse(jobList);
    }

    @Override
    public void showModifySuccess()
    {
        showShortToast("修改成功");

    }

    @Override
    public void showModifyFailure()
    {
        showShortToast("修改失败");

    }

    @Override
    public void showConnectServerFailed()
    {
        showShortToast(connectServerFailed);

    }

    @Override
    public void finishActivity()
    {
        // Used both by the back button and by the IJobListView contract.
        finish();
    }
}
