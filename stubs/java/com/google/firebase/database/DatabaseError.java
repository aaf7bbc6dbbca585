// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, served by no
// registry). The in-memory tree never fails, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
