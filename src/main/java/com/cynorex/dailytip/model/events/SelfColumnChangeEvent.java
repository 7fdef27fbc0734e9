/*
 * Event that hands receivers the changed Column object itself.
 */
package com.cynorex.dailytip.model.events;

import de.greenrobot.daoexample.Column;

/**
 * Carries the user's own column after it has been changed.
 */
public class SelfColumnChangeEvent {

    private Column column;

    /**
     * Stores the reference as given, so later edits to that Column show through getColumn.
     */
    public SelfColumnChangeEvent(Column column) {
        this.column = column;
    }

    public Column getColumn() {
        return column;
    }
}
