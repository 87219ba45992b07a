/*
 * Stand-in for the uni-app plugin bridge: events go by name between the page and the app.
 */
package com.absir.uniplugin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbCenter {
    public interface EventListener {
        void onEvent(String name, String data);
    }

    private static final AbCenter ME = new AbCenter();
    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>();

    public static AbCenter ME() {
        return ME;
    }

    public void addEventListener(String name, EventListener listener) {
        listeners.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void postEvent(String name, String data) {
        for (EventListener listener : listeners.getOrDefault(name, List.of())) {
            listener.onEvent(name, data);
        }
    }
}
