/*
 * Takes the comma-separated URL list from the "image" extra, shows its first URL as text and loads
 * that image through the shared image loader with the banner options. Tapping the image closes the
 * screen.
 */
package com.cynorex.dailytip.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.utils.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows an image of a web page full size. The pages pass every image URL of the page in "image",
 * each followed by a comma; the first is shown. A tap closes it.
 */
@EActivity(R.layout.show_webimage)
public class ShowWebImageActivity extends BaseActivity {

    @ViewById(R.id.show_webimage_imageview)
    ImageView imageView;
    @ViewById(R.id.show_webimage_imagepath_textview)
    TextView tvImagePath;

    @AfterViews
    protected void initViews() {
        String images = getIntent().getStringExtra("image");
        // split keeps the first element whether or not a comma follows: "a.jpg,b.jpg," and "a.jpg"
        // both give "a.jpg". A missing extra is turned into a string first, so split is never
        // called on null.
        String imagePath = images == null ? "" : images.split(",")[0];
        tvImagePath.setText(imagePath);
        ImageLoader.getInstance().displayImage(imagePath, imageView, Options.getBannerOptions());
    }

    @Click(R.id.show_webimage_imageview)
    protected void close() {
        finish();
    }
}
