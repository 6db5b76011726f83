/*
 * Realm model holding a per-date pair of doubles, keyed by a unique int id, with a required,
 * indexed date string for lookups by day.
 */
package com.vellevio.internetdownloaduploadmeter.db;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class MobileUsageLeft extends RealmObject {

    @PrimaryKey
    private int id;
    @Required
    @Index
    private String date;
    /**
     * Primitive double, so it starts at 0.0 and can never be null, unlike the date field.
     */
    private double mobileUsageleft;
    private double totalUsageallowed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getMobileUsageleft() {
        return mobileUsageleft;
    }

    public void setMobileUsageleft(double mobileUsageleft) {
        this.mobileUsageleft = mobileUsageleft;
    }

    public double getTotalUsageallowed() {
        return totalUsageallowed;
    }

    public void setTotalUsageallowed(double totalUsageallowed) {
        this.totalUsageallowed = totalUsageallowed;
    }
}
