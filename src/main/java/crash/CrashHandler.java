/*
 * Handles uncaught exceptions: it logs the thread's name and the stack trace under the
 * CrashHandler tag. It then passes the same thread and throwable to the handler kept in the
 * application's defaultExceptionHandler field.
 */
package crash;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quavalix.ruanku.application.Application;

/** Logs an uncaught exception, then hands it on to the handler the application kept. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Application application;

    public CrashHandler(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), throwable);
        Thread.UncaughtExceptionHandler next = application.defaultExceptionHandler;
        // With no kept handler, the exception is only logged and nothing here ends the process.
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }
}
