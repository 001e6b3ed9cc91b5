package zentelor.panchange.offlineapp.custom;

import android.view.animation.Interpolator;

/**
 * Starts at 0 and swings about 1 at the given frequency, the swing dying away by the given
 * amplitude, so that it ends at about 1.
 */
public class ShakeInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public ShakeInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-Math.exp(-time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
