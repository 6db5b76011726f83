package com.firebase.client;

/**
 * Stand-in for the Firebase client's FirebaseError, given when a read can't be done.
 */
public class FirebaseError {
    private final String message;

    public FirebaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
