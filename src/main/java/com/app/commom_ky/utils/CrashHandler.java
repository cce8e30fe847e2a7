/*
 * Installs one shared handler as the process-wide default for uncaught exceptions. It logs each
 * crash, then passes it to whatever default was installed before, so that earlier handling still
 * happens.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs uncaught exceptions, then hands them on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        // The check stops a second init from storing this handler as its own previous one, which
        // would make uncaughtException call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("KySDK", "uncaught exception in " + t.getName(), e);
        // With no earlier default, the crash is only logged.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
