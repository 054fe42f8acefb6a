package com.ralviza.druginfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralviza.druginfo.view.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app as Android does: SplashActivity, which installs drug.db on a worker thread and
 * then opens MainActivity.
 */
public final class TestApp {

    public static MainActivity launch() {
        Intent main = awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Runs the main looper until the activity starts another one, for up to five seconds. */
    public static Intent awaitNextActivity(Activity activity) {
        for (int i = 0; i < 50; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("no activity was started");
        return null;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
