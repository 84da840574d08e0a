/*
 * Listener that combines the result, update and pair callbacks with frame and page notifications.
 * FrameInfo and PageInfo each get a progress form (percent, offset, height, maxHeight), a size
 * form, a success flag, and an end-progress form.
 */
package unnamed;

public interface ResultListener extends CombinedCallback, PairCallback {
    void onFrameFloat(FrameInfo frame, float percent, int offset, int height, int maxHeight);

    void onFrameInt(FrameInfo frame, int height, int maxHeight);

    void onFrameBool(FrameInfo frame, boolean success);

    void onPageFloat(PageInfo page, float percent, int offset, int height, int maxHeight);

    void onPageInt(PageInfo page, int height, int maxHeight);

    void onPageBool(PageInfo page, boolean success);

    void onEndFloat(FrameInfo frame, float percent, int offset, int height, int maxHeight);

    void onEndPage(PageInfo page, float percent, int offset, int height, int maxHeight);
}
