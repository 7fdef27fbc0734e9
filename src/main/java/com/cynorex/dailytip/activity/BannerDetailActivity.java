/*
 * Shows one notice. initViews reads the notice id from the intent, configures the WebView and asks
 * BannerDetailPresenter for the detail, which comes back through setBannerDetail or one of the
 * failure callbacks. setBannerDetail turns the body's media tokens into sized img tags, prepends a
 * stylesheet and loads the HTML. When a page finishes loading, a script hooks every image's click
 * to the JavascriptInterface registered as "imagelistner", which opens ShowWebImageActivity_ with
 * the page's image URLs.
 */
package com.cynorex.dailytip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IBannerDetailView;
import com.cynorex.dailytip.model.entity.BannerDetail;
import com.cynorex.dailytip.model.entity.Media;
import com.cynorex.dailytip.presenter.BannerDetailPresenter;
import com.cynorex.dailytip.utils.BaseTools;
import com.cynorex.dailytip.utils.DataTools;
import com.cynorex.dailytip.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_banner_detail)
public class BannerDetailActivity extends BaseActivity implements IBannerDetailView {

    private static final String TAG = BannerDetailActivity.class
            .getSimpleName();

    // Views
    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;
    @ViewById(R.id.back)
    TextView tvGoback;
    @ViewById(R.id.ss_htmlprogessbar)
    ProgressBar progressBar;
    @ViewById(R.id.ivBannerImage)
    ImageView ivBannerImage;
    @ViewById(R.id.wbBannerWebView)
    WebView wbBannerWebView;

    // datas
    private long noticeId;
    /**
     * The presenter gets this activity as its view, and its results arrive through the
     * IBannerDetailView methods below.
     */
    private BannerDetailPresenter presenter = new BannerDetailPresenter(this);
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    @AfterViews
    protected void initViews() {
        // The header image stays hidden; all content is shown in the WebView.
        this.ivBannerImage.setVisibility(View.GONE);
        this.options = Options.getBannerOptions();
        this.progressBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Defaults to -1 when the intent carries no noticeId, and that value is still sent to the
        // presenter.
        noticeId = intent.getLongExtra("noticeId", -1);
        tvBarTitle.setText("公告详情");
        // The WebView must be configured before the request, because the result is loaded straight
        // into it.
        initWebView();
        presenter.getBannerDetail(noticeId);

    }

    private void initWebView() {
        progressBar.setVisibility(View.VISIBLE);
        // WebView 加载web资源
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT);
        WebSettings webSettings = wbBannerWebView.getSettings();
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置排版引擎
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置可以挂载插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 支持缩放
        webSettings.setSupportZoom(true);
        /* 设置网页背景为透明色 */
        wbBannerWebView.setBackgroundResource(R.color.transparent);
        // 为图片添加click事件
        wbBannerWebView.addJavascriptInterface(new JavascriptInterface(
                getApplicationContext()), "imagelistner");
        // The chrome client moves the progress bar. The view client hides the bar when a page
        // finishes or fails, and adds the image click script once loading is done.
        wbBannerWebView.setWebChromeClient(new MyWebChromeClient());
        wbBannerWebView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void setBannerDetail(BannerDetail detail) {
        // Inline styles for the page body (grey background, 20px text, 180% line height),
        // prepended to the generated HTML.
        final String cssLabel = "<style type=\"text/css\">body{margin:0;background-color:#f6f6f6;line-height:180%;font-size:20px;color:#323232}</style>";
        String httpContent = cssLabel
                + replace(detail.contentHelper.currentContent, detail).trim();
        Log.e(TAG, "httpContent:" + detail.contentHelper.currentContent);
        // With a null base URL the page is loaded as about:blank, so relative links in the content
        // have no site to resolve against.
        wbBannerWebView.loadDataWithBaseURL(null, httpContent, "text/html",
                "utf-8", null);
    }

    @Click(R.id.back)
    protected void goback() {
        finish();
    }

    @Override
    public void getNetDataFailed() {
        showShortToast(getNetDataFailed);
    }

    @Override
    public void connectServerFailed() {
        showShortToast(connectServerFailed);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is left alone for onPageFinished to hide.
            if (newProgress != 100) {
                progressBar.setProgress(newProgress);// progressBar即页面中的那条加载时显示的水平进度条
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Returning true keeps navigation inside this WebView. The image interface is removed
         * first, so pages reached through links have no imagelistner object.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            view.removeJavascriptInterface("imagelistner");
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // html加载完成之后，添加监听图片的点击js函数
            addImageClickListner();
            progressBar.setVisibility(View.GONE);
            wbBannerWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Only the progress bar is hidden on error; the WebView keeps whatever it already
            // showed.
            progressBar.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    // 注入js函数监听
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        wbBannerWebView
                .loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\");"
                        + "var imgurl=''; "
                        +
                        "for(var i=0;i<objs.length;i++)  {" +
                        "imgurl+=objs[i].src+',';" +
                        "    objs[i].onclick=function()  "
                        + "    {  "
                        + "        window.imagelistner.openImage(imgurl);  "
                        + "    }" + "  }" + "})()");
    }

