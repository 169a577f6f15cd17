package com.lanleto.connect.barcode.client.android.capture;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanleto.connect.barcode.client.android.capture.camera.CameraManager;
import com.lanleto.connect.screens.ScanFragment;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan on the main thread: asks the camera for preview frames, has a decode thread read
 * them with ZXing, and hands a decoded result (message {@link #DECODE_SUCCEEDED}, a Result) to
 * {@link ScanFragment#handleDecode}. After a result no more frames are asked for.
 */
public final class CaptureHandler extends Handler {

	/** Decode thread: a preview frame (obj byte[], arg1 width, arg2 height). */
	public static final int DECODE = 101;
	/** Main thread: the frame held no barcode. */
	public static final int DECODE_FAILED = 102;
	/** Main thread: a barcode was read (obj Result). */
	public static final int DECODE_SUCCEEDED = 103;

	private final ScanFragment fragment;
	private final CameraManager cameraManager;
	private final BeepManager beepManager;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private boolean scanning = true;

	/**
	 * Starts the decode thread and asks for the first frame. The camera preview must be running.
	 */
	public CaptureHandler(ScanFragment fragment, Collection decodeFormats, Map baseHints, String characterSet,
			CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
		this.cameraManager = cameraManager;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		beepManager = new BeepManager(fragment.getActivity());
		beepManager.prepare(cameraManager);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == DECODE) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};
		cameraManager.requestPreviewFrame(decodeHandler, DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			scanning = false;
			beepManager.playBeepSoundAndVibrate();
			fragment.handleDecode((Result) message.obj, null, 1f);
			break;
		case DECODE_FAILED:
			if (scanning) {
				cameraManager.requestPreviewFrame(decodeHandler, DECODE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stops asking for frames, ends the decode thread and drops results not yet delivered.
	 */
	public void quit() {
		scanning = false;
		cameraManager.stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// the thread ends on its own
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		beepManager.release();
	}

	/**
	 * Runs on the decode thread: reads the whole frame's luminance (the Y plane) and reports back.
	 */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no barcode in this frame
		} catch (IllegalArgumentException e) {
			// frame smaller than width x height
		} finally {
			reader.reset();
		}
		if (rawResult != null) {
			obtainMessage(DECODE_SUCCEEDED, rawResult).sendToTarget();
		} else {
			obtainMessage(DECODE_FAILED).sendToTarget();
		}
	}
}
