// Stand-in for xUtils 2's BitmapUtils: hands image loading on to Universal Image Loader, which the app initialises.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {
    /** Null until a loading image is configured: the loader's default options apply. */
    private DisplayImageOptions options;

    /**
     * The context is ignored here, unlike xUtils, where BitmapUtils uses it to place its disk
     * cache.
     */
    public BitmapUtils(Context context) {
    }

    public void display(ImageView container, String uri) {
        ImageLoader.getInstance().displayImage(uri, container, options);
    }

    public void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    public void cancel() {
        ImageLoader.getInstance().stop();
    }

    public void configDefaultLoadingImage(int resId) {
        options = new DisplayImageOptions.Builder().showImageOnLoading(resId)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }
}
