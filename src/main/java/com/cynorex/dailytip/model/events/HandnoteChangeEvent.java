/*
 * Immutable event that carries one flag, read through isChanged.
 */
package com.cynorex.dailytip.model.events;

/**
 * Posted when the data behind it has changed; isChanged tells whether to reload.
 */
public class HandnoteChangeEvent {

    private boolean changed;

    /**
     * The flag cannot change after construction.
     */
    public HandnoteChangeEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
