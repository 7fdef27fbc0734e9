/*
 * Side menu with four entries that drives HomeFragment's pagers. Clicking an entry calls
 * switchPager with that entry's index (0 to 3) on the activity's HomeFragment. It then gives the
 * clicked entry the selected background, resets the other three to the transparent one, and
 * toggles the sliding menu. Entry order must match the order HomeFragment adds its pagers and
 * titles.
 */
package com.cynorex.dailytip.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.HomeActivity;
import com.cynorex.dailytip.framework.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;

public class LeftMenuFragment extends BaseFragment {
	private LinearLayout menu_item_coup;
	private LinearLayout menu_item_learned;
	private LinearLayout menu_item_hot;
	private LinearLayout menu_item_feedback;
	
	@Override
	public View initView() {
        view =View.inflate(context,R.layout.layout_menu_left, null);
        ViewUtils.inject(this, view);
        menu_item_coup = (LinearLayout) view.findViewById(R.id.menu_item_coup);
        menu_item_learned = (LinearLayout) view.findViewById(R.id.menu_item_learned);
        menu_item_hot = (LinearLayout) view.findViewById(R.id.menu_item_hot);
        menu_item_feedback = (LinearLayout) view.findViewById(R.id.menu_item_feedback);
        // The first entry starts highlighted to match HomeFragment showing pager 0 after
        // initPageData.
        menu_item_coup.setBackgroundResource(R.drawable.reside_selected_bg);
        menu_item_learned.setBackgroundResource(R.drawable.trans_bg);
        menu_item_hot.setBackgroundResource(R.drawable.trans_bg);
        menu_item_feedback.setBackgroundResource(R.drawable.trans_bg);
        menu_item_coup.setOnClickListener(clickLis);
        menu_item_learned.setOnClickListener(clickLis);
        menu_item_hot.setOnClickListener(clickLis);
        menu_item_feedback.setOnClickListener(clickLis);
   	  	// The menu comes from the hosting activity, so context must be a HomeActivity or this cast
   	  	// throws ClassCastException; it is toggled once as the view is built.
   	  	slidingMenu =((HomeActivity)context).getSlidingMenu();
        slidingMenu.toggle();
		return view;
	}

	/**
	 * The menu is static, so there is nothing to load.
	 */
	@Override
	public void initData() {
		
	}
	/**
	 * Each case follows the same three steps: switch the pager, move the highlight, toggle the
	 * menu. A new entry needs its own index, its own background reset and its own case here.
	 */
	private View.OnClickListener clickLis =new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // Index 0 selects HomeFragment's first pager; the learned, hot and feedback entries
            // use 1, 2 and 3.
            case R.id.menu_item_coup:
            	((HomeActivity)context).getHomeFragment().switchPager(0);
            	menu_item_coup.setBackgroundResource(R.drawable.reside_selected_bg);
                menu_item_learned.setBackgroundResource(R.drawable.trans_bg);
                menu_item_hot.setBackgroundResource(R.drawable.trans_bg);
                menu_item_feedback.setBackgroundResource(R.drawable.trans_bg);
                slidingMenu.toggle();
                break;
            case R.id.menu_item_learned:
            	((HomeActivity)context).getHomeFragment().switchPager(1);
            	menu_item_coup.setBackgroundResource(R.drawable.trans_bg);
                menu_item_learned.setBackgroundResource(R.drawable.reside_selected_bg);
                menu_item_hot.setBackgroundResource(R.drawable.trans_bg);
                menu_item_feedback.setBackgroundResource(R.drawable.trans_bg);
                slidingMenu.toggle();
                break;
           case R.id.menu_item_hot:
        	   ((HomeActivity)context).getHomeFragment().switchPager(2);
        	   menu_item_coup.setBackgroundResource(R.drawable.trans_bg);
               menu_item_learned.setBackgroundResource(R.drawable.trans_bg);
               menu_item_hot.setBackgroundResource(R.drawable.reside_selected_bg);
               menu_item_feedback.setBackgroundResource(R.drawable.trans_bg);
               slidingMenu.toggle();
               break;  
           case R.id.menu_item_feedback:
        	   ((HomeActivity)context).getHomeFragment().switchPager(3);
        	   menu_item_coup.setBackgroundResource(R.drawable.trans_bg);
               menu_item_learned.setBackgroundResource(R.drawable.trans_bg);
               menu_item_hot.setBackgroundResource(R.drawable.trans_bg);
               menu_item_feedback.setBackgroundResource(R.drawable.reside_selected_bg);
               slidingMenu.toggle();
               break; 
            }

        }
  };
}
