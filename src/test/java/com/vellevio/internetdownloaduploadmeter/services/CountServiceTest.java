/*
 * Runs the counting service under Robolectric with the main screen open. Each test sets the four
 * traffic counters by hand and advances the main looper one second per service tick. Setup clears
 * the stored records, sets every counter to 10 MB, and then starts the service from the intent the
 * activity started. The first tick therefore records 10 MB as today's start, and later counter
 * changes turn into exact byte amounts. The tests check the per-second speeds, today's mobile,
 * Wi-Fi and total split, the thirty-day list, and the data left on a plan.
 */
package com.vellevio.internetdownloaduploadmeter.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellevio.internetdownloaduploadmeter.R;
import com.vellevio.internetdownloaduploadmeter.activites.MainActivity;
import com.vellevio.internetdownloaduploadmeter.db.DailyUsage;
import com.vellevio.internetdownloaduploadmeter.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class CountServiceTest {
    /**
     * One megabyte in bytes, so expected amounts read in the units that the screen shows.
     */
    private static final int MB = 1024 * 1024;

    private MainActivity main;
    private Realm realm;

    @Before
    public void startMainAndService() throws ReflectiveOperationException {
        // The stored records outlive a test: start each one with none.
        Field tables = Realm.class.getDeclaredField("TABLES");
        tables.setAccessible(true);
        ((Map<?, ?>) tables.get(null)).clear();
        // Opened by the test itself to seed records and to read what the service stored.
        realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        // Set before the service starts, so onCreate seeds its last totals at 10 MB.
        traffic(10 * MB, 10 * MB, 10 * MB, 10 * MB);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts the service from the intent the activity started; the first tick is one second
        // away.
        Robolectric.buildService(CountService.class, shadowOf(main).getNextStartedService()).create()
                .startCommand(0, 1);
    }

    private static void traffic(int allReceived, int allSent, int mobileReceived, int mobileSent) {
        ShadowTrafficStats.setTotalRxBytes(allReceived);
        ShadowTrafficStats.setTotalTxBytes(allSent);
        ShadowTrafficStats.setMobileRxBytes(mobileReceived);
        ShadowTrafficStats.setMobileTxBytes(mobileSent);
    }

    /**
     * Advances the looper clock by one second, which runs exactly one service tick.
     */
    private static void oneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBytesPerSecondReceivedAndSent() {
        // 2048 bytes reach 1024 and show as "2.0 KB/s"; 512 stays below 1024 and shows as "512.0
        // B/s".
        traffic(10 * MB + 2048, 10 * MB + 512, 10 * MB, 10 * MB);
        oneSecond();
        assertEquals("2.0", main.tvDownloadCount.getText().toString());
        assertEquals("KB/s", main.tvDownloadMatric.getText().toString());
        assertEquals("512.0", main.tvUploadCount.getText().toString());
        assertEquals("B/s", main.tvUploadMatric.getText().toString());

        // The counters did not move, so the next tick's delta is 0.
        oneSecond();
        assertEquals("0.0", main.tvDownloadCount.getText().toString());
    }

    @Test
    public void keepsTodaysMobileWifiAndTotalUsage() {
        // The first tick creates today's record with every start value at 10 MB.
        oneSecond();
        traffic(13 * MB, 11 * MB, 11 * MB, 10 * MB + MB / 2);
        // All received 3 MB minus mobile 1 MB gives Wi-Fi 2 MB; all sent 1 MB minus mobile 0.5 MB
        // gives Wi-Fi 0.5 MB. Mobile is 1.5 MB, Wi-Fi 2.5 MB and the total 4 MB.
        oneSecond();
        DailyUsage today = realm.where(DailyUsage.class).equalTo("date", Utils.getTodayDate()).findFirst();
        assertEquals(String.valueOf(10 * MB), today.getStartAllDataRecived());
        assertEquals(MB, today.getTransferedMobileDataReceived());
        assertEquals(2 * MB, today.getTransferedWifiDataReceived());
        assertEquals(MB / 2, today.getTransferedWifiDataUpload());
        assertEquals("1.5 MB", today.getMobileUsage());
        assertEquals("2.5 MB", today.getWifiUsage());
        assertEquals("4.0 MB", today.getTotalUsage());
    }

    @Test
    public void listShowsThirtyDaysNewestFirst() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        realm.beginTransaction();
        // Takes id 1, so the service's new record gets the count plus one, which is 2, with no
        // clash.
        DailyUsage yesterday = realm.createObject(DailyUsage.class, 1);
        yesterday.setDate(Utils.getDate(cal.getTime()));
        yesterday.setMobileUsage("12.5 MB");
        realm.commitTransaction();
        traffic(10 * MB + MB / 2, 10 * MB + MB / 2, 10 * MB, 10 * MB);
        // Today's record is created here with start values of 10.5 MB; the next tick adds 0.5 MB
        // each way, which is the 1.0 MB total.
        oneSecond();
        traffic(11 * MB, 11 * MB, 10 * MB, 10 * MB);
        oneSecond();

        ListAdapter list = main.listView.getAdapter();
        // The list always has thirty rows. Row 0 is today, labelled "today", and days with no
        // record show "0 MB".
        assertEquals(30, list.getCount());
        View today = list.getView(0, null, main.listView);
        assertEquals("today", text(today, R.id.tvDate));
        assertEquals("1.0 MB", text(today, R.id.tvTotalData));
        assertEquals(main.getResources().getColor(R.color.todayHeaderMonthBG),
                ((ColorDrawable) today.findViewById(R.id.tvDate).getBackground()).getColor());
        View previous = list.getView(1, null, main.listView);
        assertEquals(Utils.getDate(cal.getTime()), text(previous, R.id.tvDate));
        assertEquals("12.5 MB", text(previous, R.id.tvMobileData));
        assertEquals(main.getResources().getColor(R.color.dateWifiHeaderBG),
                ((ColorDrawable) previous.findViewById(R.id.tvDate).getBackground()).getColor());
        assertEquals("0 MB", text(list.getView(29, null, main.listView), R.id.tvMobileData));
    }

    @Test
    public void dataLeftIsPlanLessMobileUsedFromPlanDate() {
        realm.beginTransaction();
        // This day falls before the plan's date, so its 100 MB must not reduce the data left.
        DailyUsage beforePlan = realm.createObject(DailyUsage.class, 1);
        beforePlan.setDate("2000-01-01");
        beforePlan.setTransferedMobileDataReceived(100 * MB);
        realm.commitTransaction();
        // The tick creates today's record at 10 MB before the plan exists.
        oneSecond();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.etDataLeft)).setText("1");
        ((Spinner) picker.findViewById(R.id.spDataIn)).setSelection(1);
        // "1" in GB sets a plan of 1024 MB.
        picker.findViewById(R.id.apply_button).performClick();

        traffic(12 * MB, 12 * MB, 11 * MB, 11 * MB);
        oneSecond();
        // Today's mobile traffic is 1 MB received plus 1 MB sent, so 1024 − 2 leaves 1022 MB; the
        // older 100 MB is excluded.
        assertEquals("1022.0", main.tvDataCount.getText().toString());
        assertEquals("MB", main.tvDataMatric.getText().toString());
    }
}
