/*
 * Drives the scroll with a single Runnable that moves the list 2 px on each axis and re-posts
 * itself every 16 ms, about once per 60 Hz frame, for as long as running stays true. start and
 * stop change that flag and manage the posted callback.
 */
package com.evranor.makefriends.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that scrolls on by itself between start() and stop() (the reward broadcast).
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            // A run that was already queued when stop cleared the flag ends here and does not
            // re-post itself.
            if (running) {
                scrollBy(2, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        if (running) {
            // Stopping first removes the queued task, so a second start does not leave two copies
            // posting themselves and doubling the speed.
            stop();
        }
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        // The cleared flag would already make a pending run do nothing; removing the callback also
        // takes it out of the queue.
        removeCallbacks(autoPollTask);
    }
}
