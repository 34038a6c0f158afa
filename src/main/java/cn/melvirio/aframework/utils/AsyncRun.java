package cn.melvirio.aframework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a background thread or on the main thread.
 */
public class AsyncRun {

    public static void runInBack(Runnable r) {
        new Thread(r).start();
    }

    public static void runInMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
