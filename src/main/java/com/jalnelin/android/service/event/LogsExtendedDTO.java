/*
 * Builds the extended upload body that Gson serializes by field name: an id, a logs list and a
 * user_info block with device and user details. Each stored event becomes an EventDTO, in the
 * set's iteration order. The optional voting is appended last.
 */
package com.jalnelin.android.service.event;

import android.content.Context;

import com.jalnelin.android.model.event.Event;
import com.jalnelin.android.model.event.EventVoting;
import com.jalnelin.android.user.UserDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class LogsExtendedDTO {
    private LogId id;
    private List<Object> logs;
    private UserInfo user_info;

    LogsExtendedDTO(Set<Event> allEvents, UserDetails user, Context context, EventVoting eventVoting, String aaid, String fId){
        id = new LogId(user, context, fId);
        this.logs = new ArrayList<>();
        this.user_info = new UserInfo(user, context, aaid);

        for (Event event : allEvents) {
            addLogs(event);
        }

        // logs is a List of Object, so the voting object can sit in it after the EventDTO entries;
        // a null voting adds nothing.
        if (eventVoting != null) {
            logs.add(eventVoting);
        }
    }

    private void addLogs(Event event) {
        EventDTO eventsDTO = new EventDTO(event.getTimestamp(), event.getDescription(), event.getItemId());
        this.logs.add(eventsDTO);
    }
}
