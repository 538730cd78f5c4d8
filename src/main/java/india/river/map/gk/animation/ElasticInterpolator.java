/*
 * Maps animation progress t to a damped cosine wave around 1, so an animated value overshoots its
 * end and settles back toward it.
 */
package india.river.map.gk.animation;

import android.view.animation.Interpolator;

/**
 * Damped oscillation interpolator.
 */
public final class ElasticInterpolator implements Interpolator {
    private double decay = 1.0, frequency = 10;

    public ElasticInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float t) {
        /* elastic interpolator */
        double elastic = -1 * Math.pow(Math.E, -t/decay) * Math.cos(frequency * t)  + 1;
        // At t = 0 the result is 0; with decay 1 and frequency 10, t = 1 gives 1 + 0.368 × 0.839 ≈
        // 1.31, which overshoots 1.
        return (float)elastic;
    }
}
