package com.evranor.makefriends.event;

/**
 * A user on the nearby list was greeted from a detail screen.
 */
public class NearItemSelectedEvent {
    private int position;

    public NearItemSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
