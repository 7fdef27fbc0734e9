/*
 * Tilts pages about their top-center point by -15 degrees per unit of position, with no horizontal
 * shift.
 */
package com.cynorex.dailytip.wedget.viewimage.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer{
  private static final float ROT_MOD = -15f;

  /**
   * Returns true to the base class's paging hook.
   */
  @Override protected boolean isPagingEnabled() {
      return true;
  }

  @Override protected void onTransform(View view, float position) {
      final float width = view.getWidth();
      // Position 1 gives -15 degrees, and position -0.5 gives 7.5 degrees.
      final float rotation = ROT_MOD * position;

      ViewHelper.setPivotX(view, width * 0.5f);
      ViewHelper.setPivotY(view, 0.0f);
      ViewHelper.setTranslationX(view, 0.0f);
      ViewHelper.setRotation(view, rotation);

  }
}
