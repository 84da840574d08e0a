// Stand-in for the SVGA player's animation callback (library not served).
package unnamed;

public interface SVGACallback {
    void onFinished();

    void onPause();

    void onStep(int frame, double percentage);
}
