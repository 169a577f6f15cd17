package com.lanleto.connect.barcode.client.android.capture.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.lanleto.connect.camera.open.CameraOpener;
import com.lanleto.connect.camera.open.GingerbreadCameraOpener;

import java.io.IOException;
import java.util.List;

/**
 * Opens the camera, runs its preview on a surface and hands single preview frames to a handler.
 * The frame message carries the YUV bytes as obj and the preview width and height as arg1 and arg2.
 */
public final class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();
	private final Context context;
	private final View view;
	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera theCamera) {
			Handler handler;
			int what;
			synchronized (CameraManager.this) {
				handler = previewHandler;
				what = previewMessage;
				previewHandler = null;
			}
			if (handler != null) {
				Camera.Size size = theCamera.getParameters().getPreviewSize();
				handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
			}
		}
	};

	/**
	 * @param view the view the preview fills, used to place the framing rectangle
	 */
	public CameraManager(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * Opens the camera if needed and starts its preview on the holder's surface.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			Camera theCamera = ((CameraOpener) new GingerbreadCameraOpener().build()).open();
			if (theCamera == null) {
				throw new IOException("No camera to open");
			}
			camera = theCamera;
		}
		camera.setPreviewDisplay(holder);
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(parameters);
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "Camera rejected the parameters", e);
		}
		camera.startPreview();
		previewing = true;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * Stops the preview and drops any pending frame request.
	 */
	public synchronized void stopPreview() {
		previewHandler = null;
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Stops the preview and releases the camera.
	 */
	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Asks for the next preview frame, which is sent to handler as message what.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * The square, centred in the view, where the user should hold the barcode: 5/8 of the view's
	 * shorter side (the screen's while the view has no size yet).
	 */
	public Rect getFramingRect() {
		int width = view == null ? 0 : view.getWidth();
		int height = view == null ? 0 : view.getHeight();
		if (width == 0 || height == 0) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			width = metrics.widthPixels;
			height = metrics.heightPixels;
		}
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}
}
