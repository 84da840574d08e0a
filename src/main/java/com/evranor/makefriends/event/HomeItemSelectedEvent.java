package com.evranor.makefriends.event;

/**
 * A user on the home list was greeted from a detail screen: position in the list, and whether
 * it is the lower (second) person of a paired row.
 */
public class HomeItemSelectedEvent {
    private int position;
    private boolean isSecond;

    public HomeItemSelectedEvent(int position) {
        this.position = position;
    }

    public HomeItemSelectedEvent(int position, boolean isSecond) {
        this.position = position;
        this.isSecond = isSecond;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSecond() {
        return isSecond;
    }
}
