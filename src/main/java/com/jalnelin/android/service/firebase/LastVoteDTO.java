/*
 * Holds the last vote's answer, date and total vote count for the uploaded snapshot; the
 * no-argument constructor leaves all three fields at zero.
 */
package com.jalnelin.android.service.firebase;

public class LastVoteDTO {

    private int answer;
    private long date;
    private long totalVotesCount;

    public LastVoteDTO() {

    }

    public LastVoteDTO(int answer, long date, long totalVotesCount) {
        this.answer = answer;
        this.date = date;
        this.totalVotesCount = totalVotesCount;
    }

    public int getAnswer() {
        return answer;
    }

    public long getDate() {
        return date;
    }

    public long getTotalVotesCount() {
        return totalVotesCount;
    }


}
