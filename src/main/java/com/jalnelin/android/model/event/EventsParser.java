/*
 * Turns each remaining cursor row into an Event through EventFactory, using the "message" and
 * "type" columns. EmptyEvent results are dropped, and the LinkedHashSet keeps row order while
 * discarding events that are equal to ones already added.
 */
package com.jalnelin.android.model.event;

import android.database.Cursor;

import com.jalnelin.android.repository.ResultParser;

import java.util.LinkedHashSet;
import java.util.Set;

public class EventsParser implements ResultParser<Event> {

    @Override
    public Set<Event> parse(Cursor cursor) {
        Set<Event> events = new LinkedHashSet<>();
        // Iteration starts from the cursor's current position, so rows the cursor has already
        // passed are not read.
        while (cursor.moveToNext()) {
            Event e = EventFactory.loadEvent(cursor.getString(cursor.getColumnIndex("message")), cursor.getString(cursor.getColumnIndex("type")));
            if (!(e instanceof EmptyEvent)) {
                events.add(e);
            }
        }
        return events;
    }
}
