/*
 * Flips pages about their vertical center line, by 180 degrees per unit of position.
 */
package com.cynorex.dailytip.wedget.viewimage.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer extends BaseTransformer{

  @Override protected void onTransform(View view, float position) {
      final float rotation = 180f * position;
      // Past 90 degrees either way the page faces away and is hidden: position 0.6 gives 108
      // degrees and alpha 0.
      ViewHelper.setAlpha(view, rotation > 90f || rotation < -90f ? 0 : 1);
      ViewHelper.setPivotY(view, view.getHeight() * .5f);
      ViewHelper.setPivotX(view, view.getWidth() * .5f);
      ViewHelper.setRotationY(view, rotation);
  }
}
