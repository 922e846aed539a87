/*
 * Hosts the app's main screen: a navigation drawer whose menu drives a single fragment container,
 * an options menu, billing and ad setup, and device details for crash reports. onCreate sets up
 * analytics, the stored app language, the drawer list, the billing connection and ads, then may
 * open onboarding and posts a delayed setup task. showFragment swaps tools in the container by
 * hiding the current fragment and adding or showing the one tagged with the topic's ordinal, and
 * it tracks currentFragment and a bounded backStack. openTool maps a tool id either onto
 * showFragment or onto separate activities. currentFragment is saved across recreation and also
 * routes activity results and help links.
 */
package com.belromex.iptools.ui;

import app.callback.ListChangeCallback;

import app.ui.DrawerListener;
import app.ui.MainSetupRunnable;
import app.ui.ThemedActivity;
import app.ui.BaseFragment;
import app.ui.listener.MultiTypeListener;
import app.ui2.HelpTopic;
import app.ui2.MenuAdapter;
import app.util.DispatchAdapter;
import app.tools.IpFragment;
import app.tools.WhoisFragment;
import app.tools.PingFragment;
import app.tools.TargetPickerFragment;
import app.tools.ToolsPagerFragment;
import app.tools.PortScannerFragment;
import app.tools.LanScanFragment;
import app.tools.DnsLookupFragment;
import app.tools.CalcFragment;
import app.tools.ConverterFragment;
import app.tools.SettingsFragment;

import ads.AdType;
import ads.ConsentInfoFailureListener;
import ads.ConsentInfoSuccessListener;
import ads.DialogClickListener;

import appcore.CoreApp;

import billing.BillingConnectionListener;
import billing.BillingHelper;

import component.FeatureComponent;

import crash.CrashReporter;

import provider.ProviderComponent;

import registry.Registrar;

import tasks.TaskExecutor;

import androidx.core.os.LocaleListCompat;

import prefs.Prefs;

import dialogs.AdDialog;

import util.AppUtils;

