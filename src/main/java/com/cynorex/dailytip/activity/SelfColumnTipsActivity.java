/*
 * Shows one Column's tips in a two-page ViewPager. Page 0 is a SelfColumnTipsFragment with
 * publicType 1 and page 1 one with publicType 2, both given the same column. A PublicPrivacySwitch
 * placed in the mSwitch frame and the pager keep each other in step: switch callbacks change the
 * page, and page changes move the switch.
 */
package com.cynorex.dailytip.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.FrameLayout;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.BaseFragmentPagerAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.fragment.SelfColumnTipsFragment;
import com.cynorex.dailytip.wedget.PublicPrivacySwitch;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_topic_column)
public class SelfColumnTipsActivity extends BaseActivity implements PublicPrivacySwitch.OnSwitchListener{
	private static final String TAG = SelfColumnTipsActivity.class.getSimpleName();
	
	@ViewById(R.id.mViewPager)
	ViewPager mViewPager;
	
	@ViewById(R.id.mSwitch)
	FrameLayout frameLayout;
	
	private Column column;
	
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Created at field initialisation with the support FragmentManager; it is attached in
	 * initViewPager and filled in initFragment.
	 */
	private BaseFragmentPagerAdapter mAdapetr = new BaseFragmentPagerAdapter(
	        getSupportFragmentManager());
	
	private PublicPrivacySwitch mSwitch;
	
	private static final int PUBLIC_TIPS_PAGE = 0;
    private static final int PRIVACY_TIPS_PAGE = 1;
	
	/**
	 * getSerializableExtra returns null when the Intent has no "column", and that null is then
	 * passed to both fragments unchecked.
	 */
	@AfterViews
	protected void initViews(){
		column = (Column) getIntent().getSerializableExtra("column");
		initViewPager();
        initFragment();
	}
	
	@Click(R.id.goback)
	protected void goback(){
		finish();
	}
	
	
	public void initViewPager(){
		mSwitch = new PublicPrivacySwitch(this);
		frameLayout.addView(mSwitch.initViews());
		mSwitch.setOnSwitchListener(this);
		    // 设置ViewPager最大缓存的页面个数
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(pageListener);
	}
	
	private void initFragment(){
		fragments.clear();
		
		SelfColumnTipsFragment publicTipsFragment = new SelfColumnTipsFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("column", column);
		bundle1.putInt("publicType", 1);
		publicTipsFragment.setArguments(bundle1);
		
		SelfColumnTipsFragment privacyTipsFragment = new SelfColumnTipsFragment();
		Bundle bundle2= new Bundle();
		bundle2.putSerializable("column", column);
		bundle2.putInt("publicType", 2);
		privacyTipsFragment.setArguments(bundle2);
		
		fragments.add(publicTipsFragment);
		fragments.add(privacyTipsFragment);
		
		mAdapetr.setFragments(fragments);
		Log.e(TAG, fragments.toString());
	}
	
	
	/**
	 * onPageSelected moves the switch when the user swipes; positions other than 0 and 1 leave it
	 * unchanged.
	 */
	public  ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int position) {
        	mViewPager.setCurrentItem(position);
        	if (position==0) {
        		mSwitch.swithToPublic();
			}
        	if (position==1) {
        		mSwitch.swithToPrivacy();
			}
        }
    };

	/**
	 * Called by the switch; the page constants match the order in which initFragment adds the
	 * fragments.
	 */
	@Override
	public void toPublicTips() {
		mViewPager.setCurrentItem(PUBLIC_TIPS_PAGE);
	}

	@Override
	public void toPrivacyTips() {
		mViewPager.setCurrentItem(PRIVACY_TIPS_PAGE);
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
	
}
