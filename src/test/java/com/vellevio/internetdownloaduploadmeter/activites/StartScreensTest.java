/*
 * Checks the start screens under Robolectric. The splash waits both for a five-second real-time
 * timer and for the ad networks' answers. The tests check that the splash opens the terms screen
 * only once, whichever of the two comes last, and that it forwards a "url" extra only when its own
 * intent had one. The terms screen keeps Accept hidden until its ad answer arrives. It then passes
 * the intent's data URI on as a "url" extra to MainActivity.
 */
package com.vellevio.internetdownloaduploadmeter.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.vellevio.internetdownloaduploadmeter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void splashOpensTermsAfterTimerAndAdAnswerPassingUrlExtras() throws InterruptedException {
        Activity withUrl = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("url", "http://example.com/a")).setup().get();
        // A second splash without "url" shows that nothing is forwarded when the extra is absent.
        Activity withoutUrl = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("other", "x")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both ad networks have answered, but the five seconds have not passed.
        assertNull(shadowOf(withUrl).peekNextStartedActivity());

        // Real time must pass for the timers; idling afterwards runs the starts that they queue.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        // Started activities are recorded for the whole app, in the order the two timers ended.
        Intent first = shadowOf(withUrl).getNextStartedActivity();
        Intent second = shadowOf(withUrl).getNextStartedActivity();
        // The order of the two starts is not fixed, so the forwarded intent is found by its extra.
        Intent forwarded = first.hasExtra("url") ? first : second;
        assertEquals(SplashScerenActivityTerm.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("http://example.com/a", forwarded.getStringExtra("url"));
        // The other splash forwards an intent with no extras at all, not an empty "url".
        assertNull((forwarded == first ? second : first).getExtras());
        assertTrue(withUrl.isFinishing());
    }

    @Test
    public void splashOpensTermsOnceWhenAdsAnswerAfterTimer() throws InterruptedException {
        // create() alone leaves the ad answers posted and not yet run.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Both ad networks answer only after the five seconds have passed.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        // A second start would show the splash opening the terms twice; none is recorded.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void termsShowAcceptOnceAdsAnsweredAndOpenMainWithUrl() {
        Activity term = Robolectric.buildActivity(SplashScerenActivityTerm.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/b"))).create().get();
        View accept = term.findViewById(R.id.ibAccept);
        assertEquals(View.INVISIBLE, accept.getVisibility());

        // Idling delivers the ad answer, which shows Accept.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        Intent main = shadowOf(term).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The data URI is passed on to the main screen as the "url" extra.
        assertEquals("http://example.com/b", main.getStringExtra("url"));
        assertTrue(term.isFinishing());
    }
}
