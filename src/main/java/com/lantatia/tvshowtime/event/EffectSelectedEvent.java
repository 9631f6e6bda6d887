/*
 * Pairs a VideoEffect with an int position, both set once in the constructor and read through
 * getters.
 */
package com.lantatia.tvshowtime.event;

import org.m4m.android.graphics.VideoEffect;

public class EffectSelectedEvent {
	int position;
	VideoEffect effect;

	public EffectSelectedEvent(int position, VideoEffect effect) {
		this.position = position;
		this.effect = effect;
	}

	public int getPosition() {
		return position;
	}

	public VideoEffect getEffect() {
		return effect;
	}
}
