/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value of one node
 * at the time it was read.
 */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.find(value, path));
    }

    public Object getValue() {
        return value;
    }
}
