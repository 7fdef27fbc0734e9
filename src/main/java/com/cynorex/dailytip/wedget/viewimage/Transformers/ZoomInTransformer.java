/*
 * Shrinks pages about their center as position moves from 0 toward -1 or 1, and makes them fully
 * transparent outside [-1,1].
 */
package com.cynorex.dailytip.wedget.viewimage.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ZoomInTransformer extends BaseTransformer{

  @Override
  protected void onTransform(View view, float position) {
        // Positions -0.5 and 0.5 both give a scale of 0.5, and position 0 gives 1.
        float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        ViewHelper.setScaleX(view,scale);
        ViewHelper.setScaleY(view, scale);
        ViewHelper.setPivotX(view, view.getWidth()*0.5f);
        ViewHelper.setPivotY(view, view.getHeight()*0.5f);
        ViewHelper.setAlpha(view, (position < -1f || position > 1f) ? 0.0f : 1f - (scale - 1f));
    }
}
