/*
 * Main screen that starts CountService, fills public view fields, and lets the user enter a data
 * allowance stored as one MobileUsageLeft row in Realm. The allowance dialog opens on the first
 * launch, tracked by the firstTime preference, and whenever the circle image is tapped. Apply
 * converts the number to bytes, then updates the row keyed by id or creates it. onCreate also
 * loads a banner ad, wires a share button, reads a remote config from Firebase once that may show
 * a dialog, and starts Presage. The Realm opened in onCreate is closed in onDestroy.
 */
package com.vellevio.internetdownloaduploadmeter.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.vellevio.internetdownloaduploadmeter.R;
import com.vellevio.internetdownloaduploadmeter.adapters.ListAdapter;
import com.vellevio.internetdownloaduploadmeter.db.MobileUsageLeft;
import com.vellevio.internetdownloaduploadmeter.services.CountService;
import com.vellevio.internetdownloaduploadmeter.utils.Utils;

import io.presage.Presage;
import io.presage.utils.IADHandler;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class MainActivity extends AppCompatActivity {


    /**
     * Primary-key value of the single allowance row; it is never changed, so every save targets
     * the same record.
     */
    private int id = 1;
    public ImageView ivCircle;
    public TextView tvDownloadCount;
    public TextView tvUploadCount;
    public TextView tvDownloadMatric;
    public TextView tvUploadMatric;
    public TextView tvDataCount;
    public TextView tvDataMatric;
    public ListView listView;
    private Realm myRealm;
    /**
     * Set in onCreate, so getInstance returns whichever MainActivity ran onCreate last, or null
     * before any has.
     */
    private static MainActivity instance;


    public static MainActivity getInstance() {
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;
        // If the stored schema no longer matches the model classes, the whole Realm file is
        // deleted instead of migrated, so saved allowance data can be lost.
        RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded()
                .build();
        myRealm = Realm.getInstance(config);


        // Must run before the click listener below, because ivCircle is null until it is looked
        // up.
        getWidgetReferances();
        startService(new Intent(this, CountService.class));

        // The flag defaults to true, so the dialog appears once on a fresh install; the flag is
        // written as false straight away, even if the user closes the dialog without applying.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstTime", true)) {
            createNumberPickerDialog();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("firstTime", false).apply();
        }

        ivCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNumberPickerDialog();
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure while building or launching the share chooser is swallowed, so a tap
                // can do nothing.
                try {
                    final String appPackageName = getPackageName();
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "Install this cool application: ";
                    String pak = "https://play.google.com/store/apps/details?id=" + appPackageName;
                    i.putExtra(android.content.Intent.EXTRA_TEXT, sAux + " " + pak);
                    startActivity(Intent.createChooser(i, "Share link:"));
                } catch (Exception e) {
                }
            }
        });


        Firebase userad = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com/userad");

        // A single-value listener reads the node once and then detaches, so the promotional dialog
        // is offered at most once per onCreate.
        userad.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                // The title, message, button labels and link all come from children of the same
                // snapshot, so the dialog is driven entirely by remote data.
                if (dataSnapshot.child("isEnable").getValue(Boolean.class)) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    alert.setTitle(dataSnapshot.child("Title").getValue(String.class));
                    alert.setMessage(dataSnapshot.child("Message").getValue(String.class));

                    alert.setPositiveButton(dataSnapshot.child("yes").getValue(String.class), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();

                            String url = dataSnapshot.child("url").getValue(String.class);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    });
                    alert.setNegativeButton(dataSnapshot.child("no").getValue(String.class), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });

                    // The callback arrives asynchronously and may land after the activity has
                    // started finishing; showing a dialog then would fail, so it is skipped.
                    if (!isFinishing()) {
                        alert.create().show();
                    }

                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        // Presage is given the base context before start is called; onBackPressed later asks the
        // same singleton for an interstitial.
        Presage.getInstance().setContext(getBaseContext());


        Presage.getInstance().start();

    }

    private void getWidgetReferances() {
        listView = (ListView) findViewById(R.id.list);
        tvDownloadCount = (TextView) findViewById(R.id.tvDownloadCount);
        tvUploadCount = (TextView) findViewById(R.id.tvUploadCount);
        tvDownloadMatric = (TextView) findViewById(R.id.tvDownloadMatric);
        tvUploadMatric = (TextView) findViewById(R.id.tvUploadMatric);
        tvDataCount = (TextView) findViewById(R.id.tvDataCount);
        tvDataMatric = (TextView) findViewById(R.id.tvDataMatric);
        ivCircle = (ImageView) findViewById(R.id.ivCircle);

    }


    /**
     * Builds the allowance dialog. Apply saves and dismisses only when the field is non-blank;
     * otherwise it keeps the dialog open and shows an alert.
     */
    private void createNumberPickerDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.setContentView(R.layout.dialog_picker);
        final Spinner spDataIn = (Spinner) dialog.findViewById(R.id.spDataIn);
        final EditText etDataLeft = (EditText) dialog.findViewById(R.id.etDataLeft);
        AppCompatButton btnApply = (AppCompatButton) dialog.findViewById(R.id.apply_button);
        btnApply.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {

                // Only blankness is checked; the trimmed text must also be a whole number that
                // fits in an int for Integer.valueOf.
                if (etDataLeft.getText().toString().trim().length() > 0) {

                    long data = 0;
                    // Spinner position 0 scales by 1024*1024 and any other position by
                    // 1024*1024*1024; for example, 5 at position 0 gives 5,242,880 bytes.
                    if (spDataIn.getSelectedItemPosition() == 0) {
                        data = ((long) Integer.valueOf(etDataLeft.getText().toString().trim()) * 1024 * 1024);
                    } else {
                        // Casting to long before multiplying matters: 2 at this scale is
                        // 2,147,483,648, one more than the largest int, so int arithmetic would
                        // overflow.
                        data = ((long) Integer.valueOf(etDataLeft.getText().toString().trim()) * 1024 * 1024 * 1024);
                    }


                    final MobileUsageLeft model = new MobileUsageLeft();
                    model.setDate(Utils.getTodayDate());
                    model.setTotalUsageallowed(data);
                    // Saving a new allowance also resets the stored value to 0.0.
                    model.setMobileUsageleft(0.0);

                    // searchForId reads element 0 of its query results, so with no stored row it
                    // can throw rather than return null; the catch then creates the row instead.
                    try {
                        MobileUsageLeft temp = searchForId(id);
                        if (temp != null) {
                            updateDataToRealm(model, id);
                        } else {
                            addDataToRealm(model);
                        }

                    } catch (Exception e) {
                        addDataToRealm(model);
                    }


                    dialog.dismiss();

                } else {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Alert")
                            .setMessage("Enter Valid Value")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .create().
                            show();
                }

            }

        });

        dialog.show();
    }

    /**
     * Adding data to the RealmDB
     */
    private void addDataToRealm(MobileUsageLeft mobileUsageLeft) {

        // Persist your data easily
        myRealm.beginTransaction();
        final MobileUsageLeft model = myRealm.createObject(MobileUsageLeft.class, id);
        model.setDate(mobileUsageLeft.getDate());
        model.setMobileUsageleft(mobileUsageLeft.getMobileUsageleft());
        model.setTotalUsageallowed(mobileUsageLeft.getTotalUsageallowed());
        myRealm.commitTransaction();
    }

    /**
     * Search and return a object from realm for given id
     *
     * @param idToSearch id to search
     * @return MobileUsageLeft
     */
    public MobileUsageLeft searchForId(int idToSearch) {

        // findAll returns every row with this id, and the method returns the first. Callers rely
        // on the exception thrown when the result is empty.
        RealmResults<MobileUsageLeft> realmResult = myRealm
                .where(MobileUsageLeft.class)
                .equalTo("id", idToSearch)
                .findAll();

        myRealm.beginTransaction();
        myRealm.commitTransaction();
        return realmResult.get(0);
    }


    @Override
    protected void onDestroy() {
        // Closes the list adapter only if one of type ListAdapter has been attached.
        if (listView.getAdapter() instanceof ListAdapter) {
            ((ListAdapter) listView.getAdapter()).close();
        }
        // Closes the Realm opened in onCreate; it must not be used after this point.
        myRealm.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        // super.onBackPressed has already started finishing the activity, so this interstitial
        // request runs as the screen closes; the callbacks only log.
        Presage.getInstance().adToServe("interstitial", new IADHandler() {
            @Override
            public void onAdNotFound() {
                Log.i("PRESAGE", "ad not found");
            }

            @Override
            public void onAdFound() {
                Log.i("PRESAGE", "ad found");
            }

            @Override
            public void onAdError(int i) {
            }

            @Override
            public void onAdDisplayed() {

            }

            @Override
            public void onAdClosed() {
                Log.i("PRESAGE", "ad closed");
            }
        });

    }

    /**
     * Runs in a transaction that Realm opens and commits. The row with the given id must already
     * exist, since findFirst is used without a null check. Only values are copied from the
     * unmanaged model.
     */
    public void updateDataToRealm(final MobileUsageLeft model, final int id) {

        myRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                MobileUsageLeft mobileUsageLeft = realm.where(MobileUsageLeft.class).equalTo(
                        "id", id).findFirst();
                mobileUsageLeft.setDate(model.getDate());
                mobileUsageLeft.setMobileUsageleft(model.getMobileUsageleft());
                mobileUsageLeft.setTotalUsageallowed(model.getTotalUsageallowed());
            }
        });
    }

}
