/*
 * Leaves pages at negative positions where they are and moves the others left by their width times
 * their position.
 */
package com.cynorex.dailytip.wedget.viewimage.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer{
    @Override
    protected void onTransform(View view, float position) {
       if (position<0){
           ViewHelper.setTranslationX(view, 0);
       }else {
           // For example, width 400 at position 0.5 gives a translation of -200.
           ViewHelper.setTranslationX(view, -view.getWidth()*position);
       }
    }
}
