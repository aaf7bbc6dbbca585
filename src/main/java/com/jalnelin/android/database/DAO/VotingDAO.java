/*
 * Declares the Room queries for votings and their answer vote counts, plus one default method that
 * combines a voting update with a vote increment.
 */
package com.jalnelin.android.database.DAO;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalnelin.android.database.entity.Voting;

import io.reactivex.Maybe;

import java.sql.Date;

@Dao
public interface VotingDAO {


    /**
     * IGNORE keeps an existing row with the same key and drops the new one without an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(Voting Voting);

    @Delete
    void delete(Voting Voting);

    @Update
    int updateVoting(Voting Voting);

    /**
     * votingId and answerIndex select the VotingAnswers row to increment. Nothing checks that they
     * belong to voting.
     */
    default void insertVotingAnswer(long votingId, int answerIndex, Voting voting){
        // The voting row is written before the answer's count rises, and the implementing class
        // runs both steps inside one transaction.
        updateVoting(voting);
        incrementChooseAnswer(votingId,answerIndex);
    }

    @Query("UPDATE Voting SET answerIndex = :answerIndex, lastAnswerDate = :lastAnswerDate WHERE id = :id")
    void setChosenAnswer(long id, int answerIndex, Date lastAnswerDate);

    /**
     * The subquery reads the same row's current votes and adds one, so 4 becomes 5; if no row
     * matches, nothing changes.
     */
    @Query("UPDATE VotingAnswers SET votes = (SELECT votes + 1 FROM VotingAnswers WHERE votingId = :votingId AND orderIndex = :orderIndex) WHERE votingId = :votingId AND orderIndex = :orderIndex ")
    void incrementChooseAnswer(long votingId, int orderIndex);

    /**
     * SQLite sorts NULL first in ascending order, so if any voting has no lastAnswerDate, that row
     * is the one updated.
     */
    @Query("UPDATE Voting SET answerIndex = :answerIndex, lastAnswerDate = :lastAnswerDate WHERE id = (SELECT id  FROM Voting order by lastAnswerDate LIMIT 1) ")
    void restoreVoting(int answerIndex, Date lastAnswerDate);

    @Query("SELECT * FROM Voting  order by finishDate limit 1")
    Maybe<Voting> getCurrentVoting();

    @Query("SELECT * FROM Voting WHERE lastAnswerDate IS NOT NULL  order by lastAnswerDate LIMIT 1")
    Maybe<Voting> getLastVoting();

}
