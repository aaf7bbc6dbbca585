/*
 * Read-only record of a vote, giving its time, id and index; the message is always "Voted". Built
 * only from within this package, since the constructor is package-private.
 */
package com.jalnelin.android.model.event;

public class EventVoting {
    private long timestamp;
    private String msg;
    private long id;
    private int index;

    EventVoting(long timestamp, long id, int index) {
        this.timestamp = timestamp;
        this.msg = "Voted";
        this.id = id;
        this.index = index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMsg() {
        return msg;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

}
