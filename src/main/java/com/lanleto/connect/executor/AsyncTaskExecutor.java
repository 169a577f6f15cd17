/*
 * Abstracts how an AsyncTask is started, forwarding any given arguments to it.
 */
package com.lanleto.connect.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecutor {
    void execute(AsyncTask task, Object... args);
}
