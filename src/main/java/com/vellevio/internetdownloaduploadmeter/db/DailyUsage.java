/*
 * Realm model for one day's traffic record, looked up by its date string. The adapter shows the
 * three usage strings as-is in a list row. The four start fields and four transferred counters are
 * stored but not read by the shown code.
 */
package com.vellevio.internetdownloaduploadmeter.db;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class DailyUsage extends RealmObject {
    /**
     * Realm enforces uniqueness on this key, so each stored record needs a distinct id.
     */
    @PrimaryKey
    private int id;
    /**
     * Required means Realm rejects null. The index serves the equalTo("date", …) lookups the list
     * adapter runs for every row.
     */
    @Required
    @Index
    private String date;
    /**
     * This field and the next three start fields are required, so a record cannot be saved until
     * all four hold non-null strings.
     */
    @Required
    private String startAllDataRecived;
    @Required
    private String startMobileDataRecived;
    @Required
    private String startAllDataUpload;
    @Required
    private String startMobileDataUpload;
    /**
     * Stored already formatted; the adapter passes this and the next two strings straight to
     * TextView.setText.
     */
    private String mobileUsage; //Total Mobile Uses Per Day
    private String wifiUsage;
    private String totalUsage;

    /**
     * Plain long counters with no Required marker; a new record starts at 0 for each of the four.
     */
    private long transferedMobileDataUpload;
    private long transferedMobileDataReceived;
    private long transferedWifiDataReceived;
    private long transferedWifiDataUpload;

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

    public String getStartAllDataRecived() {
        return startAllDataRecived;
    }

    public void setStartAllDataRecived(String startAllDataRecived) {
        this.startAllDataRecived = startAllDataRecived;
    }

    public String getStartMobileDataRecived() {
        return startMobileDataRecived;
    }

    public void setStartMobileDataRecived(String startMobileDataRecived) {
        this.startMobileDataRecived = startMobileDataRecived;
    }

    public String getStartAllDataUpload() {
        return startAllDataUpload;
    }

    public void setStartAllDataUpload(String startAllDataUpload) {
        this.startAllDataUpload = startAllDataUpload;
    }

    public String getStartMobileDataUpload() {
        return startMobileDataUpload;
    }

    public void setStartMobileDataUpload(String startMobileDataUpload) {
        this.startMobileDataUpload = startMobileDataUpload;
    }

    public String getMobileUsage() {
        return mobileUsage;
    }

    public void setMobileUsage(String mobileUsage) {
        this.mobileUsage = mobileUsage;
    }

    public String getWifiUsage() {
        return wifiUsage;
    }

    public void setWifiUsage(String wifiUsage) {
        this.wifiUsage = wifiUsage;
    }

    public String getTotalUsage() {
        return totalUsage;
    }

    public void setTotalUsage(String totalUsage) {
        this.totalUsage = totalUsage;
    }

    public long getTransferedMobileDataUpload() {
        return transferedMobileDataUpload;
    }

    public void setTransferedMobileDataUpload(long transferedMobileDataUpload) {
        this.transferedMobileDataUpload = transferedMobileDataUpload;
    }

    public long getTransferedMobileDataReceived() {
        return transferedMobileDataReceived;
    }

    public void setTransferedMobileDataReceived(long transferedMobileDataReceived) {
        this.transferedMobileDataReceived = transferedMobileDataReceived;
    }

    public long getTransferedWifiDataReceived() {
        return transferedWifiDataReceived;
    }

    public void setTransferedWifiDataReceived(long transferedWifiDataReceived) {
        this.transferedWifiDataReceived = transferedWifiDataReceived;
    }

    public long getTransferedWifiDataUpload() {
        return transferedWifiDataUpload;
    }

    public void setTransferedWifiDataUpload(long transferedWifiDataUpload) {
        this.transferedWifiDataUpload = transferedWifiDataUpload;
    }
}
