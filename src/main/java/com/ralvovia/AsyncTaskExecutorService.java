package com.ralvovia;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A replacement for AsyncTask: execute() runs onPreExecute on the caller, doInBackground on a
 * background thread (with null params) and then onPostExecute on the main thread.
 */
public abstract class AsyncTaskExecutorService<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params params);

    protected void onPostExecute(Result result) {
    }

    public void execute() {
        onPreExecute();
        EXECUTOR.execute(() -> {
            Result result = doInBackground(null);
            handler.post(() -> onPostExecute(result));
        });
    }
}
