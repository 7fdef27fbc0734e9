/*
 * Shows the web page whose address arrives in the "notificationUrl" extra, under a fixed title,
 * with a back button that only closes the screen.
 */
package com.cynorex.dailytip.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 通知详情: the page of a notification message ("notificationUrl").
 */
@EActivity(R.layout.activity_notification_detail)
public class NotificationDetailActivity extends BaseActivity {

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;
    @ViewById(R.id.webView)
    WebView webView;

    @AfterViews
    protected void initViews() {
        tvBarTitle.setText("通知详情");
        // JavaScript is on so that script-driven pages render. UTF-8 is the fallback for pages
        // that declare no charset.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The address comes straight from the extra that the opening screen set.
        webView.loadUrl(getIntent().getStringExtra("notificationUrl"));
    }

    @Click(R.id.back)
    protected void goback() {
        finish();
    }
}
