/*
 * Builds the Universal Image Loader options used by lists and banners. Each call returns a new
 * options object.
 */
package com.cynorex.dailytip.utils;

import android.graphics.Bitmap;

import com.cynorex.dailytip.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Image display options for Universal Image Loader.
 */
public class Options {

    /**
     * Icons and avatars in lists: cached in memory and on disk, the round default head on a
     * missing or broken image.
     */
    public static DisplayImageOptions getListOptions() {
        // No loading placeholder is set for list images. RGB_565 uses half the memory of ARGB_8888
        // but has no alpha channel.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_round_head)
                .showImageOnFail(R.drawable.default_round_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Banner posters: the default banner while loading and on a missing or broken image.
     */
    public static DisplayImageOptions getBannerOptions() {
        // EXACTLY scales the decoded image down to the target view size. Like the list images,
        // banners use RGB_565 and are cached in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_default_image)
                .showImageForEmptyUri(R.drawable.banner_default_image)
                .showImageOnFail(R.drawable.banner_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
