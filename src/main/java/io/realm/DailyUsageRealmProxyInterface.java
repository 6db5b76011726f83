/*
 * Declares a realmGet$ and realmSet$ accessor pair for each of thirteen per-day usage fields: an
 * int id, a String date, start values for mobile and all data, transfered byte counts for mobile
 * and wifi, and three usage totals. Implementers supply the storage behind each pair.
 */
package io.realm;

public interface DailyUsageRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$date();
    public void realmSet$date(String value);
    /**
     * Start values are held as String, unlike the long transfered values declared below.
     */
    public String realmGet$startMobileDataUpload();
    public void realmSet$startMobileDataUpload(String value);
    public String realmGet$startMobileDataRecived();
    public void realmSet$startMobileDataRecived(String value);
    public long realmGet$transferedMobileDataUpload();
    public void realmSet$transferedMobileDataUpload(long value);
    public long realmGet$transferedMobileDataReceived();
    public void realmSet$transferedMobileDataReceived(long value);
    public String realmGet$startAllDataUpload();
    public void realmSet$startAllDataUpload(String value);
    public String realmGet$startAllDataRecived();
    public void realmSet$startAllDataRecived(String value);
    public long realmGet$transferedWifiDataUpload();
    public void realmSet$transferedWifiDataUpload(long value);
    public long realmGet$transferedWifiDataReceived();
    public void realmSet$transferedWifiDataReceived(long value);
    /**
     * The three usage totals are also String rather than numeric.
     */
    public String realmGet$totalUsage();
    public void realmSet$totalUsage(String value);
    public String realmGet$mobileUsage();
    public void realmSet$mobileUsage(String value);
    public String realmGet$wifiUsage();
    public void realmSet$wifiUsage(String value);
}
