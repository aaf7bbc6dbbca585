// Stand-in for com.google.firebase.database.Transaction (Firebase Realtime Database, served by no
// registry).
package com.google.firebase.database;

public class Transaction {
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean success;

        private Result(boolean success) {
            this.success = success;
        }
    }

    /**
     * resultData is ignored; the handler's MutableData is stored instead.
     */
    public static Result success(MutableData resultData) {
        return new Result(true);
    }

    public static Result abort() {
        return new Result(false);
    }
}