    // js通信接口
    public class JavascriptInterface {

        private Context context;

        /**
         * Holds the application context, which is why the intent below needs
         * FLAG_ACTIVITY_NEW_TASK.
         */
        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Called from page JavaScript on a WebView thread, not the UI thread. img is the
         * comma-joined src list built by the injected script and ends in a comma. split drops the
         * trailing empty piece, so "a.jpg,b.jpg," gives two entries; these are only logged, while
         * the intent carries the raw string under "image".
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {

            String[] imgs = img.split(",");

            ArrayList<String> imgsUrl = new ArrayList<>();
            for (String s : imgs) {
                imgsUrl.add(s);
                Log.i("图片的URL>>>>>>>>>>>>>>>>>" , s);
            }

            Intent intent = new Intent();
            intent.putExtra("image", img);
            intent.setClass(context, ShowWebImageActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }

    }

    /**
     * Replaces each token of three hashes, MEDIA#, 1 to 3 digits and three hashes (e.g.
     * ###MEDIA#7###) with an img tag. Media entries are taken in list order by match count, not by
     * the number in the token. Matching runs over the unchanged input while the replacements build
     * up in newStr.
     */
    private String replace(String str, BannerDetail bannerDetail) {
        String regex = "[#]{3}MEDIA#[0-9]{1,3}[#]{3}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // 匹配位置基于原始字符串，替换结果写入 newStr
        String newStr = str;
        int count = 0;
        while (matcher.find()) {
            String temp = str.substring(matcher.start(), matcher.end());
            System.out.println("temp---->" + temp);
            // The k-th match uses the k-th entry of mediaItemModelList.
            Media media = bannerDetail.contentHelper.mediaItemModelList
                    .get(count);
            // src is HTML-escaped so quotes or ampersands in the URL cannot end the attribute
            // early.
            String src = media.src == null ? null : TextUtils.htmlEncode(media.src);
            String attribute = media.attribute;
            // An attribute of one character or less stops processing, and the text is returned
            // with only the tokens handled so far replaced.
            if (attribute.length() <= 1) {
                return newStr;
            }
            // attribute has the form "width*height" with numbers that may have decimals; each side
            // is truncated to int, and an empty side leaves that value at 0.
            String jicha = attribute.substring(0, attribute.indexOf("*"));
            String jichaB = jicha.trim();
            int width = 0;
            if (!"".equals(jichaB)) {
                width = (int) Float.parseFloat(jichaB);
            }

            String jichaC = attribute.substring(attribute.indexOf("*") + 1,
                    attribute.length());
            int height = 0;
            if (!"".equals(jichaC.trim())) {
                height = (int) Float.parseFloat(attribute.substring(
                        attribute.indexOf("*") + 1, attribute.length()).trim());
            }
            // Images wider than the screen in dp are scaled down keeping their aspect ratio. For
            // example, with a 360 dp screen and "720*480" the ratio is 0.5, giving width 360 and
            // height 240.
            if (width > DataTools.px2dip(this,
                    BaseTools.getWindowsWidth(this))) {
                double ratio = DataTools.px2dip(this,
                        BaseTools.getWindowsWidth(this)) * 1.0 / width;

                height = (int) (height * ratio);
                width = DataTools.px2dip(this, BaseTools.getWindowsWidth(this));

            }
            System.out.println("screenWidth----->"
                    + DataTools
                    .px2dip(this, BaseTools.getWindowsWidth(this)));
            System.out.println("media...width=" + width);
            System.out.println("media...height=" + height);
            // Counted before the tag is chosen, so the next match uses the next media entry
            // whichever branch runs below.
            count++;
            // Width 0 means no size was given, so the tag carries neither width nor height; the
            // next branch keeps only the width when height is 0.
            if (width == 0) {
                newStr = newStr.replace(temp, "<img src=\"" + src + "\" \""
                        + " alt=\"\"/>");
                continue;
            }
            if (height == 0) {
                newStr = newStr.replace(temp, "<img src=\"" + src + "\" " + "width=\""
                        + width + "\" \"" + " alt=\"\"/>");
                continue;
            }
            newStr = newStr.replace(temp, "<img src=\"" + src + "\" " + "width=\""
                    + width + "\" " + "height=\"" + height + "\" alt=\"\"/>");
        }
        str = newStr;
        return str;
    }

}
