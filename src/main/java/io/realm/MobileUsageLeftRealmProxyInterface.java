/*
 * Declares realmGet$ and realmSet$ accessor pairs for four fields: an int id, a String date, and
 * two double amounts.
 */
package io.realm;

public interface MobileUsageLeftRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public double realmGet$totalUsageallowed();
    public void realmSet$totalUsageallowed(double value);
    public double realmGet$mobileUsageleft();
    public void realmSet$mobileUsageleft(double value);
}
