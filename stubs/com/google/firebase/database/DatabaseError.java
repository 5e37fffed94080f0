/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). The in-memory tree
 * never cancels a listener, so no error is ever made.
 */
package com.google.firebase.database;

/**
 * Empty here, unlike Firebase's DatabaseError, which carries a code and message.
 */
public class DatabaseError {
}
