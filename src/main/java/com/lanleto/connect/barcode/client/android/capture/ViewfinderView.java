/*
 * Draws the scanning overlay from the framing rectangle that CameraManager computes. Four
 * translucent bands cover everything around the rectangle, then a white border outlines it.
 * drawViewfinder only asks for a redraw.
 */
package com.lanleto.connect.barcode.client.android.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.lanleto.connect.barcode.client.android.capture.camera.CameraManager;

/**
 * Overlay on the camera preview: darkens everything outside the framing rectangle and draws a
 * border around it.
 */
public final class ViewfinderView extends View {

	private static final int MASK_COLOR = 0x60000000;
	private static final float BORDER_WIDTH = 4f;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CameraManager cameraManager;

	public ViewfinderView(Context context) {
		super(context);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Until setCameraManager is called, nothing is drawn and the preview stays uncovered.
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// The top, left, right and bottom bands tile the area outside the frame without overlap.
		// For an 800x1280 view the frame is 150,390 to 650,890, so the bands cover y 0 to 390, x 0
		// to 150 and x 650 to 800 between y 390 and 890, and y 890 to 1280.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		// The one paint is switched to stroke here and back to fill at the next draw, so the fill
		// bands must come first.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(BORDER_WIDTH);
		paint.setColor(Color.WHITE);
		canvas.drawRect(frame, paint);
	}
}
