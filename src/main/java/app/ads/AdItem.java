package app.ads;

/**
 * One entry of the config's "Advertise_List": the app's own ad for custom natives, interstitials
 * and app-open ads. adFormat is a comma list of the formats it serves ("Native", "Interstitial",
 * "AppOpen", "Banner", "NativeBanner").
 */
public class AdItem {
    public String appName;
    public String packageName;
    public String logo;
    public String banner;
    public String shortDescription;
    public String rating;
    public String download;
    public String adFormat;
}
