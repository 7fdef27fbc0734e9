package com.cynorex.dailytip.wedget.crouton;

/**
 * This interface provides a simple way to track the Crouton lifecycle, be it for animations or for
 * setting timeouts.
 */
public interface LifecycleCallback {

    /**
     * Called as soon as the view is added on screen.
     */
    void onDisplayed();

    /**
     * Called as soon as the view is removed from the screen.
     */
    void onRemoved();
}
