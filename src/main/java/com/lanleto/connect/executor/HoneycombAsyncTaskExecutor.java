package com.lanleto.connect.executor;

import android.os.AsyncTask;

public final class HoneycombAsyncTaskExecutor implements AsyncTaskExecutor {

  @Override
  public void execute(AsyncTask task, Object... args) {
    // Uses the task's default executor; args become the doInBackground parameters.
    task.execute(args);
  }

}
