/*
 * Shows a fixed picture above a local HTML page. It reuses the first image screen's layout, puts
 * drawable vp1 behind the image view and loads asset img_two.html with JavaScript enabled; the
 * back button finishes the activity.
 */
package com.cynorex.dailytip.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;

public class ImageTwoActivity extends BaseActivity {
    private ImageView mImg;
    private WebView mWebView;
    private Button button;

    @Override
    public void setContentLayout() {
        // Shares the activity_image_one layout, so the same view ids are looked up in initView.
        setContentView(R.layout.activity_image_one);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        mImg = (ImageView) findViewById(R.id.img_one_img);
        mWebView = (WebView) findViewById(R.id.img_one_wv);
        button = (Button) findViewById(R.id.register_title_btn_left);
    }

    @Override
    public void initEventListener() {
        // Only the back button's clicks are routed to onClickEvent here.
        button.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        mImg.setBackgroundResource(R.drawable.vp1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/img_two.html");
        // 使WebView自适应屏幕的大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.register_title_btn_left:
            finish();
            break;
        default:
            break;
        }
    }

}
