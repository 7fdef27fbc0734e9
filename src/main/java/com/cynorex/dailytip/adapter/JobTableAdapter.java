/*
 * Feeds an ExpandableListView from two parallel lists: the group names, and at the same index that
 * group's job names. Group and child rows are inflated once, then reused, and each row shows one
 * string. Ids are just positions, and every child can be selected.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cynorex.dailytip.R;

import java.util.List;

/**
 * The job table: trades as groups, the jobs of each as children (index i of jobList belongs to
 * group i).
 */
public class JobTableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> jobGroupList;
    /**
     * Must have an entry for every group. getChildrenCount for group i reads jobList.get(i), so a
     * shorter list throws IndexOutOfBoundsException for the groups past its end.
     */
    private List<List<String>> jobList;

    /**
     * Both lists are kept by reference, so later edits show only after notifyDataSetChanged.
     */
    public JobTableAdapter(Context context, List<String> jobGroupList, List<List<String>> jobList) {
        this.context = context;
        this.jobGroupList = jobGroupList;
        this.jobList = jobList;
    }

    @Override
    public int getGroupCount() {
        return jobGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return jobList.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return jobGroupList.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return jobList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, because child 0 of every group gets 0. hasStableIds
        // returning false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_expandablelistview_group, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_groupText)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_expandablelistview_child, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_childText)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
