// Stand-in for the Umeng Social SDK's UMImage: an image to share, given as a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    /**
     * Only the resource form exists here; Umeng's UMImage also takes a URL, a file or a bitmap.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
