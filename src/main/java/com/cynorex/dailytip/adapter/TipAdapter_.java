/*
 * Subclass of TipAdapter with a private constructor; getInstance_ builds a new instance on every
 * call, and rebind replaces the stored context_ and reruns init_, whose body is empty.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;

public final class TipAdapter_
    extends TipAdapter
{

    private Context context_;

    private TipAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static TipAdapter_ getInstance_(Context context) {
        return new TipAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
