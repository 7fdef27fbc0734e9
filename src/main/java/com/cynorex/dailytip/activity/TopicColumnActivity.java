/*
 * Hosts a topic list page and a column list page in a ViewPager, with a TopicColumnSwitch header
 * that is kept in step with it. A tap on the switch moves the pager through toTopic and toColumn,
 * and a swipe moves the switch through pageListener.
 */
package com.cynorex.dailytip.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.BaseFragmentPagerAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.fragment.ListColumnFragment_;
import com.cynorex.dailytip.fragment.ListTopicFragment;
import com.cynorex.dailytip.wedget.TopicColumnSwitch;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_topic_column)
public class TopicColumnActivity extends BaseActivity implements
		TopicColumnSwitch.OnSwitchListener {
	/**
	 * These indices must match the order in which initFragment adds the fragments.
	 */
	private static final int TOPIC_PAGE = 0;
	private static final int COLUMN_PAGE = 1;

	private static final String TAG = TopicColumnActivity.class.getSimpleName();

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private BaseFragmentPagerAdapter mAdapetr = new BaseFragmentPagerAdapter(
			getSupportFragmentManager());
	private TopicColumnSwitch mSwitch;

	@ViewById(R.id.mViewPager)
	ViewPager mViewPager;

	@ViewById(R.id.mSwitch)
	FrameLayout frameLayout;

	@ViewById(R.id.back)
	TextView tvGoback;

	@AfterViews
	protected void initViews() {
		// The switch, adapter and listener are set up first, and initFragment then gives the
		// adapter its two pages.
		initViewPager();
		initFragment();
	}

	public void initViewPager() {
		mSwitch = new TopicColumnSwitch(this);
		frameLayout.addView(mSwitch.initViews());
		mSwitch.setOnSwitchListener(this);
		// A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay in
		// memory.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	private void initFragment() {

		// The list is cleared before adding, so a repeated call does not stack duplicate pages.
		fragments.clear();
		fragments.add(new ListTopicFragment());
		fragments.add(new ListColumnFragment_());
		mAdapetr.setFragments(fragments);

	}

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			mViewPager.setCurrentItem(position);
			// Only positions 0 and 1 exist, and each one updates the switch to show the matching
			// tab.
			if (position == TOPIC_PAGE) {
				mSwitch.swithToTopic();
			}
			if (position == COLUMN_PAGE) {
				mSwitch.swithToColumn();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	@Override
	public void toTopic() {
		mViewPager.setCurrentItem(TOPIC_PAGE);
	}

	@Override
	public void toColumn() {
		mViewPager.setCurrentItem(COLUMN_PAGE);
	}

	@Click(R.id.back)
	protected void goback() {
		finish();
	}

}
