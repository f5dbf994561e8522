package com.mivaro.harness;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mivaro.openplatform.sdk.net.utils.VolleyStatisticsManager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

/** Lets the main looper run, and the app's worker threads answer, until a condition holds (20 s at most). */
public final class Waits {

    private Waits() {
    }

    /** Runs what is due on the main looper between checks; true once the condition holds. */
    public static boolean until(Callable<Boolean> done) throws Exception {
        return until(Duration.ZERO, done);
    }

    /** As {@link #until(Callable)}, moving the main looper's clock on by step before each check. */
    public static boolean until(Duration step, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800; i++) {
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (done.call()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The next activity that the app starts, waiting while it runs; null if none starts. */
    public static Intent nextStarted(Duration step) throws Exception {
        Intent[] next = {null};
        until(step, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** How many answers from the path the app has taken in: its network layer logs each one on the main thread just before its callbacks. */
    public static int answered(Context context, String path) {
        File log = new File(VolleyStatisticsManager.getFeedbackFilePath(context));
        try {
            String taken = log.isFile() ? new String(Files.readAllBytes(log.toPath()), "GBK") : "";
            return taken.split(Pattern.quote(path + "\r\nresponse result:"), -1).length - 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
