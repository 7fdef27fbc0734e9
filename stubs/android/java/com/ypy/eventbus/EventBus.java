// Stand-in for the repackaged EventBus 2.x (com.ypy.eventbus): everything is inherited from de.greenrobot.event.EventBus.
package com.ypy.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {
    private static volatile EventBus defaultBus;

    public static EventBus getDefault() {
        if (defaultBus == null) {
            synchronized (EventBus.class) {
                if (defaultBus == null) {
                    defaultBus = new EventBus();
                }
            }
        }
        return defaultBus;
    }
}
