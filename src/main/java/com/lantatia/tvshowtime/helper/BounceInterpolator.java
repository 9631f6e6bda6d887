package com.lantatia.tvshowtime.helper;

import android.view.animation.Interpolator;

/**
 * Damped spring: overshoots the end value and oscillates around it before settling. A smaller
 * amplitude damps faster; a higher frequency oscillates more.
 */
public class BounceInterpolator implements Interpolator {

    private final double mAmplitude;
    private final double mFrequency;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
