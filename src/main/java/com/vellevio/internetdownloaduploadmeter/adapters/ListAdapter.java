/*
 * Backs a list view with one row per day for the 30 days ending today, newest first. The
 * constructor opens a Realm and precomputes the 30 date strings. getView looks up each row's date
 * through searchForDate and fills four text views from the stored DailyUsage, or shows "0 MB"
 * placeholders when no record exists. The values list, passed in or replaced by setData, is read
 * by getItem but not by getView, so row content comes from the Realm.
 */
package com.vellevio.internetdownloaduploadmeter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellevio.internetdownloaduploadmeter.R;
import com.vellevio.internetdownloaduploadmeter.db.DailyUsage;
import com.vellevio.internetdownloaduploadmeter.utils.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<DailyUsage> values;
    /**
     * Filled once in the constructor with 30 strings from Utils.getDate: index 0 is today and
     * index i is i days earlier, so getView's position maps straight to a day.
     */
    private ArrayList<String> dates = new ArrayList<>();
    private Realm myRealm;
    /**
     * Moved back one day on each constructor loop pass, so afterwards it points 30 days before
     * construction and no longer holds the current date.
     */
    final Calendar cal = Calendar.getInstance();

    public ListAdapter(Context context, ArrayList<DailyUsage> values) {
        this.context = context;
        this.values = values;
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        // The Realm is opened here and closed by close() when the main screen is destroyed. Its
        // database is wiped instead of migrated if the schema changes.
        myRealm = Realm.getInstance(config);
        // Build the list of the last 30 days, starting with today
        for (int i = 0; i < 30; i++) {
            Date date = cal.getTime();
            dates.add(Utils.getDate(date));
            cal.add(Calendar.DATE, -1);
        }
    }

    @Override
    public int getCount() {
        // Fixed at 30 to match the size of dates, whatever the size of values; getView indexes
        // dates with positions 0 to 29.
        return 30;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions past the end of values rather than throwing, since getCount
        // can exceed values.size().
        return values.size() > position ? values.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_list_cells, parent, false);
        }
        TextView tvDate = (TextView) rowView.findViewById(R.id.tvDate);
        TextView tvMobileData = (TextView) rowView.findViewById(R.id.tvMobileData);
        TextView tvWifiData = (TextView) rowView.findViewById(R.id.tvWifiData);
        TextView tvTotalData = (TextView) rowView.findViewById(R.id.tvTotalData);
        DailyUsage myDailyUsage;
        // Whether a stored record exists for this row's date chooses between real figures and the
        // placeholder branch.
        if (searchForDate(dates.get(position)) != null) {
            myDailyUsage = searchForDate(dates.get(position));
            // The case-insensitive match against Utils.getTodayDate() gives today's row the label
            // "today" and its own background color.
            if (myDailyUsage.getDate().equalsIgnoreCase(Utils.getTodayDate())) {
                tvDate.setBackgroundColor(context.getResources().getColor(R.color.todayHeaderMonthBG));
                tvDate.setText("today");
            } else {
                tvDate.setBackgroundColor(context.getResources().getColor(R.color.dateWifiHeaderBG));
                tvDate.setText(myDailyUsage.getDate());
            }


            tvMobileData.setText(myDailyUsage.getMobileUsage());
            tvTotalData.setText(myDailyUsage.getTotalUsage());
            tvWifiData.setText(myDailyUsage.getWifiUsage());

        } else {
            tvMobileData.setText("0 MB");
            tvTotalData.setText("0 MB");
            tvWifiData.setText("0 MB");
            tvDate.setText(dates.get(position));
            // The background is set again here because a recycled convertView may still carry the
            // today color from an earlier row.
            tvDate.setBackgroundColor(context.getResources().getColor(R.color.dateWifiHeaderBG));
        }
        return rowView;
    }

    public void setData(ArrayList<DailyUsage> data) {
        values = data;
        // Asks the list to redraw; each visible row then queries the Realm again for its date.
        notifyDataSetChanged();
    }

    public void close() {
        myRealm.close();
    }

    public DailyUsage searchForDate(String date) {

        // Exact, case-sensitive match on the indexed date field, so the string must be in the same
        // format that Utils.getDate produced for dates.
        RealmResults<DailyUsage> results = myRealm.where(DailyUsage.class).equalTo("date", date).findAll();
        myRealm.beginTransaction();
        myRealm.commitTransaction();
        // When several records share the date, the first result is used; when none exists, the
        // caller receives null and shows placeholders.
        if (results != null && results.size() > 0)
            return results.get(0);
        else
            return null;
    }
}
