/*
 * Polls the device traffic counters once a second, by a Runnable that re-posts itself on the main
 * looper, so every read runs on the main thread beside the screen's views and the Realm instance
 * opened in onCreate. Each tick turns the change in the all-traffic totals since the last tick
 * into download and upload speeds. It then updates today's DailyUsage and the plan's data left
 * inside one Realm transaction. After the commit it refreshes the main screen. onCreate must seed
 * the last totals and open the Realm before the first tick; onDestroy stops the ticks before it
 * closes the Realm.
 */
package com.vellevio.internetdownloaduploadmeter.services;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.vellevio.internetdownloaduploadmeter.activites.MainActivity;
import com.vellevio.internetdownloaduploadmeter.adapters.ListAdapter;
import com.vellevio.internetdownloaduploadmeter.db.DailyUsage;
import com.vellevio.internetdownloaduploadmeter.db.MobileUsageLeft;
import com.vellevio.internetdownloaduploadmeter.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

/**
 * Reads the traffic counters once a second on the main thread. It keeps today's DailyUsage and the
 * plan's MobileUsageLeft current, and shows the speeds, the data left and the list of days on the
 * main screen while there is one.
 */
public class CountService extends Service {

    /**
     * The index reached is how many times the value was divided by 1024; TB is the cap, so larger
     * values stay in TB.
     */
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Bound to the main looper, so readCounters may set MainActivity's views directly and uses
     * myRealm on the thread that opened it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Realm myRealm;
    /**
     * Totals seen at the previous tick; because ticks are 1000 ms apart, the difference is bytes
     * per second.
     */
    private long lastAllDataRecived;
    private long lastAllDataUpload;