import mapping.CategoryMapper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.p0_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.belromex.autodafe.AutodafeApp;
import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;
import com.belromex.iptools.extensions.AdManager;
import com.belromex.iptools.service.ConnectionService;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.d_2;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class MainActivity extends ThemedActivity {

    public static final int defaultOrientation = 0;
    public DrawerLayout drawerLayout;
    public RecyclerView drawerList;
    public CircularProgressIndicator progressIndicator;
    public ActionBarDrawerToggle drawerToggle;
    public AdManager adManager;
    public MenuItem vipMenuItem;
    public MenuAdapter menuAdapter;

    /**
     * onDestroy releases whichever of these locks is still held and then nulls the field.
     */
    public WifiManager.MulticastLock multicastLock;
    public WifiManager.WifiLock wifiLock;

    /**
     * Holds topics pushed by showFragment when remove is true and the ordinal is above 0. It is
     * cleared for any other selection and trimmed from the bottom once it reaches fragmentLimit.
     */
    public final Stack backStack = new Stack();
    /**
     * Holds the ordinal of the HelpTopic now shown, which doubles as its fragment tag; -1 means
     * nothing is shown yet. onCreate restores it from the saved bundle.
     */
    public int currentFragment = -1;
    /**
     * Equals the number of HelpTopic values plus one. For example, with 11 topics the back stack
     * is trimmed when it reaches 12 entries.
     */
    public final int fragmentLimit = HelpTopic.values().length + 1;
    public long lastClickTime = 0;
    public boolean resumed = false;
    /**
     * Set before BoardActivity starts, so one instance launches onboarding at most once.
     */
    public boolean boardingShown = false;
    /** The host the rewarded ad was offered for; openIpFinder hands it on. */
    public String rewardedHost;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the shown topic lets showFragment tell a reselection of the same tool apart
        // from a new one after recreation.
        if (savedInstanceState != null) {
            currentFragment = savedInstanceState.getInt("currentFragment",-1);
        }
        Context context = getApplicationContext();
        // The core app is initialized before any component is looked up, and the feature
        // component's app is made active before ProviderComponent is fetched.
        CoreApp.initialize(context);
        FeatureComponent component = (FeatureComponent) CoreApp.getInstance().get(FeatureComponent.class);
        component.app.ensureActive();
        Preconditions.checkNotNull(Registrar.instance);
        component.app.get(ProviderComponent.class);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Device details attached to crash reports
        String orientationName = "N/A";
        // Any exception while gathering device details is swallowed, so the crash keys may be only
        // partly set, but startup continues either way.
        try {
            String uuid = AppUtils.getUuid();
            String fingerprint = Build.FINGERPRINT;
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            // Uses the first configured locale and falls back to the JVM default when the list is
            // empty.
            String language = (!locales.isEmpty() ? locales.get(0) : Locale.getDefault()).getLanguage();
            // Uptime in whole seconds: for example, 3725000 ms becomes 3725 s, which is formatted
            // as 1:02:05.
            String uptime = DateUtils.formatElapsedTime(SystemClock.uptimeMillis() / 1000);
            String release = Build.VERSION.RELEASE;
            int sdk = Build.VERSION.SDK_INT;
            String os = "Android: " + release + " (SDK " + sdk + ")";
            String abis = Arrays.toString(Build.SUPPORTED_ABIS);
            String device = Build.MANUFACTURER + " " + Build.BRAND + " (" + Build.MODEL + ") " + abis;
            String userAgent = "N/A";
            // Tries WebView's default user agent first and then the http.agent property if that is
            // empty; any failure keeps N/A.
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = System.getProperty("http.agent");
                }
            } catch (Exception ignored) {}
            String installer = AppUtils.getInstaller(context);
            CrashReporter reporter = (CrashReporter) CoreApp.getInstance().get(CrashReporter.class);
            // A missing reporter throws into the outer catch before any key is set.
            if (reporter == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            reporter.setCustomKey("UUID", uuid);
            reporter.setCustomKey("Fingerprint", fingerprint);
            reporter.setCustomKey("User-Agent", userAgent);
            reporter.setCustomKey("Device", device);
            reporter.setCustomKey("Uptime", uptime);
            reporter.setCustomKey("Installer", installer);
            reporter.setCustomKey("Language", language);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    int width = defaultDisplay.getWidth();
                    int height = defaultDisplay.getHeight();
                    int orientation = context.getResources().getConfiguration().orientation;
                    // Any other value keeps "N/A", giving e.g. "1080x2400 (N/A)".
                    if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            orientationName = "landscape";
                        }
                    } else {
                        orientationName = "portrait";
                    }
                    reporter.setCustomKey("Display", width + "x" + height + " (" + orientationName + ")");
                }
            }
            reporter.setCustomKey("OS", os);
        } catch (Exception ignored) {}
        AppMetrica.activate(this, AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build());
        p0_2 backCallback = new p0_2(this, 1);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // Migrates the old "use_english" switch to the "app_language" setting
        localeSetup:
        {
            // This step runs only when the legacy key exists and the new one does not. A true
            // switch stores and applies en at once and skips the general step below. A false
            // switch stores an empty value, and the general step then applies it.
            if (Prefs.getInstance().preferences.contains("use_english") && !Prefs.getInstance().preferences.contains("app_language")) {
                if (Prefs.getBoolean("use_english", false)) {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en"));
                    Prefs.putString("app_language", "en");
                    break localeSetup;
                } else {
                    Prefs.putString("app_language", "");
                }
            }
            // The empty locale list passed here means no per-app override.
            if (Prefs.getInstance().preferences.contains("app_language")) {
                String localeLang = Prefs.getString("app_language", "");
                LocaleListCompat localeListCompat;
                // An empty or missing value maps to the empty locale list. Anything else is passed to
                // forLanguageTags as stored.
                if (localeLang == null || localeLang.isEmpty()) {
                    localeListCompat = LocaleListCompat.getEmptyLocaleList();
                } else {
                    localeListCompat = LocaleListCompat.forLanguageTags(localeLang);
                }
                AppCompatDelegate.setApplicationLocales(localeListCompat);
            }
        }
        setContentView(R.layout.main);
        AppUtils.applyInsets(this, findViewById(R.id.root_layout), false);
        menuAdapter = new MenuAdapter(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        DrawerListener drawerListener = new DrawerListener(this);
        drawerLayout.addDrawerListener(drawerListener);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_drawer_open, R.string.app_drawer_close);
        drawerList = (RecyclerView) findViewById(R.id.left_drawer);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(menuAdapter);
        menuAdapter.listener = new DispatchAdapter(this, 18);
        menuAdapter.notifyDataSetChanged();
        MultiTypeListener listener = new MultiTypeListener(this, 16);
        AutodafeApp app = AutodafeBridge.instance();
        BillingHelper billingHelper = new BillingHelper(app);
        // The static PremiumActivity.billing shares this helper; onDestroy ends its connection and
        // clears the field.
        PremiumActivity.billing = billingHelper;
        ListChangeCallback checkListener = new ListChangeCallback(this, listener);
        // The connecting flag blocks a second attempt while one is in progress. Each branch that
        // finishes synchronously resets it here.
        if (!billingHelper.connecting) {
            billingHelper.connecting = true;
            // A stored status of 5 reports 3 to the callback without connecting. Otherwise the
            // store checks below decide between connecting and reporting 2 after writing a null
            // status.
            if (BillingHelper.readStatus(app) == 5) {
                checkListener.onResult(3);
                billingHelper.connecting = false;
            } else {
                // Billing connects only when Play services and the Play Store are present
                boolean storeAvailable = false;
                try {
                    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                    int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(app);
                    // A result code of 0 is ConnectionResult.SUCCESS. The Play Store package
                    // lookup must succeed as well before storeAvailable becomes true.
                    if (resultCode == 0) {
                        try {
                            app.getPackageManager().getPackageInfo("com.android.vending", 1);
                            storeAvailable = true;
                        } catch (PackageManager.NameNotFoundException ignored) {
                        } catch (Exception e) {
                            String err = e.getMessage();
                        }
                    }
                } catch (Exception e) {
                    String err = e.getMessage();
                }
                if (storeAvailable) {
                    BillingConnectionListener clientStateListener = new BillingConnectionListener(billingHelper, checkListener);
                    // The outcome arrives later through BillingConnectionListener, which is given
                    // both the helper and checkListener.
                    billingHelper.billingClient.startConnection(clientStateListener);
                } else {
                    BillingHelper.writeStatus(app, null);
                    checkListener.onResult(2);
                    billingHelper.connecting = false;
                }
            }
        }
        adManager = new AdManager(this,this);
        adManager.initializeAds(Arrays.asList(AdType.BANNER, AdType.REWARDED));
        if (!boardingShown) {
            // Onboarding opens until the boarding preference is true, which
            // PermissionsActivity.finishOnboarding sets.
            if (!Prefs.getBoolean("boarding", false)) {
                boardingShown = true;
                Intent i = new Intent(this, BoardActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in,R.anim.no_animation);
            }
        }
        MainSetupRunnable setupRunnable = new MainSetupRunnable(this,0);
        // The remaining setup runs 100 ms later through TaskExecutor, after the layout, the drawer
        // and the adapter exist.
        TaskExecutor.postDelayed(setupRunnable, 100);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu,menu);
        // The item is kept so onResume can hide it once premium is owned.
        vipMenuItem = menu.findItem(R.id.action_vip);
        vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // The connection is ended, also while it is still being set up, and the static field is
        // cleared.
        if (PremiumActivity.billing != null) {
            BillingHelper pc = PremiumActivity.billing;
            BillingClient bc = pc.billingClient;
            if (bc != null) {
                pc.billingClient.endConnection();
            }
            PremiumActivity.billing = null;
        }
        // Every fragment that can be found again by its own tag is removed in one transaction;
        // fragments without a matching tag are left in place.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List fragList = fm.getFragments();
        for(Iterator iterator = fragList.iterator(); iterator.hasNext() ;) {
            Fragment fragment = (Fragment)iterator.next();
            if (fragment != null) {
                Fragment tagged = fm.findFragmentByTag(fragment.getTag());
                if (tagged != null) {
                    transaction.remove(tagged);
                }
            }
        }
        // The state reset and lock release follow the removal transaction.
        transaction.commitNowAllowingStateLoss();
        // The reset means a later showFragment treats every topic as a new selection.
        currentFragment = -1;
        backStack.clear();
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
            multicastLock = null;
        }
        // Last, so the fragment manager is still alive for the removal above.
        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(Configuration newCfg) {
        super.onConfigurationChanged(newCfg);
        if (drawerToggle != null) {
            // Keeps the toggle's drawer indicator in step with the new configuration.
            drawerToggle.onConfigurationChanged(newCfg);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        String url;
        if (itemId == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            startActivity(new Intent(this, PremiumActivity.class));
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        }
        if (itemId == R.id.action_rate) {
            AppUtils.logEvent("app_menu_rate");
            startActivity(new Intent(this, RateActivity.class));
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        }
        if (itemId == R.id.action_help) {
            url = "https://docs.example/help";
            AppUtils.logEvent("app_menu_help");
            // The help link is topic-specific only when currentFragment indexes a HelpTopic that
            // has a slug. A value of -1, an out-of-range value or a null slug keeps the general
            // link.
            if (currentFragment >= 0) {
                if (currentFragment < HelpTopic.values().length) {
                    HelpTopic helpTopic = HelpTopic.values()[currentFragment];
                    if (helpTopic.slug != null) {
                        url = helpTopic.getHelpUrl();
                    }
                }
            }
            AppUtils.openUrl(this,url);
            return true;
        }
        if (drawerToggle != null) {
            // The Home button toggles the start drawer, unless it is locked in its state. A
            // missing drawer view throws.
            if (item.getItemId() == android.R.id.home) {
                DrawerLayout layout = drawerLayout;
                int lockMode = layout.getDrawerLockMode(Gravity.START);
                View drawerView = drawerList;
                if  ((drawerView != null ? layout.isDrawerVisible(drawerView) : false) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    drawerView = drawerList;
                    if (drawerView != null) {
                        layout.closeDrawer(drawerView);
                    } else {
                        throw new IllegalArgumentException("No drawer view found with gravity " + "START");
                    }
                } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    drawerView = drawerList;
                    if (drawerView != null) {
                        layout.openDrawer(drawerView);
                    } else {
                        throw new IllegalArgumentException("No drawer view found with gravity " + "START");
                    }
                }
            }
        }
        // Items handled above return true. The Home item still reaches the superclass after
        // toggling the drawer.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // After state is restored, syncState makes the toggle indicator match whether the
            // drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public final void onResume() {
        try {
            // An IllegalArgumentException from the superclass is swallowed so the steps below
            // still run.
            super.onResume();
        } catch (IllegalArgumentException ignored) {}
        // The service is refreshed only when it is already running and the device is online.
        if (ConnectionService.isRunning()) {
            if (AppUtils.isOnline()) {
                AppUtils.refreshService(this);
            }
        }
        AdManager manager = adManager;
        if (manager != null) {
            ThemedActivity act = manager.activity;
            // Consent info is requested on every resume for non-premium users while the ad
            // manager's activity is active. The fresh consent object is stored on the manager,
            // ConsentInfoSuccessListener handles the result, and any exception is dropped.
            if (!PremiumActivity.hasPremium() && AppUtils.isActive(act)) {
                try {
                    ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                            .setTagForUnderAgeOfConsent(false).build();
                    (manager.consentInfo = UserMessagingPlatform.getConsentInformation(act))
                            .requestConsentInfoUpdate(act, parameters, new ConsentInfoSuccessListener(manager), new ConsentInfoFailureListener());
                } catch (Exception ignored) {}
            }
        }
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }
        if (drawerList != null && menuAdapter != null) {
            // Posting to the drawer list defers the work until the view's message queue reaches
            // it, after pending layout.
            drawerList.post(new MainSetupRunnable(this,1));
        }
        MainSetupRunnable setupRunnable = new MainSetupRunnable(this,2);
        TaskExecutor.runAsync(setupRunnable);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate.
        outState.putInt("currentFragment",currentFragment);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment tagged with currentFragment, the one showFragment
        // last showed. With -1, no fragment carries that tag, so nothing is forwarded.
        String fTag = Integer.toString(currentFragment);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fTag);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the fragment for type, reusing the one already tagged with its ordinal. Nothing
     * happens while the activity or its fragment manager is finishing or destroyed. Selecting the
     * visible fragment only closes the drawer.
     */
    public final void showFragment(HelpTopic type, Bundle bundle, boolean remove) {
        int newFragment = type.ordinal();
        FragmentManager fm = getSupportFragmentManager();
        if (!isFinishing()) {
            if (!isDestroyed()) {
                if (!fm.isDestroyed()) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(drawerList);
                    }
                    if (newFragment != currentFragment) {
                        // Ordinal 0 shows the app name; any other ordinal takes the title at the
                        // same index in menuAdapter.titles.
                        if (newFragment > 0) {
                            setTitle((String) menuAdapter.titles.get(newFragment));
                        } else {
                            setTitle(getString(R.string.app_name));
                        }
                        String tag = Integer.toString(newFragment);
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        // The old fragment is hidden rather than removed, so its view and state
                        // survive for a later return.
                        if (currentFragment >= 0) {
                            String currentTag = Integer.toString(currentFragment);
                            Fragment oldFrag = fm.findFragmentByTag(currentTag);
                            if (oldFrag != null) {
                                transaction.hide(oldFrag);
                            }
                        }
                        // Tags are ordinals written as strings; for example, ordinal 5 is tag 5,
                        // so a fragment added earlier is found and reused.
                        BaseFragment addFragment = (BaseFragment)fm.findFragmentByTag(tag);
                        if (addFragment == null) {
                            // Ordinals 0 to 10 each map to one fragment class, so these cases
                            // follow HelpTopic's declaration order.
                            switch (newFragment) {
                                case 0:
                                    addFragment = new IpFragment();
                                    break;
                                case 1:
                                    addFragment = new WhoisFragment();
                                    break;
                                case 2:
                                    addFragment = new PingFragment();
                                    break;
                                case 3:
                                    addFragment = new TargetPickerFragment();
                                    break;
                                case 4:
                                    addFragment = new ToolsPagerFragment();
                                    break;
                                case 5:
                                    addFragment = new PortScannerFragment();
                                    break;
                                case 6:
                                    addFragment = new LanScanFragment();
                                    break;
                                case 7:
                                    addFragment = new DnsLookupFragment();
                                    break;
                                case 8:
                                    addFragment = new CalcFragment();
                                    break;
                                case 9:
                                    addFragment = new ConverterFragment();
                                    break;
                                case 10:
                                    addFragment = new SettingsFragment();
                                    break;
                                default:
                                    addFragment = null;
                                    break;
                            }
                            if (bundle != null) {
                                addFragment.setArguments(bundle);
                            }
                            transaction.add(R.id.fragment_container, addFragment, tag);
                        } else {
                            try {
                                // New arguments merge into existing ones, and repeated keys take
                                // the new value. Failures are ignored, for example setArguments
                                // throwing once the fragment's state is saved.
                                if (bundle != null) {
                                    Bundle args = addFragment.getArguments();
                                    if (args == null) {
                                        addFragment.setArguments(bundle);
                                    } else {
                                        args.putAll(bundle);
                                    }
                                }
                            } catch (Exception ignored) {}
                            if (!addFragment.isAdded()) {
                                transaction.add(R.id.fragment_container, addFragment, tag);
                            } else {
                                transaction.show(addFragment);
                            }
                        }
                        addFragment.setRunning(addFragment.isRunning);
                        // After state is saved a plain commit throws IllegalStateException, so the
                        // commit is allowed to lose state instead.
                        if (fm.isStateSaved()) {
                            transaction.commitAllowingStateLoss();
                        } else {
                            transaction.commit();
                        }
                        // For example, with fragmentLimit 12, the push that brings the size to 12
                        // drops the oldest entry and leaves 11.
                        if (remove && newFragment > 0) {
                            backStack.push(type);
                        } else {
                            backStack.clear();
                        }
                        if (backStack.size() >= fragmentLimit) {
                            backStack.remove(0);
                        }
                        // currentFragment changes only after the commit, so the hide step above
                        // still used the previous topic.
                        currentFragment = newFragment;
                    }
                }
            }
        }
    }

    public final void openTool(int id, Bundle bundle) {
        Intent intent;
        d_2.checkId(id);
        // The mapped index selects either a fragment topic or a separate activity; unmapped
        // indices fall to default and do nothing.
        int helpTopicIndex = CategoryMapper.ordinal(id);
        switch (helpTopicIndex) {
            default:
                break;
            case 0:
                showFragment(HelpTopic.PING, bundle, true);
                break;
            case 1:
                showFragment(HelpTopic.PORTSCANNER, bundle, true);
                break;
            case 2:
                showFragment(HelpTopic.LANSCANNER, bundle, true);
                break;
            case 3:
                showFragment(HelpTopic.DNS, bundle, true);
                break;
            case 4:
                // Cases 4, 8 and 9 read extra_host from bundle, so bundle must be non-null for
                // them.
                String host = bundle.getString("extra_host");
                // Non-premium users get the rewarded-ad dialog when online and a toast otherwise.
                // The rewarded path keeps the host for openIpFinder.
                if (!PremiumActivity.hasPremium()) {
                    if (AppUtils.isOnline()) {
                        rewardedHost = host;
                        showRewardedAd();
                    } else {
                        AppUtils.showToast(getString(R.string.app_online_fail));
                    }
                } else {
                    intent = new Intent(this, IPFinder.class);
                    intent.putExtra("extra_host", host);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            case 5:
                showFragment(HelpTopic.IPHOST, bundle, true);
                break;
            case 6:
                showFragment(HelpTopic.WHOIS, bundle, true);
                break;
            case 7:
                showFragment(HelpTopic.TRACE, bundle, true);
                break;
            case 8:
                String routerHost = bundle.getString("extra_host");
                intent = new Intent(this, RouterPage.class);
                intent.putExtra("extra_host", routerHost);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case 9:
                String macAddress = bundle.getString("extra_host");
                Intent wolIntent = new Intent(this, WOLActivity.class);
                wolIntent.putExtra("extra_host", macAddress);
                startActivity(wolIntent);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }

    public final void showRewardedAd() {
        // The dialog shows only for non-premium users while the manager's activity is active.
        // Because it is not cancelable, back presses and outside taps do not dismiss it. Each
        // button gets a DialogClickListener holding the manager, the dialog and its own code.
        AdManager manager = adManager;
        if (manager != null) {
            ThemedActivity act = manager.activity;
            if (!PremiumActivity.hasPremium() && AppUtils.isActive(act)) {
                final AdDialog dialog = new AdDialog(act, R.style.BottomSheetDialogStyle) ;
                dialog.setContentView(R.layout.adview_rewarded);
                dialog.setCancelable(false);
                dialog.findViewById(R.id.button_watch_ad).setOnClickListener(new DialogClickListener(manager, dialog, 2));
                dialog.findViewById(R.id.button_get_premium).setOnClickListener(new DialogClickListener(manager, dialog, 0));
                dialog.findViewById(R.id.button_cancel).setOnClickListener(new DialogClickListener(manager, dialog, 1));
                dialog.show();
            }
        }
    }

    @Override
    public final void openIpFinder() {
        // Uses the host that openTool stored before offering the rewarded dialog; it is null if no
        // such offer came first.
        Intent i = new Intent(this, IPFinder.class);
        i.putExtra("extra_host", rewardedHost);
        startActivity(i);
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }
}
