/*
 * Checks under Robolectric what the Application does when the process starts. It becomes the
 * static instance, a network client exists, exactly one notification channel is created, and a
 * CrashHandler becomes the default uncaught-exception handler. The second test replaces the app's
 * kept handler field and shows that the installed crash handler passes each throwable on to
 * whatever that field holds when the crash arrives.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.quavalix.ruanku.application.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import crash.CrashHandler;

/** A1: the process start as Android runs it, through the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void processStartSetsUpClientsChannelAndCrashHandler() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertSame(app, Application.instance);
        assertNotNull(network.DataHolder.getClient());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one channel is expected, so any extra channel created at start fails this.
        assertEquals(1, manager.getNotificationChannels().size());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void crashHandlerHandsOnToTheKeptHandler() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Throwable[] seen = new Throwable[1];
        // A one-element array lets the lambda record what it receives, because a lambda can only
        // capture effectively final locals.
        app.defaultExceptionHandler = (thread, e) -> seen[0] = e;
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, seen[0]);
        // Setting the field leaves the installed default untouched, so forwarding works by reading
        // the field at crash time, as the previous assertion showed.
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() == app.defaultExceptionHandler);
    }
}
