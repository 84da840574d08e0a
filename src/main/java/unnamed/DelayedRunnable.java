/*
 * Wraps a Runnable for one-shot use: run calls the delegate and then clears it. After that, a
 * repeated run, like a null delegate, does nothing.
 */
package unnamed;

public class DelayedRunnable implements Runnable {

    public Runnable delegate = null;
    public long delay;

    public DelayedRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    public DelayedRunnable(Runnable delegate, long delay) {
        this.delegate = delegate;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (delegate != null) {
            delegate.run();
            delegate = null;
        }
    }
}
