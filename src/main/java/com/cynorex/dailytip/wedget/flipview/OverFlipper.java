package com.cynorex.dailytip.wedget.flipview;

import android.graphics.Canvas;

/**
 * An overflipper provides an overflip effect by moving views or drawing to the canvas.
 */
public interface OverFlipper {
    /**
     * @param before Old total overflip.
     * @param dif    Delta overflip.
     * @param maxOverFlip Max overflip.
     * @return The new total overflip.
     */
    float calculate(float before, float dif, float maxOverFlip);

    /**
     * In some cases the overview needs to take full control and prevent regular views from being
     * drawn.
     * 
     * <p/>
     * Note that onto could be modified to give a new result, if no other drawing should be canceled
     * (Return false)
     *
     * @param canvas A canvas to draw onto.
     * @return True if no other drawings should be processed.
     */
    boolean draw(Canvas canvas);

    /**
     * A minimal getter for the total overflip to draw in the right direction.
     * 
     * @return Current overflip.
     */
    float getTotalOverFlip();

    /**
     * The flipper signals its overflip effect has ended.
     */
    void overFlipEnded();
}
