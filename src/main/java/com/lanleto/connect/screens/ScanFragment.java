/*
 * Runs a camera barcode scanner, with a full-screen SurfaceView for the preview and a
 * ViewfinderView drawn over it. Each onResume builds a new CameraManager, but the camera only
 * opens from surfaceCreated through initCamera. initCamera creates a CaptureHandler and posts any
 * result stored while no handler existed. Decoded results come back through handleDecode, which
 * resets the inactivity timer, parses the result, marks its points on the bitmap and passes the
 * parsed result to the listener the caller set. onPause quits the handler and closes the camera,
 * and setUserVisibleHint locks landscape while the screen is shown and returns to the user's
 * orientation when it is hidden.
 */
package com.lanleto.connect.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.lanleto.connect.R;
import com.lanleto.connect.ScanResult;
import com.lanleto.connect.ScanResultListener;
import com.lanleto.connect.barcode.client.android.capture.BeepManager;
import com.lanleto.connect.barcode.client.android.capture.CaptureHandler;
import com.lanleto.connect.barcode.client.android.capture.FinishListener;
import com.lanleto.connect.barcode.client.android.capture.InactivityTimer;
import com.lanleto.connect.barcode.client.android.capture.ViewfinderView;
import com.lanleto.connect.barcode.client.android.capture.camera.CameraManager;
import com.lanleto.connect.barcode.client.android.capture.result.ScanResultParser;
import com.lanleto.connect.services.AccessChecker;
import com.lanleto.connect.services.AccountStore;
import com.lanleto.connect.services.BackKeyHandler;
import com.lanleto.connect.services.FragmentSwitcher;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Fragment that shows the camera preview with a viewfinder on top and hands decoded barcodes to a
 * {@link ScanResultListener}.
 */
public final class ScanFragment extends Fragment implements SurfaceHolder.Callback {

	private static final String TAG = ScanFragment.class.getSimpleName();
	private ScanResultListener resultListener;
	private CaptureHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides whether onResume waits for a
	 * surface callback, and it keeps surfaceCreated from opening the camera twice.
	 */
	private boolean hasSurface;
	private Collection decodeFormats;
	private Map decodeHints; 
	/**
	 * Reset to null on each resume and handed to the CaptureHandler that initCamera builds.
	 */
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private CameraManager cameraManager;
	/**
	 * Holds a result that arrived while no handler existed, until initCamera's flush posts it.
	 */
	private Result lastResult;
	private Tracker tracker;
	SurfaceView surfaceView;
	AccountStore accountStore;
	AccessChecker connectivity;
	Boolean loggedIn;
	FragmentSwitcher navigator; 
	private Fragment pageFragment;
	
