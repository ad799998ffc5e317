package com.ralvovia.beans.events;

/**
 * Posted after a field is saved from the edit form, so its view opens again.
 */
public class FieldEditedEvent {
    private final long id;

    public FieldEditedEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
