/*
 * Plays a loaded raw sound once and vibrates the device. setRawResource creates the MediaPlayer
 * from the stored Context, and playBeepSoundAndVibrate starts it and releases it when playback
 * completes.
 */
package com.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * 提示音加震动
 */
public class SoundManager {

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private Context context;
	private MediaPlayer mediaPlayer;

	public SoundManager(Context context) {
		this.context = context;
	}

	/**
	 * 载入raw下的声音文件
	 */
	public void setRawResource(int resId) {
		// Replaces any earlier player reference without releasing it.
		mediaPlayer = MediaPlayer.create(context, resId);
	}

	/**
	 * 播放载入的声音并震动，播完释放
	 */
	public void playBeepSoundAndVibrate() {
		// MediaPlayer.create 载入失败时返回 null
		if (mediaPlayer != null) {
			// Playback releases the player on completion, so call setRawResource again before each
			// later play.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.start();
		}
		// The vibration runs even when no sound loaded.
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_DURATION);
	}
}
