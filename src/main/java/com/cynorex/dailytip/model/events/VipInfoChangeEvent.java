/*
 * Immutable event that carries one flag, read through isChanged.
 */
package com.cynorex.dailytip.model.events;

/**
 * Posted when the data behind it has changed; isChanged tells whether to reload.
 */
public class VipInfoChangeEvent {

    private boolean changed;

    /**
     * Passing false tells receivers there is nothing to reload.
     */
    public VipInfoChangeEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
