/*
 * Drives the app screen by screen. Each step takes the intent that the previous component started,
 * as Robolectric recorded it, and builds the next activity or service from that intent so that its
 * extras carry over. Between steps the main looper is idled, so posted ad answers and database
 * reads run. After two simulated seconds of service ticks, the text of the views that are shown is
 * printed.
 */
package com.vellevio.internetdownloaduploadmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellevio.internetdownloaduploadmeter.activites.MainActivity;
import com.vellevio.internetdownloaduploadmeter.activites.SplashActivity;
import com.vellevio.internetdownloaduploadmeter.activites.SplashScerenActivityTerm;
import com.vellevio.internetdownloaduploadmeter.services.CountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The host's part, here under Robolectric: launches the app from its launcher activity, starts
 * each activity and service that the app asks for, as Android would, and prints what the main
 * screen and its open dialogs show. README's start command runs it; mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // The splash starts the next screen only after its timer, so real time must pass. Each
        // loop sleeps 100 ms and then runs what was posted; the loop has no limit.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity term = Robolectric.buildActivity(SplashScerenActivityTerm.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the terms starts the main activity, which is picked up on the next line.
        term.findViewById(R.id.ibAccept).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(term).getNextStartedActivity())
                .setup().get();
        // The main activity's started-service intent is replayed, so the service starts the way
        // the app asked for it.
        Robolectric.buildService(CountService.class, shadowOf(main).getNextStartedService()).create()
                .startCommand(0, 1);
        // Two seconds of looper time run two of the service's once-a-second reads before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(main.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth first. Each TextView that is shown prints as "id-name: text", with
     * an empty name where the view has no id.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println((view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()))
                    + ": " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
