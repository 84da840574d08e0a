/*
 * Static helpers for threading and toasts: a cached thread pool for background work, a main-looper
 * Handler for UI posts, and one shared Toast reused for messages. Reusing the Toast means a new
 * message replaces the text on screen instead of queuing behind it.
 */
package com.sylavex.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ToastUtils {

    private static Handler handler;
    private static ExecutorService pool;

    /**
     * Shared by both show methods. Whichever method creates it first fixes its duration, short or
     * long, because later calls only change the text.
     */
    private static Toast toast;

    static {
        // Creates threads on demand and reuses idle ones, so the number of threads is not bounded.
        pool = Executors.newCachedThreadPool();
        handler = new Handler(Looper.getMainLooper());
    }


    public static void runOnThread(Runnable run) {
        pool.execute(run);
    }


    public static Handler getMainHandler() {
        return handler;
    }

    public static void runOnUIThread(Runnable run) {
        handler.post(run);
    }

    public static void showSafeToast(Context context, String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A worker thread (OkGoUtils' token refresh) can't make a Toast: it is shown from the main thread.
            runOnUIThread(() -> showSafeToast(context, msg));
            return;
        }
        // A null context shows nothing.
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Has no thread check, so it must be called on the main thread. It creates the Toast with a
     * long duration only if none exists yet.
     */
    public static void showSingleToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }
        toast.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
