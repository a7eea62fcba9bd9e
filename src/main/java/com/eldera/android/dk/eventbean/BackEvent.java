package com.eldera.android.dk.eventbean;

/**
 * An empty event class; when it is posted, only its type carries meaning.
 */
public class BackEvent {
}
