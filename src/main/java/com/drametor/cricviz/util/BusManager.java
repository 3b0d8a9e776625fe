package com.drametor.cricviz.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one lazily created EventBus shared by the whole app.
 */
public class BusManager {
    private static EventBus bus;

    /*TODO Creation won't be thread safe for now*/
    public static EventBus getInstance() {
        // Two threads calling this at the same time can each create their own bus.
        if (bus == null) {
            bus = new EventBus();
        }
        return bus;
    }

}
