// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database): the error
// handed to ValueEventListener.onCancelled. The in-process stand-in has no permissions or network,
// so it raises none itself; the class exists for the listeners' signatures.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    /**
     * Only this code is defined here, while DatabaseError also names codes such as
     * PERMISSION_DENIED and DISCONNECTED.
     */
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    public static DatabaseError fromException(@NonNull Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred: " + e.getMessage());
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
