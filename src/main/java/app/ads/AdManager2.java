/*
 * Loads a cached JSON config from the app's SharedPreferences into static fields, then serves
 * native, interstitial and app-open ads from AdMob, Facebook Audience Network and a custom list of
 * in-house ads. For native and interstitial requests, a queue of network names is built from
 * stored sequence strings. Each show method tries the head of that queue and, when that network is
 * off, not loaded or empty, drops it and tries the next one, so the queue methods and the show
 * methods call each other in turn. Ad unit ids rotate in one of two ways: by per-format counters
 * kept in SharedPreferences, or by a stored comma list that is used up as loads fail. Most state
 * is static and shared through the singleton from getInstance, which must run first so that
 * activity and prefs are set. Interstitial and app-open outcomes reach the caller through the
 * static appCallback, which each ending path closes and clears.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrenex.soundmixer.multisongplay.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.personal.adsdk.CustomAppOpenAds_Activity;
import com.personal.adsdk.CustomIntAds_Activity;

import nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z6.aq;
import z6.as;
import z6.au;
import z6.cr;
import z6.ev;
import z6.hr;
import z6.hu;
import z6.iq;
import z6.iu;
import z6.jr;
import z6.kf0;
import z6.kr;
import z6.mv;
import z6.rx;
import z6.s50;
import z6.tt;
import z6.ut;
import z6.w50;
import z6.xt;
import z6.y80;
import z6.yt;
import z6.zt;

public class AdManager2 {
    /**
     * Global switch read from "app_adShowStatus". With 0, the interstitial and app-open methods
     * close the callback at once, and native requests render no ad. The default of 1 applies until
     * a config has been parsed.
     */
    public static int adShowStatus = 1;
    /**
     * Replaced on every getInstance call, so it refers to the activity that called last. Layout
     * inflation, Glide loads and preference access all go through it.
     */
    public static Activity activity;
    /**
     * Callback of the interstitial or app-open request in progress. Each path that ends a request
     * calls onClosed and sets this back to null, and a new request simply overwrites it.
     */
    public static AdCallback appCallback;
    public static String customInterstitialStatus = "1";
    /**
     * When 1, a loaded AdMob or Facebook interstitial is shown after a two-second progress dialog
     * instead of at once.
     */
    public static int dialogBeforeAd;
    public static int innerClickCount;
    public static AdManager2 instance;
    /**
     * Starts at -1, so the first showInterstitialAd call raises it to 0, which passes the
     * frequency test for any divisor.
     */
    public static int interstitialCount = -1;
    /**
     * Raised only on calls that pass the frequency test. In alternate mode it selects which entry
     * of the alternate list heads the queue.
     */
    public static int interstitialSequence = -1;
    public static SharedPreferences prefs;
    public static int redirectOtherAppStatus;
    public static int updateDialogStatus;
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    public String admobNativeId;
    public InterstitialAd facebookInterstitialAd;
    public String facebookNativeId;
    /**
     * Network names in the order they will be tried for the current interstitial request. The head
     * is the network being tried right now.
     */
    public ArrayList<String> interstitialQueue;
    /**
     * Id of the last AdMob unit requested, set before its load finishes. preloadInterstitials
     * compares against it to skip repeat loads, and the reload paths reuse it.
     */
    public String lastAdmobInterstitialId = "";
    public String lastFacebookInterstitialId = "";
    /**
     * Network names in try order for the current native request, built by showNativeBanner and
     * consumed by showNextNativeAd.
     */
    public ArrayList<String> nativeQueue;
    public Dialog progressDialog;
    public static int mainClickCount;
    /**
     * Starts at -1 so the first showNativeBanner call makes it 0. In alternate mode it selects the
     * head of the native queue.
     */
    public static int nativeCount = -1;
    /**
     * 1 switches the network on; any other value, including the 0 given for a missing key, leaves
     * it off.
     */
    public static int adMobShowStatus;
    /**
     * Id mode for this network. For interstitials, 0 picks an id by counter at every load, and 2
     * starts from the first configured id and moves down the stored list on each failure. For
     * natives, both 0 and 2 use the counter.
     */
    public static int adMobIdsType;
    public static String privacyPolicyLink = "";
    public static String accountLink = "";
    public static int facebookShowStatus;
    public static int customShowStatus;
    public static int facebookIdsType;
    /**
     * Slots are filled by parseSettings. AdMob ids go to index 1 upward and index 0 stays empty;
     * Facebook ids go to index 0 only. pickAdId skips empty entries, and "na" in some AdMob slots
     * acts as an off switch for custom and app-open ads.
     */
    public static String[] adMobNativeIds = {"", "", "", "", "", ""};
    public static String[] adMobAppOpenIds = {"", "", ""};
    public static String[] adMobBannerIds = {"", "", "", "", "", ""};
    public static String[] adMobInterstitialIds = {"", "", "", "", "", ""};
    public static String[] facebookNativeIds = {"", "", "", "", "", ""};
    public static String[] facebookInterstitialIds = {"", "", "", "", "", ""};
    public static String[] facebookBannerIds = {"", "", "", "", "", ""};
    public static String[] facebookNativeBannerIds = {"", "", "", "", "", ""};
    public static String qurekaLink = "";
    public static String qurekaButtonLink = "0";
    public static String qurekaImage = "";
    public static String preadChampLink = "";
    public static String preadChampButtonLink = "0";
    public static String preadChampImage = "";
    public static String mglLink = "";
    public static String mglButtonLink = "0";
    public static String mglImage = "";
    public static String qurekaHeader = "0";
    public static String qurekaHeaderLink = "";
    public static String headerImage = "";
    public static String extraScreen1 = "1";
    public static String extraScreen2 = "1";
    public static String extraScreen3 = "1";
    public static String extraScreen4 = "1";
    public static String extraScreen5 = "1";
    /**
     * Custom ads, loaded lazily by getAdItem. Once the list is non-empty it is kept for the life
     * of the process.
     */
    public static List<AdItem> adItems = new ArrayList<>();
    /**
     * Position among the matching custom items; showNativeAd advances it after each custom native
     * it renders. The interstitial and app-open counters are only read in this class.
     */
    public static int nativeIndex = 0;
    public static int interstitialIndex = 0;
    public static int appOpenIndex = 0;
    public static String splashScreen = "1";
    public static String exitScreen = "1";

    /**
     * Resets every id counter to 0 so that pickAdId rotation starts fresh for this singleton, then
     * applies the cached config if one exists. A malformed cache is ignored and the static
     * defaults remain.
     */
    public AdManager2(Activity activity2) {
        this.nativeQueue = new ArrayList<>();
        this.interstitialQueue = new ArrayList<>();
        activity = activity2;
        // The preference file is named after the package. parseSettings writes here, and the show
        // methods read the queue settings back from it.
        prefs = activity2.getSharedPreferences(activity2.getPackageName(), Context.MODE_PRIVATE);
        String string = prefs.getString("response", "");
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("count_admob_B", 0);
        edit.putInt("count_admob_I", 0);
        edit.putInt("count_admob_N", 0);
        edit.putInt("count_facebook_B", 0);
        edit.putInt("count_facebook_NB", 0);
        edit.putInt("count_facebook_I", 0);
        edit.putInt("count_facebook_N", 0);
        edit.commit();
        if (!string.isEmpty()) {
            try {
                parseSettings(new JSONObject(string));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * str is a network name as written in the queue, str2 the style ("1" medium, "2" small, "3"
     * exit), and str3 a hex color without the leading '#'. The method either renders into
     * viewGroup or moves on through showNextNativeAd. It reads admobNativeId and nativeQueue,
     * which showNativeBanner sets, so that method must have run first.
     */
    public final void showNativeAd(String str, ViewGroup viewGroup, String str2, String str3) {
        iq defaultParcel = iq.a;
        if (str.equals("Admob") && adMobShowStatus == 1) {
            // With id mode 0 or 2, or an id of "random", the passed id is replaced by the
            // counter-chosen AdMob native id. An empty passed id stays empty, which later sends
            // the request on to the next network.
            if ((adMobIdsType == 0 || adMobIdsType == 2 || this.admobNativeId.equals("random")) && !this.admobNativeId.isEmpty()) {
                this.admobNativeId = pickAdId("Admob", "N");
            }
            if (str2.equals("1")) {
                // Color.parseColor throws IllegalArgumentException when "#" plus str3 is not a
                // valid color: "FF0000" works, but "red" becomes "#red" and fails.
                View inflate2 = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);
                ((LinearLayout) inflate2.findViewById(R.id.ll_space)).setBackgroundColor(Color.parseColor("#" + str3));
                NativeAdView nativeAdView = (NativeAdView) inflate2.findViewById(R.id.adview);
                // The new layout replaces the container's content at once but stays invisible. The
                // NativeAdView is handed to the loaded listener built below.
                viewGroup.removeAllViews();
                viewGroup.addView(inflate2);
                nativeAdView.setVisibility(View.INVISIBLE);
                if (!this.admobNativeId.isEmpty() && adMobShowStatus != 0) {
                    Activity activity2 = activity;
                    String str5 = this.admobNativeId;
                    Preconditions.checkNotNull(activity2, "context cannot be null");
                    hr adClient = jr.f.b;
                    w50 adapterCreator = new w50();
                    adClient.getClass();
                    as build = (as) new cr(adClient, activity2, str5, adapterCreator).d(activity2, false);
                    // The loaded listener gets the NativeAdView. The ad listener further down gets
                    // the container, style and color, the same inputs that showNextNativeAd takes.
                    MediumNativeLoadedListener loadedListener = new MediumNativeLoadedListener(this, nativeAdView);
                    try {
                        build.T0(new y80(loadedListener));
                    } catch (RemoteException unused) {
                    }
                    // Video options are built with builder defaults and passed in together with
                    // the native options. The small style below skips this step.
                    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                    VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
                    NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
                    nativeOptionsBuilder.videoOptions = videoOptions;
                    NativeAdOptions nativeOptions = new NativeAdOptions(nativeOptionsBuilder);
                    try {
                        build.X1(new rx(nativeOptions));
                    } catch (RemoteException unused2) {
                    }
                    MediumNativeAdListener adListener = new MediumNativeAdListener(this, viewGroup, str2, str3);
                    try {
                        build.e1(new aq(adListener));
                    } catch (RemoteException unused3) {
                    }
                    // If building the loader throws RemoteException, the catch builds an AdLoader
                    // from freshly created objects, so the request line below still has a loader
                    // to call.
                    AdLoader adLoader;
                    try {
                        adLoader = new AdLoader(activity2, build.b(), defaultParcel);
                    } catch (RemoteException unused4) {
                        iu emptyLoader = new iu();
                        adLoader = new AdLoader(activity2, new hu(emptyLoader), defaultParcel);
                    }
                    tt requestBuilder = new tt();
                    requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                    ut adRequest = new ut(requestBuilder);
                    try {
                        // A RemoteException here is swallowed, and nothing in this method moves
                        // the queue on.
                        adLoader.c.d0(adLoader.a.a(adLoader.b, adRequest));
                    } catch (RemoteException unused5) {
                    }
                } else {
                    // An empty id or a disabled network sends the request to the next queue entry.
                    showNextNativeAd(viewGroup, str2, str3);
                }
            } else if (str2.equals("2")) {
                View inflate3 = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
                ((LinearLayout) inflate3.findViewById(R.id.ll_space)).setBackgroundColor(Color.parseColor("#" + str3));
                NativeAdView nativeAdView = (NativeAdView) inflate3.findViewById(R.id.adview);
                viewGroup.removeAllViews();
                viewGroup.addView(inflate3);
                nativeAdView.setVisibility(View.INVISIBLE);
                if (!this.admobNativeId.isEmpty() && adMobShowStatus != 0) {
                    Activity activity2 = activity;
                    String str5 = this.admobNativeId;
                    Preconditions.checkNotNull(activity2, "context cannot be null");
                    hr adClient = jr.f.b;
                    w50 adapterCreator = new w50();
                    adClient.getClass();
                    as build = (as) new cr(adClient, activity2, str5, adapterCreator).d(activity2, false);
                    SmallNativeLoadedListener loadedListener = new SmallNativeLoadedListener(this, nativeAdView);
                    try {
                        build.T0(new y80(loadedListener));
                    } catch (RemoteException unused) {
                    }
                    SmallNativeAdListener adListener = new SmallNativeAdListener(this, viewGroup, str2, str3);
                    try {
                        build.e1(new aq(adListener));
                    } catch (RemoteException unused3) {
                    }
                    AdLoader adLoader;
                    try {
                        adLoader = new AdLoader(activity2, build.b(), defaultParcel);
                    } catch (RemoteException unused4) {
                        iu emptyLoader = new iu();
                        adLoader = new AdLoader(activity2, new hu(emptyLoader), defaultParcel);
                    }
                    tt requestBuilder = new tt();
                    requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                    ut adRequest = new ut(requestBuilder);
                    try {
                        adLoader.c.d0(adLoader.a.a(adLoader.b, adRequest));
                    } catch (RemoteException unused5) {
                    }
                } else {
                    showNextNativeAd(viewGroup, str2, str3);
                }
            } else if (str2.equals("3")) {
                View inflate4 = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_exit, null);
                ((LinearLayout) inflate4.findViewById(R.id.ll_space)).setBackgroundColor(Color.parseColor("#" + str3));
                NativeAdView nativeAdView = (NativeAdView) inflate4.findViewById(R.id.adview);
                viewGroup.removeAllViews();
                viewGroup.addView(inflate4);
                nativeAdView.setVisibility(View.INVISIBLE);
                if (!this.admobNativeId.isEmpty() && adMobShowStatus != 0) {
                    Activity activity2 = activity;
                    String str5 = this.admobNativeId;
                    Preconditions.checkNotNull(activity2, "context cannot be null");
                    hr adClient = jr.f.b;
                    w50 adapterCreator = new w50();
                    adClient.getClass();
                    as build = (as) new cr(adClient, activity2, str5, adapterCreator).d(activity2, false);
                    ExitNativeLoadedListener loadedListener = new ExitNativeLoadedListener(this, nativeAdView);
                    try {
                        build.T0(new y80(loadedListener));
                    } catch (RemoteException unused) {
                    }
                    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                    VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
                    NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
                    nativeOptionsBuilder.videoOptions = videoOptions;
                    NativeAdOptions nativeOptions = new NativeAdOptions(nativeOptionsBuilder);
                    try {
                        build.X1(new rx(nativeOptions));
                    } catch (RemoteException unused2) {
                    }
                    ExitNativeAdListener adListener = new ExitNativeAdListener(this, viewGroup, str2, str3);
                    try {
                        build.e1(new aq(adListener));
                    } catch (RemoteException unused3) {
                    }
                    AdLoader adLoader;
                    try {
                        adLoader = new AdLoader(activity2, build.b(), defaultParcel);
                    } catch (RemoteException unused4) {
                        iu emptyLoader = new iu();
                        adLoader = new AdLoader(activity2, new hu(emptyLoader), defaultParcel);
                    }
                    tt requestBuilder = new tt();
                    requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                    ut adRequest = new ut(requestBuilder);
                    try {
                        adLoader.c.d0(adLoader.a.a(adLoader.b, adRequest));
                    } catch (RemoteException unused5) {
                    }
                } else {
                    showNextNativeAd(viewGroup, str2, str3);
                }
            }
        } else {
            // The Facebook branch only rotates facebookNativeId and builds no view. Control then
            // falls through to showNextNativeAd, so the next network in the queue is tried.
            if (str.equals("Facebookaudiencenetwork") && facebookShowStatus == 1) {
                if ((facebookIdsType == 0 || facebookIdsType == 2 || this.facebookNativeId.equals("random")) && !this.facebookNativeId.isEmpty()) {
                    this.facebookNativeId = pickAdId("Facebookaudiencenetwork", "N");
                }
            } else if (str.equals("MyCustomAds") && customShowStatus == 1) {
                // When admobNativeId is "na" in any case, the request ends with nothing rendered
                // and no later network tried.
                if (!this.admobNativeId.equalsIgnoreCase("na")) {
                    AdItem adItem = getAdItem("Native");
                    if (adItem != null) {
                        // The medium layout is the default when the style is none of "1", "2" or
                        // "3"; the first inflate is replaced only when a style matches.
                        View inflate = LayoutInflater.from(activity).inflate(R.layout.cust_med_native, viewGroup, false);
                        if (str2.equals("1")) {
                            inflate = LayoutInflater.from(activity).inflate(R.layout.cust_med_native, viewGroup, false);
                        } else if (str2.equals("2")) {
                            inflate = LayoutInflater.from(activity).inflate(R.layout.cust_small_native, viewGroup, false);
                        } else if (str2.equals("3")) {
                            inflate = LayoutInflater.from(activity).inflate(R.layout.cust_exit_native, viewGroup, false);
                        }
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_banner);
                        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_logo);
                        TextView textView = (TextView) inflate.findViewById(R.id.tv_appname);
                        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_app_panel);
                        RatingBar ratingBar = (RatingBar) inflate.findViewById(R.id.ad_stars);
                        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_rating);
                        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_download);
                        TextView textView4 = (TextView) inflate.findViewById(R.id.tv_desc);
                        Button button = (Button) inflate.findViewById(R.id.btn_install);
                        // The banner load reports to CustomBannerLoadListener, which gets the same
                        // container, style and color. DiskCacheStrategy.ALL keeps both the source
                        // image and the resized image in Glide's disk cache.
                        RequestBuilder<Drawable> bannerRequest = Glide.with(activity).load(adItem.banner);
                        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
                        bannerRequest.diskCacheStrategy(cacheStrategy).listener(new CustomBannerLoadListener(this, viewGroup, str2, str3)).into(imageView);
                        Glide.with(activity).load(adItem.logo).diskCacheStrategy(cacheStrategy).into(imageView2);
                        // A package name containing "http" marks a web-link ad: the title is
                        // fixed, the app panel is hidden and the button says "Play Now". Otherwise
                        // the item's app name is shown with an "Install" button.
                        if (adItem.packageName.contains("http")) {
                            String trim = "Play & Win Coins Daily.";
                            textView.setText(trim);
                            linearLayout.setVisibility(View.GONE);
                        } else {
                            String trim = adItem.appName.trim();
                            textView.setText(trim);
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                        button.setText((!adItem.packageName.contains("http")) ? "Install" : "Play Now");
                        // Float.parseFloat throws NumberFormatException for a non-numeric rating:
                        // "4.5" works, "" fails. The throw leaves the method before the container
                        // is changed.
                        ratingBar.setRating(Float.parseFloat(adItem.rating));
                        String str4 = "(";
                        textView2.setText(str4 + adItem.rating + ")");
                        textView3.setText(adItem.download + " +");
                        textView4.setText(adItem.shortDescription.trim());
                        button.setOnClickListener(new CustomAdClickListener(this, adItem));
                        viewGroup.removeAllViews();
                        viewGroup.addView(inflate);
                        // Advancing the counter makes the next custom native request pick the
                        // following matching item. For example, with three matches, counters 0, 1,
                        // 2, 3 give items 1, 2, 3, 1.
                        nativeIndex++;
                        return;
                    }
                    showNextNativeAd(viewGroup, str2, str3);
                }
                return;
            }
            // Reached when the named network is switched off or the name matches none of the three
            // networks.
            showNextNativeAd(viewGroup, str2, str3);
        }
    }

    /**
     * str is a format name matched against each item's adFormat list, such as "Native",
     * "Interstitial", "AppOpen", "Banner" or "NativeBanner". The method returns null when no item
     * matches.
     */
    public AdItem getAdItem(String str) {
        int i;
        AdItem adItem = null;
        // Loaded once from "Advertise_List" in "ad_pref". If that JSON is missing or malformed,
        // the list stays empty and the next call tries again. A field missing from one entry stops
        // parsing, but the entries already read are kept.
        if (adItems.size() == 0) {
            ArrayList<AdItem> arrayList = new ArrayList<>();
            SharedPreferences adPrefs = activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
            try {
                JSONArray jSONArray = new JSONArray(adPrefs.getString("Advertise_List", ""));
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    AdItem adItem2 = new AdItem();
                    // The value is discarded, but a missing "ad_id" still throws and ends parsing
                    // at this entry.
                    jSONObject.getInt("ad_id");
                    adItem2.appName = jSONObject.getString("app_name");
                    adItem2.packageName = jSONObject.getString("app_packageName");
                    adItem2.logo = jSONObject.getString("app_logo");
                    adItem2.banner = jSONObject.getString("app_banner");
                    adItem2.shortDescription = jSONObject.getString("app_shortDecription");
                    adItem2.rating = jSONObject.getString("app_rating");
                    adItem2.download = jSONObject.getString("app_download");
                    adItem2.adFormat = jSONObject.getString("app_AdFormat");
                    arrayList.add(adItem2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adItems = arrayList;
        }
        ArrayList<AdItem> arrayList2 = new ArrayList<>();
        if (adItems.size() != 0) {
            for (int i3 = 0; i3 < adItems.size(); i3++) {
                // The format must equal a comma piece exactly, with no trimming. For example,
                // "Native,Interstitial" matches "Interstitial", but "Native, Interstitial" does
                // not.
                if (!adItems.get(i3).adFormat.isEmpty() && Arrays.asList(adItems.get(i3).adFormat.split(",")).contains(str)) {
                    arrayList2.add(adItems.get(i3));
                }
            }
        }
        // Banner and NativeBanner always get the first match. This method only reads the counters
        // and never advances them.
        if (!str.equals("Banner") && !str.equals("NativeBanner")) {
            if (str.equals("Native")) {
                i = nativeIndex;
            } else if (str.equals("Interstitial")) {
                i = interstitialIndex;
            } else if (str.equals("AppOpen")) {
                i = appOpenIndex;
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        // the shown counter picks which of the matching ads comes next
        if (arrayList2.size() != 0) {
            // The counter modulo the match count picks the item. For example, with 3 matches and a
            // counter of 7, 7 % 3 = 1 selects the second item.
            for (int i4 = 0; i4 <= arrayList2.size(); i4++) {
                if (i % arrayList2.size() == i4) {
                    adItem = arrayList2.get(i4);
                }
            }
        }
        return adItem;
    }

    /**
     * i is the app's version code. configListener gets onInstallRequired when redirect is on;
     * otherwise onUpdateAvailable when the version is listed; otherwise onProceed followed by SDK
     * start-up. With no cached "response", none of these is called.
     */
    public void checkUpdateAndInit(ConfigListener configListener, int i) {
        boolean updateRequired = false;
        String string = prefs.getString("response", "");
        // Same counter reset as in the constructor, so id rotation restarts with each call.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("count_admob_B", 0);
        edit.putInt("count_admob_I", 0);
        edit.putInt("count_admob_N", 0);
        edit.putInt("count_facebook_B", 0);
        edit.putInt("count_facebook_NB", 0);
        edit.putInt("count_facebook_I", 0);
        edit.putInt("count_facebook_N", 0);
        edit.commit();
        if (!string.isEmpty()) {
            try {
                JSONObject jSONObject = new JSONObject(string);
                // Parsing refreshes the static fields before the branch decisions below. If the
                // string is not valid JSON, the outer catch swallows the error, and the branches
                // still run on whatever the static fields already hold.
                parseSettings(jSONObject);
                try {
                    // Only this call is inside a try. A missing "EXTRA_DATA" object just skips
                    // onConfigReceived.
                    ConfigListener adLoadListener = configListener;
                    adLoadListener.onConfigReceived(jSONObject.getJSONObject("EXTRA_DATA"));
                    jSONObject.getJSONObject("EXTRA_DATA").toString();
                } catch (Exception e) {
                    e.getMessage();
                }
            } catch (Exception unused) {
            }
            // Redirect takes precedence over the update check and SDK start-up. The target package
            // comes from preferences written by parseSettings and is "" when absent.
            if (redirectOtherAppStatus == 1) {
                String string2 = prefs.getString("app_newPackageName", "");
                configListener.onInstallRequired(string2);
            } else {
                // Both the static flag and its stored copy must be 1; parseSettings sets both from
                // the same key.
                if (updateDialogStatus == 1) {
                    if (prefs.getInt("app_updateAppDialogStatus", 0) == 1) {
                        // The stored list is split on commas without trimming. For example,
                        // "12,13" with i = 13 matches "13", but "12, 13" does not match 13.
                        String[] versionCodes = prefs.getString("app_versionCode", "").split(",");
                        try {
                            if (Arrays.asList(versionCodes).contains("" + i)) {
                                updateRequired = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The update path returns before onProceed and before any SDK start-up.
                    if (updateRequired) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("https://play.google.com/store/apps/details?id=");
                        sb.append(activity.getPackageName());
                        String sb2 = sb.toString();
                        configListener.onUpdateAvailable(sb2);
                        return;
                    }
                }
                // onProceed runs before SDK start-up, on the calling thread.
                configListener.onProceed();
                // AdMob start-up runs only when the network is on. Under the lock, flags d and e
                // pick one of three paths: queue the AppOpenCallback, call c(), or set d and run
                // the first start-up. Because d is set on the first path, a repeated call takes
                // the queueing path instead.
                if (adMobShowStatus == 1) {
                    Activity activity2 = activity;
                    AppOpenCallback appOpenCallback = new AppOpenCallback();
                    au mobileAds = au.a();
                    synchronized (mobileAds.b) {
                        if (mobileAds.d) {
                            au.a().a_4.add(appOpenCallback);
                        } else if (mobileAds.e) {
                            mobileAds.c();
                        } else {
                            mobileAds.d = true;
                            au.a().a_4.add(appOpenCallback);
                            // The null check throws IllegalArgumentException only on the path that
                            // runs the first start-up, after d has already been set.
                            if (activity2 == null) {
                                throw new IllegalArgumentException("Context cannot be null.");
                            }
                            try {
                                if (s50.b == null) {
                                    s50.b = new s50();
                                }
                                s50.b.a(activity2, null);
                                mobileAds.d(activity2);
                                mobileAds.c.r3(new zt(mobileAds));
                                mobileAds.c.V3(new w50());
                                mobileAds.c.b();
                                mobileAds.c.l2(null, new ObjectWrapper<>(null));
                                mobileAds.f.getClass();
                                mobileAds.f.getClass();
                                mv.a(activity2);
                                ev<Boolean> flag = mv.i3;
                                if (!kr.d.c.a(flag).booleanValue() && !mobileAds.b().endsWith("0")) {
                                    mobileAds.g = new yt(mobileAds);
                                    kf0.b.post(new xt(mobileAds, appOpenCallback));
                                }
                            } catch (RemoteException unused2) {
                            }
                        }
                    }
                }
                // The Facebook SDK is initialised independently of AdMob, only when its own switch
                // is on.
                if (facebookShowStatus == 1) {
                    AudienceNetworkAds.initialize(activity);
                    AdSettings.addTestDevice("HASHED ID");
                }
            }
        }
    }

    /**
     * Builds the "more apps" entries from "MORE_APP_SPLASH" in "ad_pref", skipping entries for
     * this app's own package. A missing or malformed list returns whatever was read before the
     * failure, which may be empty.
     */
    public ArrayList<AdItem2> fetchMoreApps() {
        ArrayList<AdItem2> arrayList = new ArrayList<>();
        SharedPreferences adPrefs = activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        try {
            JSONArray jSONArray = new JSONArray(adPrefs.getString("MORE_APP_SPLASH", ""));
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                if (!jSONObject.getString("app_packageName").equals(activity.getPackageName())) {
                    String string = jSONObject.getString("app_id");
                    String string2 = jSONObject.getString("app_name");
                    String string3 = jSONObject.getString("app_packageName");
                    String string4 = jSONObject.getString("app_logo");
                    String string5 = jSONObject.getString("app_status");
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    // The rating text is random: 4.3 plus up to 0.79, cut to three characters.
                    // E.g. 4.3 + 0.5 × 0.79 = 4.695 gives "4.6". The size, 4.3 plus up to 7.79, is
                    // cut to one digit after the dot, e.g. 10.57 gives "10.5".
                    sb.append(((Math.random() * 0.7899999618530273d) + 4.300000190734863d));
                    // Every value is at least 4.3, so substring(0, 3) always has three characters
                    // to cut. The rating text ranges from "4.3" to "5.0".
                    String substring = sb.toString().substring(0, 3);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("");
                    // The size lies between 4.3 and 12.0, and the int cast drops everything past
                    // the first decimal before dividing by 10, giving text such as "7.2".
                    sb2.append((int) (((Math.random() * 7.789999961853027d) + 4.300000190734863d) * 10) / 10d);
                    String substring2 = sb2.toString();
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(substring2);
                    sb3.append(" MB");
                    String installedPackage = jSONObject.getString("app_packageName");
                    boolean installed;
                    try {
                        // getApplicationInfo throws NameNotFoundException when the package is not
                        // found, which sets the installed flag to false.
                        activity.getPackageManager().getApplicationInfo(installedPackage, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    arrayList.add(new AdItem2(string, string2, string3, string4, string5, substring, sb3.toString(), Boolean.valueOf(installed)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * In mode 0 the passed id is ignored and the counter-chosen id is used. The id is recorded
     * before the asynchronous load, so preloadInterstitials skips a duplicate request while this
     * one is pending.
     */
    public final void loadAdmobInterstitial(final Activity activity2, String str) {
        if (adMobIdsType == 0) {
            str = pickAdId("Admob", "I");
        }
        this.lastAdmobInterstitialId = str;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity2, str, new AdRequest(requestBuilder), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field makes showAdLoadingDialog treat AdMob as not ready and move
                // on to the next network.
                AdManager2.this.admobInterstitialAd = null;
                // Mode 2 walks the stored list, loading the next id after each failure until
                // rotateAdId returns "". For example, with ids A, B, C after "First" returned A: a
                // failure on A loads B, a failure on B loads C, and a failure on C stops.
                if (AdManager2.adMobIdsType == 2) {
                    AdManager2.this.lastAdmobInterstitialId = AdManager2.this.rotateAdId("Admob", "I", "Next");
                    if (!AdManager2.this.lastAdmobInterstitialId.isEmpty()) {
                        AdManager2.this.loadAdmobInterstitial(activity2, AdManager2.this.lastAdmobInterstitialId);
                    }
                }
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial) {
                // The loaded ad is kept for showAdLoadingDialog, and its full-screen callback is
                // attached here once per loaded ad.
                AdManager2.this.admobInterstitialAd = admobInterstitial;
                admobInterstitial.setFullScreenContentCallback(new AdmobInterstitialCallback(AdManager2.this, activity2));
            }
        });
    }

    /**
     * str and str2 are the AdMob and Facebook interstitial ids. In mode 2 each is replaced by the
     * first configured id, and the stored retry list is refilled. A network loads only when it is
     * switched on and its id is non-empty and differs from the last one requested, so two calls
     * with the same id load only once.
     */
    public void preloadInterstitials(Activity activity2, String str, String str2) {
        if (adMobIdsType == 2) {
            str = rotateAdId("Admob", "I", "First");
        }
        if (facebookIdsType == 2) {
            str2 = rotateAdId("Facebookaudiencenetwork", "I", "First");
        }
        if (adShowStatus != 0) {
            if (adMobShowStatus == 1 && !str.isEmpty() && !this.lastAdmobInterstitialId.equals(str)) {
                loadAdmobInterstitial(activity2, str);
            }
            if (facebookShowStatus != 1 || str2.isEmpty() || this.lastFacebookInterstitialId.equals(str2)) {
                return;
            }
            loadFacebookInterstitial(activity2, str2);
        }
    }

    /**
     * Every path ends with onClosed and a cleared callback, except when a custom app-open item
     * exists. In that case the callback passes to CustomAppOpenAds_Activity through its static
     * fields, and that activity is started instead.
     */
    public void showAppOpenAd(Context context, AdCallback adCallback) {
        appCallback = adCallback;
        // With ads off, adCallback.onClosed runs at once.
        if (adShowStatus == 0) {
            adCallback.onClosed();
            appCallback = null;
            return;
        }
        // Preferences are reloaded through the current activity. The flag read here is the boolean
        // that parseSettings stored.
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        if (!prefs.getBoolean("app_AppOpenAdStatus", false)) {
            if (appCallback != null) {
                appCallback.onClosed();
                appCallback = null;
            }
        } else if (adMobInterstitialIds[3].equalsIgnoreCase("na") || adMobAppOpenIds[1].equalsIgnoreCase("na")) {
            if (appCallback != null) {
                appCallback.onClosed();
                appCallback = null;
            }
        } else {
            // Only a custom app-open item can be shown here; no AdMob app-open request is made in
            // this method.
            AdItem adItem = getInstance(activity).getAdItem("AppOpen");
            if (adItem != null) {
                Activity activity2 = activity;
                AdCallback adCallback2 = appCallback;
                CustomAppOpenAds_Activity.sourceActivity = activity2;
                CustomAppOpenAds_Activity.adItem = adItem;
                CustomAppOpenAds_Activity.callback = adCallback2;
                activity2.startActivity(new Intent(CustomAppOpenAds_Activity.sourceActivity, CustomAppOpenAds_Activity.class));
            } else if (appCallback != null) {
                appCallback.onClosed();
                appCallback = null;
            }
        }
    }

    /**
     * i is the drawable resource id for the loading dialog's logo, i2 sets how often the network
     * queue runs, and str is an optional sequence that overrides the stored one.
     */
    public void showInterstitialAd(int i, Context context, AdCallback adCallback, String str, int i2) {
        appCallback = adCallback;
        interstitialCount++;
        if (adShowStatus == 0) {
            adCallback.onClosed();
            appCallback = null;
        } else if (i2 == 0 || interstitialCount % i2 == 0) {
            interstitialSequence++;
            int i3 = prefs.getInt("app_howShowAdInterstitial", 0);
            String string = prefs.getString("app_adPlatformSequenceInterstitial", "");
            String string2 = prefs.getString("app_alernateAdShowInterstitial", "");
            // A non-empty override forces the in-order mode, ignoring the stored mode.
            if (!str.isEmpty()) {
                string = str;
                i3 = 0;
            }
            this.interstitialQueue = new ArrayList<>();
            if (i3 == 0 && !string.isEmpty()) {
                String[] split = string.split(",");
                for (String add : split) {
                    this.interstitialQueue.add(add);
                }
            } else if (i3 == 1 && !string2.isEmpty()) {
                String[] split2 = string2.split(",");
                for (int i4 = 0; i4 <= 10; i4++) {
                    if (interstitialSequence % split2.length == i4) {
                        this.interstitialQueue.add(split2[i4]);
                    }
                }
                String[] split3 = string.split(",");
                for (String str3 : split3) {
                    if (this.interstitialQueue.size() != 0 && !this.interstitialQueue.get(0).equals(str3)) {
                        this.interstitialQueue.add(str3);
                    }
                }
            } else if (appCallback != null) {
                appCallback.onClosed();
                appCallback = null;
            }
            if (this.interstitialQueue.size() != 0) {
                showAdLoadingDialog(i, this.interstitialQueue.get(0), context);
            }
        } else if (!customInterstitialStatus.equals("1") || adMobInterstitialIds[1].equalsIgnoreCase("na")) {
            if (appCallback != null) {
                appCallback.onClosed();
                appCallback = null;
            }
        } else {
            AdItem adItem = getInstance(activity).getAdItem("Interstitial");
            if (adItem != null) {
                try {
                    // The callback is handed to CustomIntAds_Activity and is not cleared here.
                    CustomIntAds_Activity.showAd(activity, appCallback, adItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (appCallback != null) {
                appCallback.onClosed();
                appCallback = null;
            }
        }
    }

    /**
     * str is the hex color, str2 the style, and str3 and str4 the AdMob and Facebook native ids
     * kept for showNativeAd. The container first gets an invisible AdMob layout even when ads are
     * off, which clears whatever it showed before.
     */
    public void showNativeBanner(ViewGroup viewGroup, String str, String str2, String str3, String str4) {
        int layoutId = R.layout.ad_unit_admob_med;
        View inflate = activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);
        if (str2.equals("1")) {
            // The medium style resizes the container to 40% of the screen height, for example 800
            // px on a 2000 px screen. The FrameLayout params replace whatever params the container
            // had.
            viewGroup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels * 40 / 100));
            inflate = activity.getLayoutInflater().inflate(layoutId, null);
        } else if (str2.equals("2")) {
            layoutId = R.layout.ad_unit_admob_small;
            inflate = activity.getLayoutInflater().inflate(layoutId, null);
        } else if (str2.equals("3")) {
            layoutId = R.layout.ad_unit_admob_exit;
            inflate = activity.getLayoutInflater().inflate(layoutId, null);
        }
        ((LinearLayout) inflate.findViewById(R.id.ll_space)).setBackgroundColor(Color.parseColor("#" + str));
        NativeAdView nativeAdView = (NativeAdView) inflate.findViewById(R.id.adview);
        viewGroup.removeAllViews();
        viewGroup.addView(inflate);
        nativeAdView.setVisibility(View.INVISIBLE);
        this.admobNativeId = str3;
        this.facebookNativeId = str4;
        if (adShowStatus != 0) {
            nativeCount++;
            int i = prefs.getInt("app_howShowAdNative", 0);
            String string = prefs.getString("app_adPlatformSequenceNative", "");
            String string2 = prefs.getString("app_alernateAdShowNative", "");
            // The queue is built the same way as for interstitials, with nativeCount selecting the
            // alternate entry. An unknown mode or an empty list just leaves the invisible
            // placeholder, and no callback exists to close.
            this.nativeQueue = new ArrayList<>();
            if (i == 0 && !string.isEmpty()) {
                String[] split = string.split(",");
                for (String add : split) {
                    this.nativeQueue.add(add);
                }
            } else if (i == 1 && !string2.isEmpty()) {
                String[] split2 = string2.split(",");
                for (int i2 = 0; i2 <= 10; i2++) {
                    if (nativeCount % split2.length == i2) {
                        this.nativeQueue.add(split2[i2]);
                    }
                }
                String[] split3 = string.split(",");
                for (String str5 : split3) {
                    if (this.nativeQueue.size() != 0 && !this.nativeQueue.get(0).equals(str5)) {
                        this.nativeQueue.add(str5);
                    }
                }
            }
            if (this.nativeQueue.size() != 0) {
                showNativeAd(this.nativeQueue.get(0), viewGroup, str2, str);
            }
        }
    }

    /**
     * The static activity is replaced on every call, even when the instance already exists. prefs
     * keeps the file opened by the first activity, which has the same name because it is named
     * after the package.
     */
    public static AdManager2 getInstance(Activity activity2) {
        activity = activity2;
        if (instance == null) {
            instance = new AdManager2(activity2);
        }
        return instance;
    }

    /**
     * i is the logo resource and str the network name at the head of the queue. On the AdMob and
     * Facebook paths, context is cast to Activity, so it must be one. Each call builds a new
     * dialog and replaces progressDialog.
     */
    public final void showAdLoadingDialog(int i, String str, final Context context) {
        this.progressDialog = new Dialog(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.fb_ad_progress_dialog, null);
        this.progressDialog.setContentView(inflate);
        // The dialog cannot be cancelled by the user, so it closes only when the timer below
        // finishes.
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ImageView) inflate.findViewById(R.id.iv_logo)).setImageResource(i);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // AdMob, when enabled, takes the else branch below; otherwise Facebook and then the custom
        // ads are checked. Any path that does not show or hand off an ad reaches
        // showNextInterstitial at the end.
        if (!str.equals("Admob") || adMobShowStatus != 1) {
            if (str.equals("Facebookaudiencenetwork") && facebookShowStatus == 1 && this.facebookInterstitialAd != null) {
                if (this.facebookInterstitialAd.isAdLoaded()) {
                    if (dialogBeforeAd != 1) {
                        this.facebookInterstitialAd.show();
                        return;
                    }
                    this.progressDialog.show();
                    // A two-second timer whose ticks are ignored; only onFinish dismisses the
                    // dialog and shows the ad.
                    new CountDownTimer(2000, 100) {
                        @Override
                        public void onFinish() {
                            AdManager2.this.progressDialog.dismiss();
                            AdManager2.this.facebookInterstitialAd.show();
                        }

                        @Override
                        public void onTick(long j) {
                        }
                    }.start();
                    return;
                }
                // The Facebook unit is not loaded yet: mode 2 restarts from the first id, a reload
                // begins, and the request moves on. The reload serves a later request.
                if (facebookIdsType == 2) {
                    this.lastFacebookInterstitialId = rotateAdId("Facebookaudiencenetwork", "I", "First");
                }
                loadFacebookInterstitial((Activity) context, this.lastFacebookInterstitialId);
            } else if (str.equals("MyCustomAds") && customShowStatus == 1) {
                // "na" in AdMob Interstitial1 ends the request without trying later networks.
                if (adMobInterstitialIds[1].equalsIgnoreCase("na")) {
                    dismissAdCallback();
                    return;
                }
                AdItem adItem = getInstance(activity).getAdItem("Interstitial");
                // No matching item, or an exception from showAd, falls through to the next
                // network.
                if (adItem != null) {
                    try {
                        CustomIntAds_Activity.showAd(activity, appCallback, adItem);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (this.admobInterstitialAd != null) {
                if (dialogBeforeAd != 1) {
                    this.admobInterstitialAd.show((Activity) context);
                    return;
                }
                this.progressDialog.show();
                // Same two-second delay as the Facebook path; the ticks are ignored.
                new CountDownTimer(2000, 10) {
                    @Override
                    public void onFinish() {
                        AdManager2.this.progressDialog.dismiss();
                        AdManager2.this.admobInterstitialAd.show((Activity) context);
                    }

                    @Override
                    public void onTick(long j) {
                    }
                }.start();
                return;
            }
            // No loaded ad: mode 2 restarts from the first id, a reload begins, and this request
            // moves on to the next network.
            if (adMobIdsType == 2) {
                this.lastAdmobInterstitialId = rotateAdId("Admob", "I", "First");
            }
            if (!this.lastAdmobInterstitialId.isEmpty()) {
                loadAdmobInterstitial((Activity) context, this.lastAdmobInterstitialId);
            }
        }
        showNextInterstitial(i, context);
    }

    // "First" stores the configured ids and returns the first one, "Next" returns the head of the stored ids and drops it
    public final String rotateAdId(String str, String str2, String str3) {
        String str4 = "";
        SharedPreferences.Editor edit;
        // Worked example with AdMob Interstitial1 to 3 set to A, B, C. "First" returns A and
        // stores "B,C" under "ADMOB_I". Each "Next" then returns B leaving "C", then C leaving "",
        // then "" with nothing stored. Facebook fills only slot 0, so its stored list is empty
        // after "First".
        if (str3.equals("First")) {
            edit = prefs.edit();
            if (str.equals("Admob")) {
                if (str2.equals("I")) {
                    str4 = adMobInterstitialIds[1];
                    // copyOfRange starts at slot 1 and joinAdIds skips its first element, so slot
                    // 1 itself is left out of the stored list.
                    edit.putString("ADMOB_I", joinAdIds(Arrays.copyOfRange(adMobInterstitialIds, 1, adMobInterstitialIds.length)));
                }
            } else if (str.equals("Facebookaudiencenetwork") && str2.equals("I")) {
                str4 = facebookInterstitialIds[0];
                edit.putString("FACEBOOK_I", joinAdIds(facebookInterstitialIds));
            }
        } else {
            // Any other mode returns "" without writing anything.
            if (!str3.equals("Next")) {
                return str4;
            }
            edit = prefs.edit();
            if (str.equals("Admob")) {
                if (str2.equals("I")) {
                    String string = prefs.getString("ADMOB_I", "");
                    if (!string.isEmpty()) {
                        String[] split = string.split(",");
                        str4 = split[0];
                        edit.putString("ADMOB_I", joinAdIds(split));
                    }
                }
            } else if (str.equals("Facebookaudiencenetwork") && str2.equals("I")) {
                String string2 = prefs.getString("FACEBOOK_I", "");
                if (!string2.isEmpty()) {
                    String[] split2 = string2.split(",");
                    str4 = split2[0];
                    edit.putString("FACEBOOK_I", joinAdIds(split2));
                }
            }
        }
        // For any network or format other than AdMob or Facebook "I", an empty edit is committed
        // and "" is returned.
        edit.commit();
        return str4;
    }

    // picks the next non-empty id of the network and format by a stored counter
    public final String pickAdId(String str, String str2) {
        // The counter is raised and committed before the choice, so the first call after a reset
        // lands on the second non-empty id. For example, ids A, B, C give B, C, A, B on successive
        // calls. An unknown network or format keeps the empty array and returns "".
        SharedPreferences.Editor edit = prefs.edit();
        String[] strArr = {"", "", "", "", ""};
        int i;
        if (str.equals("Admob")) {
            if (str2.equals("B")) {
                strArr = adMobBannerIds;
                i = prefs.getInt("count_admob_B", 0) + 1;
                edit.putInt("count_admob_B", i);
            } else if (str2.equals("I")) {
                strArr = adMobInterstitialIds;
                i = prefs.getInt("count_admob_I", 0) + 1;
                edit.putInt("count_admob_I", i);
            } else if (str2.equals("N")) {
                strArr = adMobNativeIds;
                i = prefs.getInt("count_admob_N", 0) + 1;
                edit.putInt("count_admob_N", i);
            } else {
                i = 0;
            }
        } else if (str.equals("Facebookaudiencenetwork")) {
            if (str2.equals("B")) {
                strArr = facebookBannerIds;
                i = prefs.getInt("count_facebook_B", 0) + 1;
                edit.putInt("count_facebook_B", i);
            } else if (str2.equals("I")) {
                strArr = facebookInterstitialIds;
                i = prefs.getInt("count_facebook_I", 0) + 1;
                edit.putInt("count_facebook_I", i);
            } else if (str2.equals("N")) {
                strArr = facebookNativeIds;
                i = prefs.getInt("count_facebook_N", 0) + 1;
                edit.putInt("count_facebook_N", i);
            } else if (str2.equals("NB")) {
                strArr = facebookNativeBannerIds;
                i = prefs.getInt("count_facebook_NB", 0) + 1;
                edit.putInt("count_facebook_NB", i);
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        edit.commit();
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < strArr.length; i2++) {
            if (!strArr[i2].isEmpty()) {
                arrayList.add(strArr[i2]);
            }
        }
        String str3 = "";
        // i modulo the count of non-empty ids picks the position. For example, counter 7 with two
        // ids gives 1, the second id.
        if (arrayList.size() != 0) {
            if (i % arrayList.size() == 0) {
                str3 = arrayList.get(0);
            } else if (i % arrayList.size() == 1) {
                str3 = arrayList.get(1);
            } else if (i % arrayList.size() == 2) {
                str3 = arrayList.get(2);
            } else if (i % arrayList.size() == 3) {
                str3 = arrayList.get(3);
            } else if (i % arrayList.size() == 4) {
                return arrayList.get(4);
            }
        }
        return str3;
    }

    // joins the non-empty entries after the first one with commas
    public final String joinAdIds(String[] strArr) {
        // Example: ["A", "", "B", "C"] gives "B,C", and an array whose only non-empty entry is the
        // first gives "".
        String str = "";
        for (int i = 1; i < strArr.length; i++) {
            if (!strArr[i].isEmpty()) {
                if (str.isEmpty()) {
                    str = strArr[i];
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append(",");
                    sb.append(strArr[i]);
                    str = sb.toString();
                }
            }
        }
        return str;
    }

    /**
     * Clearing the callback makes onClosed fire at most once for each stored callback, even when
     * several paths end the same request.
     */
    public void dismissAdCallback() {
        if (appCallback != null) {
            appCallback.onClosed();
            appCallback = null;
        }
    }

    /**
     * Each call creates a new InterstitialAd and replaces the field, so an earlier loaded ad is
     * dropped. In mode 0 the counter-chosen id replaces the passed one.
     */
    public final void loadFacebookInterstitial(final Activity activity2, String str) {
        if (facebookIdsType == 0) {
            str = pickAdId("Facebookaudiencenetwork", "I");
        }
        this.lastFacebookInterstitialId = str;
        this.facebookInterstitialAd = new InterstitialAd(activity2, str);
        InterstitialAd interstitialAd = this.facebookInterstitialAd;
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Success needs no action here, because showAdLoadingDialog checks isAdLoaded when
                // the ad is wanted.
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                // Mode 2 retries down the stored list, as the AdMob failure handler does, stopping
                // once rotateAdId returns "".
                if (facebookIdsType == 2) {
                    lastFacebookInterstitialId = rotateAdId("Facebookaudiencenetwork", "I", "Next");
                    if (!lastFacebookInterstitialId.isEmpty()) {
                        loadFacebookInterstitial(activity2, lastFacebookInterstitialId);
                    }
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                // After a dismissal the next ad starts loading, and the callback is then closed so
                // the caller can continue.
                if (facebookIdsType == 2) {
                    lastFacebookInterstitialId = rotateAdId("Facebookaudiencenetwork", "I", "First");
                }
                loadFacebookInterstitial(activity2, lastFacebookInterstitialId);
                dismissAdCallback();
            }
        }).build());
    }

    /**
     * Drops the head, which is the network just tried, and tries the next one. When the queue runs
     * empty, or was already empty, the callback is closed so the caller continues.
     */
    public final void showNextInterstitial(int i, Context context) {
        if (this.interstitialQueue.size() != 0) {
            this.interstitialQueue.remove(0);
            if (this.interstitialQueue.size() != 0) {
                showAdLoadingDialog(i, this.interstitialQueue.get(0), context);
                return;
            }
        }
        dismissAdCallback();
    }

    /**
     * Same as showNextInterstitial, but with no callback. When the queue runs out, the container
     * keeps the last view placed in it.
     */
    public final void showNextNativeAd(ViewGroup viewGroup, String str, String str2) {
        if (this.nativeQueue.size() != 0) {
            this.nativeQueue.remove(0);
            if (this.nativeQueue.size() != 0) {
                showNativeAd(this.nativeQueue.get(0), viewGroup, str, str2);
            }
        }
    }

    /**
     * A missing key, or a value org.json cannot read as an int, gives 0, which the status fields
     * treat as off.
     */
    public final int optIntValue(JSONObject jSONObject, String str) {
        try {
            return jSONObject.getInt(str);
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * A missing key gives an empty string instead of an exception.
     */
    public final String optStringValue(JSONObject jSONObject, String str) {
        try {
            return jSONObject.getString(str);
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Runs in order inside one try. A missing APP_SETTINGS leaves everything unchanged. A missing
     * PLACEMENT or network object stops parsing after the earlier fields are set and stored; for
     * example, a missing "MyCustomAds" keeps the old customShowStatus while the AdMob and Facebook
     * values are new.
     */
    public final void parseSettings(JSONObject jSONObject) {
        // These locals refer to the same static arrays, so writes through them go straight into
        // the static arrays.
        String[] strArr = adMobNativeIds;
        String[] strArr2 = adMobAppOpenIds;
        String[] strArr3 = adMobInterstitialIds;
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("APP_SETTINGS");
            accountLink = optStringValue(jSONObject2, "app_accountLink");
            privacyPolicyLink = optStringValue(jSONObject2, "app_privacyPolicyLink");
            updateDialogStatus = optIntValue(jSONObject2, "app_updateAppDialogStatus");
            redirectOtherAppStatus = optIntValue(jSONObject2, "app_redirectOtherAppStatus");
            dialogBeforeAd = optIntValue(jSONObject2, "app_dialogBeforeAdShow");
            adShowStatus = optIntValue(jSONObject2, "app_adShowStatus");
            mainClickCount = optIntValue(jSONObject2, "app_mainClickCntSwAd");
            // Non-zero click counts are kept one higher than configured, for example 3 becomes 4;
            // 0 stays 0.
            if (mainClickCount != 0) {
                mainClickCount++;
            }
            innerClickCount = optIntValue(jSONObject2, "app_innerClickCntSwAd");
            if (innerClickCount != 0) {
                innerClickCount++;
            }
            customInterstitialStatus = optStringValue(jSONObject2, "CustomAdsInterstitial");
            qurekaButtonLink = optStringValue(jSONObject2, "Qurekalinkbutton");
            qurekaLink = optStringValue(jSONObject2, "Qurekalink");
            qurekaImage = optStringValue(jSONObject2, "Qurekaimage");
            preadChampButtonLink = optStringValue(jSONObject2, "PreadChampLinkButton");
            preadChampLink = optStringValue(jSONObject2, "PreadChampLink");
            preadChampImage = optStringValue(jSONObject2, "PreadChampImage");
            mglButtonLink = optStringValue(jSONObject2, "MGLLinkButtton");
            mglLink = optStringValue(jSONObject2, "MGLLink");
            mglImage = optStringValue(jSONObject2, "MGLImage");
            qurekaHeader = optStringValue(jSONObject2, "QurekaHeader");
            qurekaHeaderLink = optStringValue(jSONObject2, "QurekaHeaderLink");
            headerImage = optStringValue(jSONObject2, "HeaderImage");
            splashScreen = optStringValue(jSONObject2, "SplshScreen");
            exitScreen = optStringValue(jSONObject2, "ExitScreen");
            extraScreen1 = optStringValue(jSONObject2, "ExtraSceen1");
            extraScreen2 = optStringValue(jSONObject2, "ExtraSceen2");
            extraScreen3 = optStringValue(jSONObject2, "ExtraSceen3");
            extraScreen4 = optStringValue(jSONObject2, "ExtraSceen4");
            extraScreen5 = optStringValue(jSONObject2, "ExtraSceen5");
            // Stored as a boolean, which showAppOpenAd reads back from preferences.
            boolean z = optIntValue(jSONObject2, "app_AppOpenAdStatus") == 1;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("app_name", optStringValue(jSONObject2, "app_name"));
            edit.putString("app_logo", optStringValue(jSONObject2, "app_logo"));
            edit.putString("app_privacyPolicyLink", privacyPolicyLink);
            edit.putInt("app_updateAppDialogStatus", updateDialogStatus);
            edit.putString("app_versionCode", optStringValue(jSONObject2, "app_versionCode"));
            edit.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
            edit.putString("app_newPackageName", optStringValue(jSONObject2, "app_newPackageName"));
            edit.putInt("app_adShowStatus", adShowStatus);
            // Queue modes and sequences are stored rather than kept in fields. showInterstitialAd
            // and showNativeBanner read them back on every call.
            edit.putInt("app_howShowAdInterstitial", optIntValue(jSONObject2, "app_howShowAdInterstitial"));
            edit.putString("app_adPlatformSequenceInterstitial", optStringValue(jSONObject2, "app_adPlatformSequenceInterstitial"));
            edit.putString("app_alernateAdShowInterstitial", optStringValue(jSONObject2, "app_alernateAdShowInterstitial"));
            edit.putInt("app_howShowAdNative", optIntValue(jSONObject2, "app_howShowAdNative"));
            edit.putString("app_adPlatformSequenceNative", optStringValue(jSONObject2, "app_adPlatformSequenceNative"));
            edit.putString("app_alernateAdShowNative", optStringValue(jSONObject2, "app_alernateAdShowNative"));
            edit.putInt("app_howShowAdBanner", optIntValue(jSONObject2, "app_howShowAdBanner"));
            edit.putString("app_adPlatformSequenceBanner", optStringValue(jSONObject2, "app_adPlatformSequenceBanner"));
            edit.putString("app_alernateAdShowBanner", optStringValue(jSONObject2, "app_alernateAdShowBanner"));
            edit.putInt("app_mainClickCntSwAd", mainClickCount);
            edit.putInt("app_innerClickCntSwAd", innerClickCount);
            edit.putBoolean("app_AppOpenAdStatus", z);
            edit.commit();
            JSONObject jSONObject3 = jSONObject.getJSONObject("PLACEMENT").getJSONObject("Admob");
            adMobShowStatus = optIntValue(jSONObject3, "ad_showAdStatus");
            adMobIdsType = optIntValue(jSONObject3, "ad_loadAdIdsType");
            optStringValue(jSONObject3, "AppID");
            // AdMob ids go to slot 1 upward while slot 0 stays "". That is why rotateAdId's
            // "First" reads slot 1 for AdMob.
            adMobBannerIds[1] = optStringValue(jSONObject3, "Banner1");
            strArr3[1] = optStringValue(jSONObject3, "Interstitial1");
            strArr3[2] = optStringValue(jSONObject3, "Interstitial2");
            strArr3[3] = optStringValue(jSONObject3, "Interstitial3");
            strArr3[4] = optStringValue(jSONObject3, "Interstitial4");
            strArr3[5] = optStringValue(jSONObject3, "Interstitial5");
            strArr[1] = optStringValue(jSONObject3, "Native1");
            strArr[2] = optStringValue(jSONObject3, "Native2");
            strArr[3] = optStringValue(jSONObject3, "Native3");
            strArr2[1] = optStringValue(jSONObject3, "AppOpen1");
            strArr2[2] = optStringValue(jSONObject3, "AppOpen2");
            SharedPreferences.Editor edit2 = prefs.edit();
            // The app-open ids are also saved under "AppOpenID1" and "AppOpenID2".
            edit2.putString("AppOpenID1", strArr2[1]);
            edit2.putString("AppOpenID2", strArr2[2]);
            edit2.commit();
            JSONObject jSONObject4 = jSONObject.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
            facebookShowStatus = optIntValue(jSONObject4, "ad_showAdStatus");
            facebookIdsType = optIntValue(jSONObject4, "ad_loadAdIdsType");
            // Facebook ids fill only slot 0, so pickAdId always returns that one id when it is
            // non-empty.
            facebookBannerIds[0] = optStringValue(jSONObject4, "Banner1");
            facebookNativeBannerIds[0] = optStringValue(jSONObject4, "NativeBanner1");
            facebookInterstitialIds[0] = optStringValue(jSONObject4, "Interstitial1");
            facebookNativeIds[0] = optStringValue(jSONObject4, "Native1");
            customShowStatus = optIntValue(jSONObject.getJSONObject("PLACEMENT").getJSONObject("MyCustomAds"), "ad_showAdStatus");
        } catch (Exception unused) {
        }
    }
}
