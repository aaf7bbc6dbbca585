/*
 * Query specification for the event table ordered by time, either unfiltered or restricted to a
 * set of uuids bound through one placeholder each.
 */
package com.jalnelin.android.repository;

import android.text.TextUtils;

import com.jalnelin.android.model.event.EventContract;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class EventSpecification extends AbstractQuerySpecification {

    private Set<String> uuid = new HashSet<>();


    private EventSpecification() {
    }


    @Override
    public String getSelection() {
        String selection = null;
        // An empty uuid set leaves the selection null, which matches every event.
        if (!uuid.isEmpty()) {
            selection = "uuid IN ("
                    + TextUtils.join(",", Collections.nCopies(uuid.size(), "?"))
                    + ")";
            args.addAll(uuid);
        }

        return selection;
    }

    @Override
    public String[] columns() {

        return EventContract.FeedEntry.ALL_COLUMNS;


    }

    @Override
    public String getTableName() {
        return "event";
    }

    @Override
    public String selectQuery() {
        return "event";
    }

    @Override
    public String sort() {

        return "time ASC";
    }

    static EventSpecification allEvents() {
        return new EventSpecification();
    }

    /**
     * Built exactly like allEvents, so it also selects every row.
     */
    static EventSpecification allEventsToSend() {
        return new EventSpecification();
    }

    /**
     * The given set replaces the default empty one and is used as is, not copied.
     */
    static EventSpecification eventWithIds(Set<String> uuids) {
        EventSpecification eventRepository = new EventSpecification();
        eventRepository.setUuid(uuids);
        return eventRepository;
    }


    private void setUuid(Set<String> uuid) {
        this.uuid = uuid;
    }
}
