/*
 * Drives MainActivity under Robolectric and checks what its dialogs and buttons do. Each test
 * launches the activity and idles the main looper, so posted ad answers and the database read
 * complete before the test asserts. The data-plan picker must store the plan in bytes, must
 * replace the single record with id 1 on a second apply, and must not reappear once a plan exists.
 * A blank amount raises an alert. The promo dialog is read from a JSON file that the database
 * property names, and it is skipped when the node disables it. Back finishes the activity and then
 * asks for an interstitial.
 */
package com.vellevio.internetdownloaduploadmeter.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.vellevio.internetdownloaduploadmeter.R;
import com.vellevio.internetdownloaduploadmeter.db.MobileUsageLeft;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clearing the property makes later database reads find no file, so they answer onCancelled
     * instead of showing a promo.
     */
    @After
    public void forgetDatabase() {
        System.clearProperty(Firebase.DATABASE_PROPERTY);
    }

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callbacks posted during launch: the ad answers and the database read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The unit spinner's positions are checked in the test below: 0 gives MB and 1 gives GB.
     */
    private static void apply(Dialog picker, String amount, int unitPosition) {
        ((EditText) picker.findViewById(R.id.etDataLeft)).setText(amount);
        ((Spinner) picker.findViewById(R.id.spDataIn)).setSelection(unitPosition);
        picker.findViewById(R.id.apply_button).performClick();
    }

    @Test
    public void pickerStoresPlanInBytesOnFirstLaunchAndOnCircleTap() {
        MainActivity main = launch();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        apply(picker, "2", 1);
        assertFalse(picker.isShowing());
        // "2" with position 1 gives 2 × 1024³ bytes, which is 2147483648.
        assertEquals(2L * 1024 * 1024 * 1024, main.searchForId(1).getTotalUsageallowed(), 0);

        // Tapping the circle opens a fresh picker rather than showing the first one again.
        main.ivCircle.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(picker, again);
        apply(again, "5", 0);
        // "5" with position 0 gives 5 × 1024² bytes, which is 5242880.
        assertEquals(5L * 1024 * 1024, main.searchForId(1).getTotalUsageallowed(), 0);
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        // Still one record with id 1, so the second apply replaced the plan instead of adding
        // another.
        assertEquals(1, realm.where(MobileUsageLeft.class).equalTo("id", 1).findAll().size());

        launch();
        // With a plan stored, a fresh launch opens no dialog, so the latest dialog is still the
        // earlier picker.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyPlanShowsAlert() {
        launch();
        // A lone space counts as no amount.
        apply(ShadowDialog.getLatestDialog(), " ", 0);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Enter Valid Value", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void shareOffersStoreLinkThroughChooser() {
        MainActivity main = launch();
        main.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the shared text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.vellevio.internetdownloaduploadmeter"));
    }

    @Test
    public void promoDialogShowsNodeWhenEnabled() throws Exception {
        // A temporary JSON file serves as the database for this test only.
        File database = File.createTempFile("firebase", ".json");
        database.deleteOnExit();
        // The "userad" node enables the promo and gives its title, message, button labels and
        // link.
        Files.write(database.toPath(), ("{\"userad\": {\"isEnable\": true, \"Title\": \"New app\", \"Message\": \"Try it\","
                + " \"yes\": \"Open\", \"no\": \"Later\", \"url\": \"http://example.com/app\"}}").getBytes());
        // Points the database read at the file; the @After method clears it again.
        System.setProperty(Firebase.DATABASE_PROPERTY, database.getPath());

        MainActivity main = launch();
        AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New app", ((TextView) promo.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Try it", ((TextView) promo.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Later", promo.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button closes the dialog and opens the node's url.
        promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(promo.isShowing());
        assertEquals("http://example.com/app", shadowOf(main).getNextStartedActivity().getDataString());

        // With isEnable false, the next launch must show no promo, so the latest dialog is
        // unchanged.
        Files.write(database.toPath(), "{\"userad\": {\"isEnable\": false}}".getBytes());
        launch();
        assertSame(promo, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksPresageForInterstitial() {
        MainActivity main = launch();
        main.onBackPressed();
        // Back finishes at once, before the ad request has had an answer.
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the ad SDK answer; a log of "ad not found" shows the request was made.
        assertTrue(ShadowLog.getLogsForTag("PRESAGE").stream().anyMatch(log -> log.msg.equals("ad not found")));
    }
}
