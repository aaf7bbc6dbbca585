/*
 * Stores events as rows of the event table through EventRepositoryParser and hands them back in
 * bulk, emptying the table once they are read.
 */
package com.jalnelin.android.repository;

import android.content.ContentValues;

import com.jalnelin.android.model.event.Event;
import com.jalnelin.android.model.event.EventsParser;
import com.jalnelin.android.model.repository.EventRepository;

import java.util.Set;

class EventRepositoryImpl extends AbstractRepository implements EventRepository {
    private final EventRepositoryParser eventRepositoryParser;

    EventRepositoryImpl(DBHelper dbHelper, EventRepositoryParser eventRepositoryParser) {
        super(dbHelper);
        this.eventRepositoryParser = eventRepositoryParser;
    }

    @Override
    public void logEvent(Event event) {
        ContentValues values = eventRepositoryParser.getEventContentValues(event);
        dbHelper.getWritableDatabase().insert("event", null, values);
    }

    @Override
    public void returnLogsEvent(Set<Event> events) {

        // Each event becomes its own insert, the same way logEvent writes one.
        for(Event event : events){
            ContentValues values = eventRepositoryParser.getEventContentValues(event);
            dbHelper.getWritableDatabase().insert("event", null, values);

        }

    }


    @Override
    public Set<Event> getAllEvents() {
        // The query runs before the delete, so rows are parsed into Event objects before the table
        // is cleared; both calls use the unfiltered spec, so every row is read and then removed.
        Set<Event> events = dbHelper.query(EventSpecification.allEvents(), new EventsParser());
        dbHelper.delete(EventSpecification.allEvents());
        return events;
    }


}
