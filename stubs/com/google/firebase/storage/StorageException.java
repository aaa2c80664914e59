// Stand-in for com.google.firebase.storage.StorageException (Firebase Storage): the failure of a
// storage task (missing object, unreadable or unwritable file).
package com.google.firebase.storage;

import androidx.annotation.NonNull;

/**
 * Extends Exception directly here, while Firebase's StorageException extends FirebaseException, so
 * a catch of FirebaseException does not take it.
 */
public class StorageException extends Exception {

    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, @NonNull String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    static StorageException notFound() {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.", null);
    }

    static StorageException from(Throwable cause) {
        if (cause instanceof StorageException) {
            return (StorageException) cause;
        }
        return new StorageException(ERROR_UNKNOWN, "An unknown error occurred, please check the HTTP result code "
                + "and inner exception for server response. (" + cause + ")", cause);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
