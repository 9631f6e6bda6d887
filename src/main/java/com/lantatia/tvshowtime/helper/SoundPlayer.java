/*
 * Plays a raw sound resource once and releases the player when playback finishes.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

	public static void playSound(Context context, int resid) {
		MediaPlayer mediaPlayer = MediaPlayer.create(context, resid);
		// MediaPlayer.create returns null when the resource cannot be prepared, and in that case
		// nothing plays.
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				// Releasing on completion frees the player's resources, so repeated calls do not
				// pile up live players.
				if (player != null) {
					player.stop();
					player.release();
				}
			}
		});
		mediaPlayer.start();
	}
}
