package com.ralvovia.beans.events;

/**
 * Posted when a field row's delete button is tapped, with the row's adapter position.
 */
public class ItemDeletedSwipeEvent {
    private final int position;

    public ItemDeletedSwipeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
