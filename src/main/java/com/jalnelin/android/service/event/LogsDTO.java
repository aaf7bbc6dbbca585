/*
 * Packages a set of events and the user's details into one data object. Each event becomes an
 * EventDTO holding its timestamp as JSON-formatted time, its description and its item id, added in
 * the set's iteration order.
 */
package com.jalnelin.android.service.event;

import com.jalnelin.android.model.event.Event;
import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.user.UserDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the event logs together with the user info.
 */
class LogsDTO {
    private List<EventDTO> logs;
    private UserInfo user_info;

    LogsDTO(Set<Event> events, UserDetails userDetails) {
        // Pre-sized to the event count, since every event adds exactly one entry.
        logs = new ArrayList<>(events.size());
        user_info = new UserInfo(userDetails);

        Iterator<Event> e = events.iterator();
        while (e.hasNext()) {
            Event event = e.next();
            addLogs(event);
        }
    }

    private void addLogs(Event event) {
        // The raw event timestamp is converted with Time.getJsonTime before being stored.
        String jsonTime = Time.getJsonTime(event.getTimestamp());
        logs.add(new EventDTO(jsonTime, event.getDescription(), event.getItemId()));
    }

}
