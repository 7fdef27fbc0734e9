/*
 * Runs a swipeable tour of four full-screen images and, from the last image, ends the first run.
 * initViews gives the ViewPager an adapter that builds one stretched ImageView per page on demand.
 * It also adds a listener that shows the start button only when the final page is selected.
 * Pressing the button stores that the first run is over, opens the login screen and closes the
 * guide.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.constants.SettingKey;
import com.cynorex.dailytip.utils.ConfigSPUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

/**
 * 引导页: shown on the first run only; its last page leads on to login and ends the first run.
 */
@EActivity(R.layout.activity_guide)
@Fullscreen
public class GuideActivity extends BaseActivity {

    /**
     * Array order is page order. The adapter's count and the last-page index both come from this
     * length, so a fifth image would move the start button to page five with no other change.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.guide1, R.drawable.guide2,
            R.drawable.guide3, R.drawable.guide4};

    @ViewById(R.id.view_pager)
    ViewPager viewPager;
    @ViewById(R.id.btnGuideStart)
    Button btnStart;

    @Override
    public boolean isSupportSlide() {
        // The first-run flag is cleared only in start(), so the guide has to be left through its
        // button.
        return false;
    }

    @AfterViews
    protected void initViews() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is the ImageView itself, as returned by instantiateItem, so
                // identity is the whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                // FIT_XY stretches each image to fill the pager, whatever its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(GUIDE_IMAGES[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager keeps only nearby pages. Removing the view here drops it, and going
                // back to that page rebuilds it through instantiateItem.
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows on the last page only.
                btnStart.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The button has to be hidden by hand because the listener is only added after the
        // adapter, so nothing has run for the first page.
        btnStart.setVisibility(View.GONE);
    }

    @Click(R.id.btnGuideStart)
    protected void start() {
        ConfigSPUtil.saveBooleanData(SettingKey.isFirstTimeUseApp, false);
        startActivity(new Intent(this, LoginActivity_.class));
        // finish keeps Back on the login screen from returning to the guide.
        finish();
    }
}
