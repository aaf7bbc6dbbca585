/*
 * Records a chapter id with the first and last visit timestamps stored for it; values are fixed
 * once built, since only getters are exposed.
 */
package com.jalnelin.android.service.firebase;

public class ReadChaptersDTO {
    private long chapterId;
    private long firstVisitTimestamp;
    private long lastVisitTimestamp;

    /**
     * Leaves all three fields at 0 unless they are filled by reflection.
     */
    public ReadChaptersDTO() {
    }

    public ReadChaptersDTO(long chapterId, long firstVisitTimestamp, long lastVisitTimestamp) {
        this.chapterId = chapterId;
        this.firstVisitTimestamp = firstVisitTimestamp;
        this.lastVisitTimestamp = lastVisitTimestamp;
    }

    public long getChapterId() {
        return chapterId;
    }

    public long getFirstVisitTimestamp() {
        return firstVisitTimestamp;
    }

    public long getLastVisitTimestamp() {
        return lastVisitTimestamp;
    }
}
