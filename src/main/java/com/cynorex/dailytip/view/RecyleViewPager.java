/*
 * ViewPager whose page count follows the dots list. Each page is a placeholder image, and a
 * page-change listener moves the focused dot to the page being shown. The dots themselves are laid
 * out by the caller.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynorex.dailytip.R;

import java.util.List;

/**
 * Header pager with one page per dot; the dot of the page shown is the focused one.
 */
public class RecyleViewPager extends ViewPager {

	public RecyleViewPager(Context context, final List<View> dots) {
		super(context);
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The list is read on every call, so after changing it the adapter has to be told
				// with notifyDataSetChanged.
				return dots.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the view itself, which is what this identity check relies
				// on.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(getContext());
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Every page shows the same default banner image, and nothing here loads another
				// picture.
				page.setImageResource(R.drawable.banner_default_image);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view frees pages the pager no longer keeps around.
				container.removeView((View) object);
			}
		});
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Every dot is repainted on each selection, so exactly one of them has the focus
				// background.
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_normal);
				}
			}
		});
	}
}