	/**
	 * Marks where the decoder found the code on the captured bitmap, scaling each point by
	 * scaleFactor: a point at (100, 50) with factor 0.5 is drawn at (50, 25).
	 */
	private void drawResultPoints(Bitmap barcode, float scaleFactor, Result rawResult) {
		ResultPoint[] points = rawResult.getResultPoints();
		if (points != null && points.length > 0) {
			Canvas canvas = new Canvas(barcode);
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#c099cc00"));
			// Two points are joined by a 4 px line. Four points from UPC-A or EAN-13 become two
			// lines at the default stroke width. Any other count is drawn as 10 px dots.
			if (points.length == 2) {
				paint.setStrokeWidth(4.0f);
				drawLineBetween(canvas, paint, points[0], points[1], scaleFactor); 
			} else if (points.length == 4 && (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawResult
					.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
				// UPC-A / EAN-13 with four points: draw two separate lines
				drawLineBetween(canvas, paint, points[0], points[1], scaleFactor); 
				drawLineBetween(canvas, paint, points[2], points[3], scaleFactor); 
			} else {
				paint.setStrokeWidth(10.0f);
				for (ResultPoint point : points) {
					canvas.drawPoint(scaleFactor * point.getX(), scaleFactor * point.getY(), paint); 
				}
			}
		}
	}

	/**
	 * While no handler exists, the result is only stored in lastResult. Once a handler exists, the
	 * new result (or else the stored one) is posted as DECODE_SUCCEEDED and lastResult is cleared.
	 * Calling with (null, null) only flushes a stored result.
	 */
	private void deliverResult(Bitmap barcode, Result rawResult) {
		if (handler == null) {
			lastResult = rawResult;
		} else {
			// A new result replaces a stored one, so at most one result is posted per call.
			if (rawResult != null) {
				lastResult = rawResult;
			}
			if (lastResult != null) {
				Message message = Message.obtain(handler, CaptureHandler.DECODE_SUCCEEDED, lastResult);
				handler.sendMessage(message);
			}
			lastResult = null;
		}
	}

	private static void drawLineBetween(Canvas canvas, Paint paint, ResultPoint from, ResultPoint to, float scaleFactor) {
		// A line is skipped when either end is null.
		if (from != null && to != null) {
			canvas.drawLine(scaleFactor * from.getX(), scaleFactor * from.getY(), scaleFactor * to.getX(), scaleFactor * to.getY(), paint); 
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starting without a surface makes the first onResume register the surface callback
		// instead of treating a surface as present.
		hasSurface = false;
		tracker = EasyTracker.getInstance(this.getActivity());
		accountStore = new AccountStore(this.getActivity());
		// Read once at creation; onResume uses it when it finds a surface already present.
		loggedIn = accountStore.isLoggedIn();
		connectivity = new AccessChecker(this.getActivity());
		navigator = new FragmentSwitcher(this.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		// The view is built in code. createContentView also creates the inactivity timer and beep
		// manager that onResume, onPause and onDestroy use.
		return createContentView();
	}
	
	@Override
	public void onDestroy() {
		Log.e("onDestroy","onDestroy");
		// The timer exists only once createContentView has run.
		inactivityTimer.shutdown();
		super.onDestroy();
		// Hiding after destroy returns the activity, if still attached, to the user's orientation.
		this.setUserVisibleHint(false);
	}
	
	@Override
	public void onPause() {
		// Clearing handler makes initCamera build a fresh CaptureHandler after resume. It also
		// makes deliverResult store results instead of posting them to the quit handler.
		if (handler != null) {
			handler.quit();
			handler = null;
			Log.e("(handler != null)","(handler != null)");
		}
		// The next onResume builds a new CameraManager, so the closed driver is not reused.
		inactivityTimer.onPause();
		beepManager.release();
		cameraManager.closeDriver();
		// Without a surface, the callback registered in onResume is removed, so a surface that
		// appears while paused does not open the camera.
		if (!hasSurface) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
			Log.e("if (!hasSurface)","if (!hasSurface)");
		}

		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e("onResume","onResume");
		tracker.set("&cd", "Scan");
		tracker.send(MapBuilder.createAppView().build());
		// The viewfinder and beep manager are pointed at the new manager before the camera opens.
		cameraManager = new CameraManager(getActivity(), getView());
		viewfinderView.setCameraManager(cameraManager);
		
		viewfinderView.setBackgroundColor(Color.TRANSPARENT);
		// Clearing the handler here makes initCamera build a new CaptureHandler for this resume.
		handler = null;
		
		showViewfinder();
				
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// With a surface already present, no surfaceCreated follows and the camera is not opened.
		// Instead the screen switches to the home page when logged in, and otherwise to the about
		// page, online or bundled.
		if (hasSurface) {
			
			if(loggedIn) {
				pageFragment = new HomeFragment();
				navigator.switchContent(pageFragment);
			} else {
				if(connectivity.isOnline()) {
					pageFragment = new WebFragment("http://app.badgeportal.example/about.aspx", "Badge Portal");
					navigator.switchContent(pageFragment);
				} else {
					pageFragment = new WebFragment("file:///android_asset/www/about.html", "Badge Portal");
					navigator.switchContent(pageFragment);
				}
			}
		} else {
			Log.e("onResume else !hasSurface","onResume else !hasSurface");
			// Without a surface, the camera waits for surfaceCreated; older Android versions need
			// the push-buffer type for a camera preview.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		beepManager.prepare(cameraManager);
		inactivityTimer.onResume();
		characterSet = null;
		
		BackKeyHandler keyHandler = new BackKeyHandler(getActivity());
		// The root must be focusable and focused for the key listener to receive Back.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus(); 
		getView().setOnKeyListener(new ScanKeyListener(this,keyHandler));
		
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// A null holder from surfaceCreated ends here with an exception.
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided"); 
		}
		// A second surface callback would otherwise open the driver and build a handler twice.
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?"); 
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// onResume and onPause clear the handler, so normally a new one is built here.
			if (handler == null) {
				handler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
			}
			// Posts any result stored while there was no handler.
			deliverResult(null, null);
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			showCameraError();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e); 
			showCameraError();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged here; initCamera then throws IllegalStateException.
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!"); 
		}
		// Repeated creation callbacks initialize the camera only once.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared; the camera is closed in onPause.
		hasSurface = false;
	}

	@Override
	public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        // createContentView and onDestroy call this directly, so the orientation follows this
        // screen's lifecycle as well as the pager's hints.
        if (isFragmentVisible_) {
             Activity activity = getActivity();
             if(activity!=null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            Activity activity = getActivity();
            if(activity!=null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
	
	private void handleDecodedResult(Result rawResult, ScanResult result, Bitmap barcode) {

		// Only the preview stays visible after a decode; onResume shows the viewfinder again.
		viewfinderView.setVisibility(View.GONE);

		 // With no listener set, the parsed result is dropped.
		 if (resultListener != null ) {
			 resultListener.onScanResult(result);
		 }
	}

	public void showViewfinder() {
		viewfinderView.setVisibility(View.VISIBLE);
	}

	private void showCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("Sorry, the Android camera encountered a problem. You may need to restart the device.");
		builder.setPositiveButton("OK", new FinishListener(getActivity()));
		builder.setOnCancelListener(new FinishListener(getActivity()));
		builder.show();
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public View createContentView() {
		
		FrameLayout frame = new FrameLayout(getActivity());
		// One MATCH_PARENT params object is shared by the frame and both children.
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frame.setLayoutParams(layoutParams);
		
		surfaceView = new SurfaceView(getActivity());
		surfaceView.setLayoutParams(layoutParams);

		viewfinderView = new ViewfinderView(getActivity());
		viewfinderView.setLayoutParams(layoutParams);
		viewfinderView.setBackgroundColor(Color.TRANSPARENT);

		// camera preview below, viewfinder overlay on top
		frame.addView(surfaceView);
		frame.addView(viewfinderView);
				
		inactivityTimer = new InactivityTimer(getActivity());
		beepManager = new BeepManager(getActivity());

		// Locks landscape as soon as the view is built.
		this.setUserVisibleHint(true);
		
		return frame;		
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Null while paused and before initCamera has run.
	 */
	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Takes a decoded result: the points are drawn only when a captured bitmap is given, and the
	 * viewfinder is hidden and the listener notified after that.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		inactivityTimer.onActivity();
		ScanResult result = ScanResultParser.parse(rawResult);
		if (barcode != null) {
			drawResultPoints(barcode, scaleFactor, rawResult);
		}
		handleDecodedResult(rawResult, result, barcode);
	}

	public void setResultListener (ScanResultListener resultListener) {
		// Both scan listeners set this to the hosting activity right after construction, before
		// any decode can arrive.
		this.resultListener = resultListener;
	}
}
