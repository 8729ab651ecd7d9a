/*
 * Checks when LaunchActivity moves on to the next screen. It must wait two seconds after its
 * splash image loads, and go on at once when there is no image, when the image fails or when the
 * launch request fails. Each case is driven by calling the image listener or a new
 * LaunchResponseHandler directly, and its started screen is read with nextStarted before the next
 * case begins.
 */
package com.minedor.shark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.minedor.shark.AppTestBase;

import java.time.Duration;

import org.junit.Test;

/** The splash's timing, which StartUpTest leaves aside: 2 s after its image, at once without one. */
public class LaunchRulesTest extends AppTestBase {

    @Test
    public void splashWaitsTwoSecondsOnlyWhenItsImageLoads() {
        final LaunchActivity launch = start(LaunchActivity.class, new Intent());
        // The activity's own start-up first runs to its end, and that first started screen is
        // taken and set aside.
        idleUntil("the splash to end", () -> shadowOf(launch).peekNextStartedActivity() != null);
        nextStarted(launch);

        // Reporting the image as loaded starts the two-second wait: at 1990 ms nothing has
        // started, and 10 ms later, at 2000, the next screen starts.
        launch.imageLoadListener.onLoadingComplete("", launch.launchImage, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
        assertNull(shadowOf(launch).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        nextStarted(launch);

        // the request's start waits for its reply
        new LaunchResponseHandler(launch, launch).onStart();
        assertNull(shadowOf(launch).peekNextStartedActivity());
        // no image, a failed image, a failed request: on at once
        new LaunchResponseHandler(launch, launch).onSuccess(200, null, "{\"status\":0,\"url\":\"\"}");
        // With an empty image url the guide screen is what starts next.
        assertEquals(LaunchGuideActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
        launch.imageLoadListener.onLoadingFailed("", launch.launchImage, null);
        nextStarted(launch);
        new LaunchResponseHandler(launch, launch).onFailure("网络不给力, 请稍候重试!");
        nextStarted(launch);
    }
}
