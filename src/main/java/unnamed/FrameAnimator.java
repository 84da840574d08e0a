/*
 * Plays a frame-by-frame animation on an ImageView. Each frame sets a drawable id as the
 * background and posts the next frame with postDelayed, so every frame, the first included,
 * appears interval milliseconds after the previous step. A listener hears start, repeat, finish
 * and pause events; a pause takes effect when the next pending frame fires.
 */
package unnamed;

import android.widget.ImageView;

public class FrameAnimator {
    private ImageView imageView;
    private int[] frames;
    private int interval;
    private int lastIndex;
    private boolean loop;
    private int state;
    private int resumeIndex;
    private FrameListener listener;
    private boolean paused;

    public FrameAnimator(ImageView imageView, int[] frames, int interval, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.interval = interval;
        // frames must hold at least one id. An empty array gives lastIndex -1, and the first
        // frame's array access then throws.
        lastIndex = frames.length - 1;
        this.loop = loop;

        showFrame(0);
    }

    private void showFrame(final int index) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        // The frame due at this point is not drawn. Its index is saved in
                        // resumeIndex and state is set to 4 before onPause is called.
                        state = 4;
                        resumeIndex = index;

                        if (listener != null) {
                            listener.onPause();
                        }
                    }

                    return;
                }
                if (index == 0 && listener != null) {
                    listener.onStart();
                }

                imageView.setBackgroundResource(frames[index]);
                // With three frames, lastIndex is 2 and frames 0, 1 and 2 play. A looping
                // animation then calls onRepeat and restarts at 0, which fires onStart again.
                // Without loop, onFinish is called and no further frame is posted.
                if (index == lastIndex) {
                    if (loop) {
                        if (listener != null) {
                            listener.onRepeat();
                        }

                        showFrame(0);
                    } else if (listener != null) {
                        listener.onFinish();
                    }

                } else {
                    showFrame(index + 1);
                }
            }
        }, interval);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public void stop() {
        pause();
    }

    public void pause() {
        paused = true;
    }

    public interface FrameListener {
        void onStart();
        void onFinish();
        void onRepeat();
        void onPause();
    }
}
