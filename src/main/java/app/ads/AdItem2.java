package app.ads;

/**
 * One "more apps" entry (MORE_APP_SPLASH / MORE_APP_EXIT): the app, its logo, a shown rating and
 * size, and whether it is installed on this device.
 */
public class AdItem2 {
    public String appId;
    public String appName;
    public String packageName;
    public String logoUrl;
    public String status;
    public String rating;
    public String size;
    public boolean installed;

    public AdItem2(String appId, String appName, String packageName, String logoUrl, String status, String rating, String size, boolean installed) {
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.logoUrl = logoUrl;
        this.status = status;
        this.rating = rating;
        this.size = size;
        this.installed = installed;
    }
}
