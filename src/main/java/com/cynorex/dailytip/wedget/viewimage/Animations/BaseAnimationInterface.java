/*
 * Four callbacks, each given a View, around one item leaving the screen and the next one
 * appearing.
 */
package com.cynorex.dailytip.wedget.viewimage.Animations;

import android.view.View;

public interface BaseAnimationInterface {
    public void onPrepareCurrentItemLeaveScreen(View current);
    public void onPrepareNextItemShowInScreen(View next);
    public void onCurrentItemDisappear(View view);
    public void onNextItemAppear(View view);
}
