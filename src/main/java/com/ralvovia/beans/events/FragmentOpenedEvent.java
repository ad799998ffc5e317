package com.ralvovia.beans.events;

/**
 * Posted when a screen opens inside a tab; its name becomes the title.
 */
public class FragmentOpenedEvent {
    private final String name;

    public FragmentOpenedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
