/*
 * Maps animation progress through a piecewise exponential curve of the input scaled by 8. The
 * result is multiplied by a static normalizer so that input 0 gives 0 and input 1 gives 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class OvershootInterpolator implements Interpolator {
    private static final float normalizer;
    private static final float offset;

    static {
        // Both constants are computed once from the curve's value at 1, which pins the curve's
        // endpoint to 1.
        normalizer = 1.0F / computeOvershootCurve(1.0F);
        offset = 1.0F - normalizer * computeOvershootCurve(1.0F);
    }

    private static float computeOvershootCurve(float input) {
        input *= 8.0F;
        return input < 1.0F ? input - (1.0F - (float) Math.exp((double) (-input))) : 0.63212055F * (1.0F - (float) Math.exp((double) (1.0F - input))) + 0.36787945F;
    }

    @Override
    public float getInterpolation(float input) {
        input = normalizer * computeOvershootCurve(input);
        return input > 0.0F ? input + offset : input;
    }
}
