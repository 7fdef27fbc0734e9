/*
 * Shows one of two bundled HTML agreement pages in a WebView, chosen by the "url" intent extra.
 * That extra holds a page title rather than an address: initViews puts it in the title bar, then
 * initWebView maps it to a local asset path.
 */
package com.cynorex.dailytip.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_protocol)
public class UserProtocolActivity extends BaseActivity{
    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;
    @ViewById(R.id.wbProtocol)
    WebView wbProtocol;
    String url;
    @AfterViews
    protected void initViews(){
        // The extra must equal one of the two titles compared in initWebView for a page to be
        // chosen; a null or unknown value matches neither.
        url = getIntent().getStringExtra("url");
        tvBarTitle.setText(url);
        // This runs after url is set, because initWebView reads that field to pick the page.
        initWebView();
    }

    @Click(R.id.ivGoback)
    protected void goback(){
        finish();
    }
    //服务协议网页
    private void initWebView(){
        // The two checks are independent and neither sets a default, so loadUrl stays the empty
        // string when the title matches neither one.
        String loadUrl = "";
        if("用户服务协议".equals(url)) {
            loadUrl = "file:///android_asset/fuwuxieyi.html";
        }
        if("隐私保护声明".equals(url)){
            loadUrl = "file:///android_asset/yinsishengming.html";
        }
        wbProtocol.loadUrl(loadUrl);
    }
}
