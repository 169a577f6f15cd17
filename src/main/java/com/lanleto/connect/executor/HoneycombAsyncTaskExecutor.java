package com.lanleto.connect.executor;

import android.os.AsyncTask;

public final class HoneycombAsyncTaskExecutor implements AsyncTaskExecutor {

  @Override
  public void execute(AsyncTask task, Object... args) {
    // Runs beside the app's other tasks; args become the doInBackground parameters.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
  }

}
