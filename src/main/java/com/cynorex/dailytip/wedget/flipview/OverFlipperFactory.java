/*
 * Builds the OverFlipper for a mode: GLOW gets the FlipView it draws for, while RUBBER_BAND is
 * created without one.
 */
package com.cynorex.dailytip.wedget.flipview;

public class OverFlipperFactory {
    /**
     * A null mode throws NullPointerException at the enum switch.
     */
    static OverFlipper create(FlipView view, OverFlipMode mode) {
        OverFlipper flipper = null;
        switch (mode) {
            case GLOW:
                flipper = new GlowOverFlipper(view);
                break;
            case RUBBER_BAND:
                flipper = new RubberBandOverFlipper();
                break;
        }

        return flipper;
    }
}
