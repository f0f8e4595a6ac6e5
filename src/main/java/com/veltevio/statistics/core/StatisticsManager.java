package com.veltevio.statistics.core;

import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Statistics events of the app. There is no analytics server: each reported event is logged and
 * kept in memory, the latest 500 of them, until {@link #flush()}.
 * <p>
 * Usage: {@code StatisticsManager.getInstance().newEvent().put("page", "游戏").report(1700);}
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";

    /** How many reported events are kept; the oldest is dropped first. */
    private static final int MAX_EVENTS = 500;

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    /**
     * Only synchronized methods touch this list, so it is guarded by this instance's lock.
     */
    private final LinkedList<Event> events = new LinkedList<>();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /** Starts an event; add its parameters with put and send it with report. */
    public LogBuilder newEvent() {
        return new LogBuilder();
    }

    /** The events reported since the last flush, oldest first. */
    public synchronized List<Event> getEvents() {
        // Returns a copy, so callers can iterate while new events are being recorded.
        return new ArrayList<>(events);
    }

    /** Ends the current batch (the app calls it on exit): logs how many events it held and drops them. */
    public synchronized void flush() {
        Logger.i(TAG, "flush " + events.size() + " events");
        events.clear();
    }

    private synchronized void record(Event event) {
        // Keeps at most 500 events: the 501st report drops the oldest one first.
        if (events.size() >= MAX_EVENTS) {
            events.removeFirst();
        }
        events.add(event);
        Logger.i(TAG, event.toString());
    }

    /** Collects the parameters of one event. */
    public class LogBuilder {
        /**
         * Insertion order, so events log their parameters in put order. A repeated key keeps its
         * first position and takes the last value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public LogBuilder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** Records the event under its id. */
        public void report(int eventId) {
            // Event copies the map, so reporting this builder again or putting more keys later
            // leaves earlier events unchanged.
            record(new Event(eventId, params));
        }
    }

    /** One reported event: its id and parameters. */
    public static class Event {
        private final int id;
        private final Map<String, String> params;

        Event(int id, Map<String, String> params) {
            this.id = id;
            // The copy is unmodifiable, so callers of getParams cannot alter a recorded event.
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }

        public int getId() {
            return id;
        }

        public Map<String, String> getParams() {
            return params;
        }

        @Override
        public String toString() {
            return "event " + id + " " + params;
        }
    }
}
