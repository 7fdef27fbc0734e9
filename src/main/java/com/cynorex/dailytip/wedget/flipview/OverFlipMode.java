package com.cynorex.dailytip.wedget.flipview;

/**
 * Available overflip modes.
 */
public enum OverFlipMode {
    /**
     * Shows a glow effect similar to the Android standard line-glow.
     */
    GLOW,

    /**
     * Items are stretched and "elastically" move back to their original position.
     */
    RUBBER_BAND
}
