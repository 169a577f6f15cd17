package com.lanleto.connect.barcode.client.android.capture;

import android.app.Activity;
import android.os.AsyncTask;

import com.lanleto.connect.executor.AsyncTaskExecutor;
import com.lanleto.connect.executor.HoneycombExecutorHolder;

/**
 * Finishes the activity after five minutes without a scan, so the camera does not run for
 * nothing. Each activity starts the wait again.
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	private final Activity activity;
	private final AsyncTaskExecutor taskExecutor;
	private AsyncTask inactivityTask;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		taskExecutor = (AsyncTaskExecutor) new HoneycombExecutorHolder().build();
	}

	/**
	 * Starts the five minute wait again.
	 */
	public synchronized void onActivity() {
		cancel();
		inactivityTask = new InactivityAsyncTask();
		taskExecutor.execute(inactivityTask);
	}

	public void onPause() {
		cancel();
	}

	public void onResume() {
		onActivity();
	}

	public void shutdown() {
		cancel();
	}

	private synchronized void cancel() {
		if (inactivityTask != null) {
			inactivityTask.cancel(true);
			inactivityTask = null;
		}
	}

	private final class InactivityAsyncTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			try {
				Thread.sleep(INACTIVITY_DELAY_MS);
			} catch (InterruptedException e) {
				// cancelled: onPostExecute is not called
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			activity.finish();
		}
	}
}
