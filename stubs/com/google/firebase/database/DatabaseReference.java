/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a reference to one
 * node of the in-memory tree, by its path.
 */
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    /**
     * Returns nothing and notifies listeners synchronously, while Firebase's setValue returns a
     * Task.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
