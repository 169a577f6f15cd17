/*
 * Gives feedback for a read barcode. prepare creates a full-volume tone generator on the
 * notification stream, playBeepSoundAndVibrate plays a short beep and vibrates, and release frees
 * the generator. All three are synchronized on the instance, so release cannot drop the generator
 * while a beep is being started.
 */
package com.lanleto.connect.barcode.client.android.capture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.lanleto.connect.barcode.client.android.capture.camera.CameraManager;

/**
 * Beeps and vibrates briefly when a barcode is read.
 */
public final class BeepManager {

	/**
	 * Tone length in milliseconds, passed to startTone.
	 */
	private static final int BEEP_MS = 150;
	private static final long VIBRATE_MS = 200L;
	private final Activity activity;
	private ToneGenerator toneGenerator;

	public BeepManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Readies the beep tone.
	 */
	public synchronized void prepare(CameraManager cameraManager) {
		// Repeated calls keep the one generator, and after release a call creates a new one.
		if (toneGenerator == null) {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
		}
	}

	public synchronized void playBeepSoundAndVibrate() {
		// Before prepare or after release, only the vibration happens.
		if (toneGenerator != null) {
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(VIBRATE_MS);
		}
	}

	public synchronized void release() {
		if (toneGenerator != null) {
			toneGenerator.release();
			toneGenerator = null;
		}
	}
}