    private final Runnable reading = new Runnable() {
        @Override
        public void run() {
            readCounters();
            // Re-posting after the read keeps one pending tick at a time; the chain ends only when
            // onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // When the stored schema no longer matches the model classes, Realm deletes the stored
        // records instead of migrating them.
        RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded()
                .build();
        myRealm = Realm.getInstance(config);
        // Seeded here so that the first tick shows one second of traffic rather than every byte
        // since boot.
        lastAllDataRecived = TrafficStats.getTotalRxBytes();
        lastAllDataUpload = TrafficStats.getTotalTxBytes();
        handler.postDelayed(reading, 1000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service runs only as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        // The pending tick is removed first, so no tick can reach myRealm after it is closed.
        handler.removeCallbacks(reading);
        myRealm.close();
        super.onDestroy();
    }

    private void readCounters() {
        long allDataRecived = TrafficStats.getTotalRxBytes();
        long allDataUpload = TrafficStats.getTotalTxBytes();
        long mobileDataRecived = TrafficStats.getMobileRxBytes();
        long mobileDataUpload = TrafficStats.getMobileTxBytes();
        MainActivity main = MainActivity.getInstance();
        if (main != null) {
            // For example, totals of 10 MB and then 10 MB + 2048 give a delta of 2048, shown as
            // "2.0" and "KB/s".
            show(allDataRecived - lastAllDataRecived, "/s", main.tvDownloadCount, main.tvDownloadMatric);
            show(allDataUpload - lastAllDataUpload, "/s", main.tvUploadCount, main.tvUploadMatric);
        }
        // These are updated even with no screen, so the next delta still covers a single second.
        lastAllDataRecived = allDataRecived;
        lastAllDataUpload = allDataUpload;

        String todayDate = Utils.getTodayDate();
        // createObject and every setter need an open transaction; all of today's and the plan's
        // writes commit together at the commit below.
        myRealm.beginTransaction();
        DailyUsage today = myRealm.where(DailyUsage.class).equalTo("date", todayDate).findFirst();
        // This is the first tick of a day. The current counters become that day's start values,
        // stored as strings and parsed back below.
        if (today == null) {
            // Records are never deleted, so one past their count is an id not already used.
            today = myRealm.createObject(DailyUsage.class, myRealm.where(DailyUsage.class).findAll().size() + 1);
            today.setDate(todayDate);
            today.setStartAllDataRecived(String.valueOf(allDataRecived));
            today.setStartAllDataUpload(String.valueOf(allDataUpload));
            today.setStartMobileDataRecived(String.valueOf(mobileDataRecived));
            today.setStartMobileDataUpload(String.valueOf(mobileDataUpload));
        }
        // Wi-Fi is derived as all traffic minus mobile. With start values of 10 MB, all received
        // at 13 MB and mobile received at 11 MB, this gives mobile 1 MB and Wi-Fi 2 MB.
        long mobileReceived = mobileDataRecived - Long.parseLong(today.getStartMobileDataRecived());
        long mobileUpload = mobileDataUpload - Long.parseLong(today.getStartMobileDataUpload());
        long allReceived = allDataRecived - Long.parseLong(today.getStartAllDataRecived());
        long allUpload = allDataUpload - Long.parseLong(today.getStartAllDataUpload());
        today.setTransferedMobileDataReceived(mobileReceived);
        today.setTransferedMobileDataUpload(mobileUpload);
        today.setTransferedWifiDataReceived(allReceived - mobileReceived);
        today.setTransferedWifiDataUpload(allUpload - mobileUpload);
        today.setMobileUsage(format(mobileReceived + mobileUpload));
        today.setWifiUsage(format(allReceived + allUpload - mobileReceived - mobileUpload));
        today.setTotalUsage(format(allReceived + allUpload));

        // Every stored day; it serves both the plan sum and the list.
        RealmResults<DailyUsage> days = myRealm.where(DailyUsage.class).findAll();
        // The plan is the record with id 1; until one is stored, no data left is computed or
        // shown.
        MobileUsageLeft plan = myRealm.where(MobileUsageLeft.class).equalTo("id", 1).findFirst();
        if (plan != null) {
            long mobileUsed = 0;
            for (DailyUsage day : days) {
                // Dates are yyyy-MM-dd strings, so string order is day order. Days on the plan's
                // own date count toward the plan.
                if (day.getDate().compareTo(plan.getDate()) >= 0) {
                    mobileUsed += day.getTransferedMobileDataReceived() + day.getTransferedMobileDataUpload();
                }
            }
            // For example, a plan of 1 GB (1024 MB) with 2 MB of mobile traffic since its date
            // leaves 1022 MB.
            plan.setMobileUsageleft(plan.getTotalUsageallowed() - mobileUsed);
        }
        // The commit comes before the screen update, so the list is built from committed records.
        myRealm.commitTransaction();

        if (main != null) {
            if (plan != null) {
                // An empty suffix, because this is an amount, not a rate.
                show(plan.getMobileUsageleft(), "", main.tvDataCount, main.tvDataMatric);
            }
            // An existing list adapter only gets new data; on the first tick one is created.
            if (main.listView.getAdapter() instanceof ListAdapter) {
                ((ListAdapter) main.listView.getAdapter()).setData(new ArrayList<>(days));
            } else {
                main.listView.setAdapter(new ListAdapter(main, new ArrayList<>(days)));
            }
        }
    }

    /**
     * Splits a byte count into a number with one decimal and its unit, such as {"12.5", "MB"}.
     */
    private static String[] split(double bytes) {
        int unit = 0;
        // The loop divides until the value is below 1024 or the unit reaches TB. Math.abs lets
        // negative values scale too. For 1572864: 1536 KB, then 1.5 MB.
        while (Math.abs(bytes) >= 1024 && unit < UNITS.length - 1) {
            bytes /= 1024;
            unit++;
        }
        // Locale.US keeps "." as the decimal mark whatever the device locale is.
        return new String[]{String.format(Locale.US, "%.1f", bytes), UNITS[unit]};
    }

    /**
     * Gives the single string, such as "1.5 MB", that the daily records store.
     */
    private static String format(double bytes) {
        String[] text = split(bytes);
        return text[0] + " " + text[1];
    }

    /**
     * The number and the unit go into separate views; the suffix such as "/s" is added to the
     * unit.
     */
    private static void show(double bytes, String perSecond, TextView count, TextView unit) {
        String[] text = split(bytes);
        count.setText(text[0]);
        unit.setText(text[1] + perSecond);
    }
}
