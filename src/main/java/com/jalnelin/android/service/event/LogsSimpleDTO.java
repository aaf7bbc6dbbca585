/*
 * Builds the reduced upload body with only an id and a logs list, leaving out the user_info block
 * and the advertising id. Events become EventDTO entries in iteration order, and an optional
 * voting is appended last.
 */
package com.jalnelin.android.service.event;

import android.content.Context;

import com.jalnelin.android.model.event.Event;
import com.jalnelin.android.model.event.EventVoting;
import com.jalnelin.android.user.UserDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class LogsSimpleDTO {
    private LogId id;
    private List<Object> logs;

    LogsSimpleDTO(Set<Event> allEvents,UserDetails user, Context context, EventVoting eventVoting, String fId) {
        id = new LogId(user, context, fId);
        // Sized for the events alone; adding a voting grows it by one.
        this.logs = new ArrayList<>(allEvents.size());

        for(Event event : allEvents){
            addLogs(event);
        }

        if (eventVoting != null)
            logs.add(eventVoting);
    }

    private void addLogs(Event event) {
        EventDTO eventsDTO = new EventDTO(event.getTimestamp(), event.getDescription(), event.getItemId());
        this.logs.add(eventsDTO);
    }
}
