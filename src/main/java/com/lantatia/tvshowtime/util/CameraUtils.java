/*
 * Chooses a preview frame-rate range from the camera parameters passed in; invoke() scans the
 * supported ranges and stores a min and max that the getters return, so call invoke() before
 * reading them.
 */
package com.lantatia.tvshowtime.util;

import android.hardware.Camera;

import java.util.List;

public class CameraUtils {

	private Camera.Parameters cameraParams;
	private int maxFps;
	private int minFps;

	public CameraUtils(Camera.Parameters params) { this.cameraParams = params; }

	public int getMaxFps() { return maxFps; }

	public int getMinFps() { return minFps; }

	public CameraUtils invoke() {
		List<int[]> fpsRanges = cameraParams.getSupportedPreviewFpsRange();
		maxFps = 1;
		minFps = 1;
		for (int[] range : fpsRanges) {
			// A range is taken only if it raises one bound and does not lower the other, so a
			// higher max with a lower min is skipped.
			if ( range [ 1 ] > maxFps && range [ 0 ] > minFps ) {
				maxFps = range [ 1 ];
				minFps = range [ 0 ];
			} else if ( range [ 1 ] > maxFps && range [ 0 ] == minFps ) {
				maxFps = range [ 1 ];
			} else if ( range [ 1 ] == maxFps && range [ 0 ] > minFps ) {
				minFps = range [ 0 ];
			}
		}
		return this;
	}
}
