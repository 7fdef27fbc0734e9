/*
 * Sets a page's alpha from its position: 0.6 when the page is more than one page away on either
 * side, and a fade in between.
 */
package com.cynorex.dailytip.wedget.viewimage.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FadeTransformer extends BaseTransformer{
	  @Override
	  protected void onTransform(View view, float position) {
	      // Within [-1,0] the alpha is position + 1, so -0.25 gives 0.75; within (0,1] it is 1 -
	      // position, so 0.4 gives 0.6.
	      if (position < -1) {
	          ViewHelper.setAlpha(view, 0.6f);
	      } else if (position <= 0) { // [-1,0]
	          // Fade the page in as it approaches the center
	    	  ViewHelper.setAlpha(view, position <= 0 ? position + 1 : 1 - position);
	      } else if (position <= 1) { // (0,1]
	          // Fade the page out.
	    	  ViewHelper.setAlpha(view, 1 - position);
	      } else if (position > 1) { // (1,+Infinity]
	    	  ViewHelper.setAlpha(view, 0.6f);
	      } else if (position == 0) {
	    	  ViewHelper.setAlpha(view, 1);
	      }
	  }
}
