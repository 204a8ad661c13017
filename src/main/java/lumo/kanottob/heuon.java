/*
 * Main screen activity that binds the status, timer, progress and server-slot views, then
 * registers its own @Subscribe methods with the event bus by scanning them through reflection. It
 * also runs a one-time update notice and an installer notice at startup. connect() checks the
 * network and picks an interstitial tier from the settings. showAdThenConnect() then resolves the
 * current profile and hands control to an AdCallback. Timer, connection and reset events arrive on
 * the main thread and update the shared views. updateConnectionState() also keeps a short list of
 * recently connected profiles and decides when to show the rating dialog.
 */
package lumo.kanottob;

import actions.ActionListener;

import ads.InterstitialAdHolder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.Khoahongsamak;

import base.BaseActivity;

import callbacks.AdCallback;

import com.google.android.gms.internal.measurement.AssertHelpers;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import common.AppPrefs;
import app.tasks.FilterCallback;

import compat.Compat;

import config.BuildFlags;
import config.ProfileStore;
import config.Rules;

import app.ui.dialog.ClickDispatcher;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.RateDialog;

import errors.RegistrationException;

import eventbus.EventBus;
import eventbus.Subscribe;
import eventbus.SubscriberMethod;
import eventbus.SubscriberMethodFinder;

import events.ConnectionEvent;
import events.ResetEvent;
import events.TimerEvent;

import handlers.DismissListener;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.jobs.SyncHandler;

import app.screens.DrawerClickListener;
import app.screens.ExternalActionListener;
import app.screens.MainMenuClickListener;

import model.LabelIcon;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;

import runners.DeferredListener;

import scan.ScanState;

import app.settings.AppSettings;
import app.settings.NetworkRule;
import app.settings.Profile;
import settings.UpdateInfo;

import state.ConnectionState;

import strings.StringDecoder;

import tasks.DeferredAction;

import text.Strings;

import util.Helpers;

public class heuon extends BaseActivity {

    /**
     * These views are looked up once in onCreate; the event handlers and the connect flow write to
     * them, so none of them may run before onCreate has assigned them.
     */
    public TextView timerText;
    public TextView statusText;
    public ImageView statusIcon;
    public LinearProgressIndicator progressIndicator;
    
    public long lastActionTime = 0L;
    /**
     * When false, connect() skips the tier check and goes straight to showAdThenConnect().
     * showAdThenConnect() clears it when the current profile has id 0, so the next attempt takes
     * that shorter path.
     */
    public boolean adEnabled = true;

    /**
     * Reads the asset path from the current profile and decodes it into the logo view. If the
     * asset is missing or decoding fails, the exception is caught and the logo keeps whatever
     * image it had.
     */
    public final void loadImageFromAssets() {
        try {
            String imagePath = ProfileStore.getCurrent().getFlagPath();
            InputStream is = getAssets().open(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            ((ImageView) findViewById(R.id.flogo)).setImageBitmap(bitmap);
        } catch (Exception e) {

        }
    }

    /**
     * Layout, listeners and bus registration happen before the startup dialogs. Registration must
     * come first so that timer and connection events posted later reach the handlers below.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giddy_story);

        timerText = findViewById(R.id.vidungnam);
        statusText = findViewById(R.id.xquangninh);
        progressIndicator = findViewById(R.id.husthtrieu);
        // The bar starts hidden at 0. connect() raises it to 10 and showAdThenConnect() raises it
        // to 60, so a stale value from an earlier run never shows.
        progressIndicator.setVisibility(View.INVISIBLE);
        progressIndicator.setProgressCompat(0, false);
        // Fills the six server slots before any click listeners are bound. Each visible slot gets
        // its own listener inside refreshServerList().
        refreshServerList();

        View imageButton = findViewById(R.id.flogo);
        MainMenuClickListener listener = new MainMenuClickListener(this, 1);
        imageButton.setOnClickListener(listener);

        statusIcon = findViewById(R.id.ccycu);
        // The first status shown comes from a build flag, not from a live connection check. A
        // later ConnectionEvent overwrites it.
        if (BuildFlags.disconnected) {
            statusText.setText(R.string.status_disconnected);
            statusIcon.setImageResource(R.drawable.ic_disconnected);
        } else {
            statusText.setText(R.string.status_connected);
            statusIcon.setImageResource(R.drawable.ic_connected);
            adEnabled = true;
        }

        statusIcon.setOnClickListener(new MainMenuClickListener(this, 2));

        // The drawer is handed to each DrawerClickListener and to the ClickDispatcher, so those
        // listeners can act on the drawer as well as on this activity.
        DrawerLayout drawer = findViewById(R.id.pamnhi);

        ((TextView) findViewById(R.id.huongphan)).setText(StringDecoder.decode(-8985134732801L));

        View settingIcon = findViewById(R.id.nanthien);

        MainMenuClickListener settingsListener = new MainMenuClickListener(this, 3);
        settingIcon.setOnClickListener(settingsListener);
        findViewById(R.id.hnlongbien).setOnClickListener(new DrawerClickListener(this, drawer, 0));
        findViewById(R.id.ductung).setOnClickListener(new DrawerClickListener(this, drawer, 1));
        findViewById(R.id.thugiang).setOnClickListener(new DrawerClickListener(this, drawer, 2));
        findViewById(R.id.vanhong).setOnClickListener(new DrawerClickListener(this, drawer, 3));
        findViewById(R.id.tuyenquang).setOnClickListener(new MainMenuClickListener(this, 4));
        findViewById(R.id.nghean).setOnClickListener(new MainMenuClickListener(this, 5));

        // This view is not present in every layout that could be inflated here, so it is only
        // wired when findViewById finds it.
        if (findViewById(R.id.xthanhhoa) != null) {
            findViewById(R.id.xthanhhoa).setOnClickListener(new ClickDispatcher(6, drawer));
        }

        // Register this activity's @Subscribe methods with the event bus
        EventBus eventBus = EventBus.getDefault();
        // On Android, the components lookup must resolve. If the library class cannot be found,
        // registration stops with a RuntimeException that names the dependency to add.
        if (Helpers.isAndroidSdkAvailable()) {
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                AndroidComponentsImpl components = (AndroidComponentsImpl) org.greenrobot.eventbus.android.AndroidComponents.get();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.");
            }
        }
        // Subscriber methods are cached per class in a shared map, so the reflective scan below
        // runs once per activity class for the life of the process.
        Class subscriberClass = getClass();
        ConcurrentHashMap methodCache = SubscriberMethodFinder.METHOD_CACHE;
        List subscriberMethods = (List) methodCache.get(subscriberClass);
        if (subscriberMethods == null) {
            // The scan state carries the class being inspected, a per-event-type map of handlers,
            // the list of methods found so far, and a flag that ends the walk up the class
            // hierarchy.
            ScanState scanState = SubscriberMethodFinder.prepareFindState();
            scanState.currentClass = subscriberClass;
            scanState.skipSuperclasses = false;
            while (true) {
                Class scannedClass = (Class) scanState.currentClass;
                if (scannedClass == null) {
                    break;
                }
                Method[] declaredMethods;
                // getDeclaredMethods can fail when a parameter type cannot be linked. The
                // fallback, getMethods, returns only public methods but includes inherited ones.
                try {
                    declaredMethods = scannedClass.getDeclaredMethods();
                } catch (Throwable e) {
                    try {
                        declaredMethods = ((Class) scanState.currentClass).getMethods();
                    } catch (LinkageError e1) {
                        String message = Strings.concat("Could not inspect methods of ".concat(((Class) scanState.currentClass).getName()),
                                ". Please make this class visible to EventBus annotation processor to avoid reflection.");
                        throw new RegistrationException(message, e1);
                    }
                    // getMethods already returned inherited public methods, so walking the
                    // superclasses as well would register those methods twice.
                    scanState.skipSuperclasses = true;
                }
                int length = declaredMethods.length;
                for (int i = 0; i < length; i++) {
                    Method method = declaredMethods[i];
                    int modifiers = method.getModifiers();
                    // public, and neither abstract, static, bridge nor synthetic
                    if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & 0x1448) == 0) {
                        Class[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length == 1) {
                            Subscribe annotation = method.getAnnotation(Subscribe.class);
                            if (annotation != null) {
                                Class eventType = parameterTypes[0];
                                HashMap methodsByEventType = scanState.methodsByEventType;
                                // The map holds the first Method for each event type. When a
                                // second one appears, the first is checked again and the entry is
                                // replaced by the scan state itself as a marker. From then on
                                // every method for that type goes straight to checkAdd. If the
                                // earlier method fails that recheck, an IllegalStateException is
                                // thrown.
                                Object existing = methodsByEventType.put(eventType, method);
                                boolean added;
                                if (existing == null) {
                                    added = true;
                                } else {
                                    if (existing instanceof Method) {
                                        if (!scanState.checkAdd((Method) existing, eventType)) {
                                            throw new IllegalStateException();
                                        }
                                        methodsByEventType.put(eventType, scanState);
                                    }
                                    added = scanState.checkAdd(method, eventType);
                                }
                                // Only methods accepted here become SubscriberMethods, carrying
                                // the thread mode, priority and sticky flag from the annotation.
                                // Every handler in this class uses ThreadMode.MAIN.
                                if (added) {
                                    ThreadMode threadMode = annotation.threadMode();
                                    scanState.foundMethods.add(new SubscriberMethod(method, eventType, threadMode,
                                            annotation.priority(), annotation.sticky()));
                                }
                            }
                        }
                    }
                }
                // Setting currentClass to null ends the while loop on the next pass.
                if (scanState.skipSuperclasses) {
                    scanState.currentClass = null;
                    continue;
                }
                // The walk always stops at a class whose name starts with java., javax., android.
                // or androidx. Because java.lang.Object has the java. prefix, getSuperclass never
                // returns null while the loop is running.
                Class superclass = ((Class) scanState.currentClass).getSuperclass();
                scanState.currentClass = superclass;
                String name = superclass.getName();
                // Stop at platform classes
                if (!name.startsWith("java.") && !name.startsWith("javax.") && !name.startsWith("android.")
                        && !name.startsWith("androidx.")) {
                    continue;
                }
                scanState.currentClass = null;
            }
            // Turns the collected methods into a list and returns the scan state for reuse. An
            // empty result is an error, because a subscriber with no handlers would never receive
            // events.
            ArrayList foundMethods = SubscriberMethodFinder.getMethodsAndRelease(scanState);
            subscriberMethods = foundMethods;
            if (foundMethods.isEmpty()) {
                throw new RegistrationException("Subscriber " + subscriberClass
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            // Only a non-empty result is cached; a class that failed the scan is scanned again on
            // its next registration.
            methodCache.put(subscriberClass, subscriberMethods);
        }
        // Subscribing holds the bus lock so that all handlers of this activity are added together,
        // with no post in between.
        synchronized (eventBus) {
            for (SubscriberMethod subscriberMethod : (List<SubscriberMethod>) subscriberMethods) {
                eventBus.subscribe(this, subscriberMethod);
            }
        }
        created = true;

        // This preference flag is written as false on every creation of the activity, not only on
        // the first launch.
        AppPrefs prefs = AppPrefs.getInstance();
        String flagKey = StringDecoder.decode(-3427447051777L);
        prefs.preferences.edit().putBoolean(flagKey, false).apply();

        loadImageFromAssets();

        // Update check: forced update dialog or optional notice
        SyncHandler syncHandler = new SyncHandler(8, false);
        syncHandler.target = this;
        // If reading the stored update info throws a NullPointerException, the default UpdateInfo
        // is kept and its fields decide the branches below.
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            updateInfo = (UpdateInfo) AppPrefs.getInstance().getObject(UpdateInfo.class, StringDecoder.decode(-6043082135041L));
        } catch (NullPointerException e) {
        }
        int minVersion = updateInfo.minVersion;
        heuon activity = (heuon) syncHandler.target;
        // When the stored minimum version exceeds the constant 29, a forced update dialog is
        // shown. It has no negative button, cannot be cancelled, and its only action goes to the
        // ActionListener with the sync handler and update info. For example, minVersion 30 takes
        // this branch and minVersion 29 does not.
        if (29 < minVersion) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.title = activity.getString(R.string.update_title);
            dialog.message = updateInfo.updateMessage;
            dialog.showNegative = false;
            dialog.setCancelable(false);
            dialog.listener = new ActionListener(26, syncHandler, updateInfo);
            dialog.show();
        } else if (updateInfo.noticeMode == 1 && !TextUtils.isEmpty(updateInfo.noticeMessage)) {
            // The optional notice needs notice mode 1, a non-empty message, and a matching network
            // rule that is allowed and whose value is not "0". If any of these fails, nothing is
            // shown.
            ArrayList rules = Rules.getAll();
            NetworkRule rule = Rules.find(StringDecoder.decode(-17265831679489L), rules);
            if (rule != null && rule.isAllowed() && !"0".equals(rule.value)) {
                ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.title = activity.getString(R.string.notice_title);
                dialog.message = updateInfo.noticeMessage;
                dialog.showNegative = false;
                dialog.listener = new DismissListener(8);
                dialog.show();
            }
        }

        // Installer check
        DeferredAction deferredAction = new DeferredAction(7, false);
        deferredAction.target = this;
        AppPrefs installPrefs = AppPrefs.getInstance();
        String installCheckKey = StringDecoder.decode(-6665852392961L);
        // The installer check runs only while the stored int is 0, which is also its default when
        // the key was never written.
        if (((SharedPreferences) installPrefs.preferences).getInt(installCheckKey, 0) == 0) {
            // getInstallerPackageName returns null when the system has no record of an installing
            // package for the given name. Only that case shows the non-cancellable notice, whose
            // action runs through the DeferredAction.
            String installerPackageName = getPackageManager().getInstallerPackageName("com.safebrand.lumo");
            if (installerPackageName == null) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.title = getString(R.string.notice_title);
                dialog.message = getString(R.string.installer_message);
                dialog.showNegative = false;
                dialog.setCancelable(false);
                dialog.listener = new DeferredListener(9, deferredAction);
                dialog.show();
            } else {
                installerPackageName.equals("com.android.vending");
            }
        }
    }

    /**
     * Formats a count of seconds as HH:MM:SS. A value of zero or less shows "00:00:00".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimerEvent timerEvent) {
        long totalSeconds = timerEvent.seconds;
        String time = "00:00:00";

        if (totalSeconds > 0) {
            // The cast applies to totalSeconds before the division. For example, 3725 gives hours
            // 1, minutes (3725-3600)/60 = 2, and seconds 3725-3600-120 = 5, so the text is
            // "01:02:05". %02d sets only a minimum width, so 100 hours or more prints three
            // digits.
            int hours = (int) totalSeconds / 3600;
            int minutes = (int) (totalSeconds - (hours * 3600)) / 60;
            int seconds = (int) totalSeconds - (hours * 3600) - (minutes * 60);
            time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
        }

        timerText.setText(time);
    }

    /**
     * Events with a null state are ignored, so the status and icon keep their current values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectionEvent event) {
        if (event.state != null) {
            updateConnectionState(event.state);
        }
    }

    /**
     * A reset reloads the flag image, puts the decoded placeholder into the timer, and immediately
     * starts a new connect() attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetEvent event) {
        loadImageFromAssets();
        timerText.setText(StringDecoder.decode(-8899235386881L));
        connect();
    }

    /**
     * Starts a connection attempt. Without internet it stops here. Otherwise it finds the
     * transport type, shows progress, and chooses between connecting at once and going through the
     * application's showAd with a FilterCallback.
     */
    public final void connect() {
        int networkType = 0;
        // The no-internet path shows a toast, sets the DISCONNECTED state, and hides progress. No
        // ad or profile logic runs.
        if (!AssertHelpers.isNetworkConnected(this)) {
            Helpers.showToast(this, getString(R.string.nointernet));
            updateConnectionState(ConnectionState.DISCONNECTED);
            progressIndicator.setVisibility(View.INVISIBLE);
            return;
        } else {
            try {
                // Transport codes are 2 for Wi-Fi, 1 for cellular, 3 for VPN, and 0 for anything
                // else or on an exception. Wi-Fi is tested first, so a network that reports both
                // Wi-Fi and VPN gets 2.
                ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (networkCapabilities != null) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            networkType = 2;
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            networkType = 1;
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            networkType = 3;
                        }
                    }
                }
            } catch (Exception e) {
                networkType = 0;
            }
        }

        // Progress moves to 10 here, before the CONNECTING state is shown. showAdThenConnect()
        // later moves it to 60.
        progressIndicator.setProgressCompat(10, true);
        progressIndicator.setVisibility(View.VISIBLE);
        updateConnectionState(ConnectionState.CONNECTING);
        Khoahongsamak myApp = (Khoahongsamak) getApplication();

        // Without the application object there are no ad holders to use, so the attempt ends as
        // DISCONNECTED.
        if (myApp == null) {
            updateConnectionState(ConnectionState.DISCONNECTED);
            progressIndicator.setVisibility(View.INVISIBLE);
            return;
        }

        if (!adEnabled) {
            showAdThenConnect(networkType);
        } else {
            // The tier is the tens digit of adConfig. For example, 125 gives 12 % 10 = 2, which
            // selects the medium holder. A negative adConfig gives a negative tier, which falls to
            // the default holder.
            int adTier = (AppSettings.getSettings().adConfig / 10) % 10;
            // Connect right away when the interstitial for this tier is already loaded
            if (adTier != 0) {
                InterstitialAdHolder holder;
                switch (adTier) {
                    case 1:
                        holder = myApp.admobInterstitialGood;
                        break;
                    case 2:
                        holder = myApp.admobInterstitialMedium;
                        break;
                    case 3:
                        holder = myApp.admobInterstitialFull;
                        break;
                    default:
                        holder = myApp.admobInterstitialBad;
                        break;
                }
                // When the holder for this tier already has a loaded ad, showAdThenConnect() shows
                // it at once. Tier 0 skips this check.
                if (holder.ad != null) {
                    showAdThenConnect(networkType);
                    return;
                }
            }

            // For tier 0, or when the tier's ad is not loaded yet, the application's showAd
            // receives a FilterCallback holding the transport code and this activity, together
            // with the same tens-digit tier.
            myApp.showAd(new FilterCallback(networkType, this), (AppSettings.getSettings().adConfig / 10) % 10);
        }
    }

    /**
     * Resolves the server profile, then either proceeds directly (tier 0) or shows the tier's
     * interstitial. The AdCallback, which holds the profile and the transport code, continues
     * after the ad.
     */
    public final void showAdThenConnect(int connectionType) {
        if (context == null) {
            context = this;
        }
        // A non-empty serverConfig needs at least five separated fields: host, port, country, city
        // and description. A port that is not a number ends the attempt as DISCONNECTED with a
        // toast.
        if (!AppSettings.getSettings().serverConfig.isEmpty()) {
            String[] parts = AppSettings.getSettings().serverConfig.split(StringDecoder.decode(-9015199503873L));
            String host = parts[0];
            String country = parts[2];
            String city = parts[3];
            String description = parts[4];
            int port;
            try {
                port = Integer.parseInt(parts[1]);
            } catch (Exception e) {
                updateConnectionState(ConnectionState.DISCONNECTED);
                Helpers.showToast(this.context, this.getString(R.string.notPingServer));
                return;
            }
            List<Profile> list = new ArrayList<>();
            // The override is stored as a one-element profile list with id -1, replacing whatever
            // list was under that key. The current profile is then read back below.
            list.add(new Profile(-1L, host, port, 1L, 0.0d, 0.0d, country, StringDecoder.decode(-9023789438465L), city, description, 1, 0, false));
            AppPrefs.getInstance().putStringList(StringDecoder.decode(-4282145543681L), list);
        }
        Profile profile = ProfileStore.getCurrent();
        progressIndicator.setProgressCompat(60, true);
        // A current profile with id 0 counts as no usable server. The DISCONNECTED state is posted
        // on the bus so the ConnectionEvent handler updates the views, and adEnabled is cleared
        // for the next attempt.
        if (profile.id == 0L) {
            EventBus.getDefault().post(new ConnectionEvent(ConnectionState.DISCONNECTED));
            Helpers.showToast(this.context, this.getString(R.string.notPingServer));
            progressIndicator.setVisibility(View.INVISIBLE);
            progressIndicator.setProgressCompat(0, false);
            adEnabled = false;
            return;
        }
        Khoahongsamak myApp = (Khoahongsamak) getApplication();
        if (myApp == null) {
            return;
        }
        AdCallback adCallback = new AdCallback(this, connectionType, profile);
        int adTier = (AppSettings.getSettings().adConfig / 10) % 10;
        // Uses the same tens-digit tier as connect(). Tier 0 calls proceed(false) without an ad,
        // and tiers outside 0 to 3 use the default holder.
        switch (adTier) {
            case 0:
                adCallback.proceed(false);
                break;
            case 1:
                myApp.admobInterstitialGood.show(this, adCallback);
                break;
            case 2:
                myApp.admobInterstitialMedium.show(this, adCallback);
                break;
            case 3:
                myApp.admobInterstitialFull.show(this, adCallback);
                break;
            default:
                myApp.admobInterstitialBad.show(this, adCallback);
                break;
        }
    }

    /**
     * Only three states change the UI. CONNECTING updates the text alone. DISCONNECTED also resets
     * the timer, icon and progress. CONNECTED sets the icon, records the profile and may prompt
     * for a rating. Any other state leaves everything as it is.
     */
    public final void updateConnectionState(ConnectionState state) {
        if (state == ConnectionState.CONNECTING) {
            setStatusText(getString(R.string.status_connecting));
        } else if (state == ConnectionState.DISCONNECTED) {
            setStatusText(getString(R.string.status_disconnected));
            // The timer gets the decoded placeholder, and progress is hidden and zeroed, so the
            // next connect() starts from a clean bar.
            timerText.setText(StringDecoder.decode(-8946480027137L));
            stateChanged = true;
            statusIcon.setImageResource(R.drawable.ic_disconnected);
            progressIndicator.setVisibility(View.INVISIBLE);
            progressIndicator.setProgressCompat(0, false);
        } else if (state == ConnectionState.CONNECTED) {
            setStatusText(getString(R.string.status_connected));

            stateChanged = true;
            statusIcon.setImageResource(R.drawable.ic_connected);

            Profile currentProfile = ProfileStore.getCurrent();
            List<String> profileStamps = AppPrefs.getInstance().getStringList(String.class, StringDecoder.decode(-4453944235521L));

            String profileStampPrefix = StringDecoder.decode(-8937890092545L);
            // Move-to-front list of recent profiles: an existing stamp for this id is removed and
            // the new one is put at index 0. Connecting to ids 7, 3, then 7 again leaves the list
            // as [7, 3], each with the decoded prefix.
            int existingIndex = profileStamps.indexOf(profileStampPrefix + currentProfile.id);
            if (existingIndex != -1) {
                profileStamps.remove(existingIndex);
            }

            String profileStampEntry = StringDecoder.decode(-8937890092545L) + currentProfile.id;
            profileStamps.add(0, profileStampEntry);

            // The list is kept to its first 10 entries. It is copied into a new ArrayList because
            // a subList view cannot be stored on its own.
            int maxStamps = Math.min(10, profileStamps.size());
            profileStamps = new ArrayList<>(profileStamps.subList(0, maxStamps));

            AppPrefs.getInstance().putStringList(StringDecoder.decode(-4453944235521L), profileStamps);

            AppPrefs counterPrefs = AppPrefs.getInstance();
            // Connection count is the stored value plus one. The stored value is then replaced by
            // count % threshold (default 5), so the counter wraps. For example, a stored 4 gives a
            // count of 5, which is written back as 0.
            int connectCount = counterPrefs.preferences.getInt(StringDecoder.decode(-5613585405441L), 0) + 1;

            long now = System.currentTimeMillis();
            AppPrefs timePrefs = AppPrefs.getInstance();
            long fallbackTime = System.currentTimeMillis();
            // Whole days since the timestamp written at the previous CONNECTED event. With no
            // stored value, the fallback is the current time, so the result is 0. The timestamp is
            // overwritten with now just after this.
            int daysSinceInstall = (int) ((now - timePrefs.preferences.getLong(StringDecoder.decode(-5300052792833L), fallbackTime))
                    / 86400000L);

            AppPrefs thresholdPrefs = AppPrefs.getInstance();
            int currentOccurrence = connectCount % thresholdPrefs.preferences.getInt(StringDecoder.decode(-5433196779009L), 5);
            AppPrefs.getInstance().putInt(currentOccurrence, StringDecoder.decode(-5613585405441L));
            AppPrefs.getInstance().putLong(StringDecoder.decode(-5300052792833L), System.currentTimeMillis());

            // Ask for a rating once the connection threshold or the day count is reached
            AppPrefs minConnectionPrefs = AppPrefs.getInstance();
            // The rating dialog shows when the count equals the threshold (default 5) or when at
            // least the day limit (default 2) has passed since the last connection. For example, a
            // count of 3 after 1 day returns without a dialog.
            if (connectCount != minConnectionPrefs.preferences.getInt(StringDecoder.decode(-5433196779009L), 5)) {
                AppPrefs dayPrefs = AppPrefs.getInstance();
                if (daysSinceInstall < dayPrefs.preferences.getInt(StringDecoder.decode(-5196973577729L), 2)) {
                    return;
                }
            }
            new RateDialog(this).show();
        }
    }

    /**
     * Request code 102 reloads the server slots, so entries added by the screen that returned a
     * result appear right away.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            refreshServerList();
        }
    }

    /**
     * Fills up to six slots from the stored entries, adds an "add server" slot after them, and
     * hides the rest. When more than five entries use slots, the index passes 5, the row getters
     * return null, and those rows, including the add slot, are not shown.
     */
    public final void refreshServerList() {
        List<String> serverEntries = AppPrefs.getInstance().getStringList(String.class, StringDecoder.decode(-3530526266881L));

        int serverIndex = 0;
        for (int i = 0; i < serverEntries.size(); i++) {
            String serverEntry = serverEntries.get(i);
            // An entry is used only if it splits into exactly two parts: a type and a value. An
            // entry that splits into anything else, or has an unknown type, still uses up a slot
            // but leaves that row as it was.
            String[] parts = serverEntry.split(StringDecoder.decode(-13323051701761L));

            if (parts.length == 2) {
                String type = parts[0];

                if (type.equals(StringDecoder.decode(-13331641636353L))) {
                    LabelIcon labelIcon = com.bumptech.glide.PackageHelpers.loadLabelIcon(this, parts[1]);
                    // When no label and icon can be loaded, the continue skips the index
                    // increment, so the next entry takes this slot.
                    if (labelIcon == null) {
                        continue;
                    }

                    TextView labelView = getRowLabel(serverIndex);
                    if (labelView != null) {
                        labelView.setText(labelIcon.label);
                    }

                    ImageView iconView = getRowIcon(serverIndex);
                    if (iconView != null) {
                        iconView.setImageDrawable(labelIcon.icon);
                    }

                    View rowView = getRowView(serverIndex);
                    if (rowView != null) {
                        rowView.setVisibility(View.VISIBLE);
                        rowView.setOnClickListener(new ExternalActionListener(this, parts, 0));
                    }

                } else if (type.equals(StringDecoder.decode(-9096803882497L))) {
                    TextView labelView = getRowLabel(serverIndex);
                    if (labelView != null) {
                        labelView.setText(parts[1]);
                    }

                    ImageView iconView = getRowIcon(serverIndex);
                    Drawable externalIcon = Compat.getDrawable(this, R.drawable.ic_server_external);
                    if (iconView != null) {
                        iconView.setImageDrawable(externalIcon);
                    }

                    View rowView = getRowView(serverIndex);
                    if (rowView != null) {
                        rowView.setVisibility(View.VISIBLE);
                        rowView.setOnClickListener(new ExternalActionListener(this, parts, 1));
                    }
                }
            }
            // Each entry that reaches this line moves on by one slot, whether or not its row was
            // filled.
            serverIndex++;
        }

        // The add slot goes right after the last slot used, and its click goes to
        // MainMenuClickListener with code 0.
        TextView addLabelView = getRowLabel(serverIndex);
        if (addLabelView != null) {
            addLabelView.setText(R.string.addExternalServer);
        }

        ImageView addIconView = getRowIcon(serverIndex);
        Drawable addIcon = Compat.getDrawable(this, R.drawable.ic_server_add);
        if (addIconView != null) {
            addIconView.setImageDrawable(addIcon);
        }

        View addRowView = getRowView(serverIndex);
        if (addRowView != null) {
            addRowView.setVisibility(View.VISIBLE);
            addRowView.setOnClickListener(new MainMenuClickListener(this, 0));
        }

        serverIndex++;
        // Slots after the add row, up to index 5, are set to INVISIBLE rather than GONE, so they
        // keep their space in the layout.
        for (int j = serverIndex; j < 6; j++) {
            View rowView = getRowView(j);
            if (rowView != null) {
                rowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The three row getters map slot indexes 0 to 5 to fixed views and return null for any other
     * index. Every caller checks for null before using the result.
     */
    public final ImageView getRowIcon(int serverIndex) {
        return serverIndex == 0 ? findViewById(R.id.phanduong) :
               serverIndex == 1 ? findViewById(R.id.tuleai) :
               serverIndex == 2 ? findViewById(R.id.nhanh) :
               serverIndex == 3 ? findViewById(R.id.vungtau) :
               serverIndex == 4 ? findViewById(R.id.yenbai) :
               serverIndex == 5 ? findViewById(R.id.khanhhoa) :
               null;
    }

    public final TextView getRowLabel(int serverIndex) {
        return serverIndex == 0 ? findViewById(R.id.truongsonedt) :
               serverIndex == 1 ? findViewById(R.id.namdinh) :
               serverIndex == 2 ? findViewById(R.id.hoangsa) :
               serverIndex == 3 ? findViewById(R.id.luongson) :
               serverIndex == 4 ? findViewById(R.id.quangnam) :
               serverIndex == 5 ? findViewById(R.id.kienzang) :
               null;
    }

    public final View getRowView(int serverIndex) {
        return serverIndex == 0 ? findViewById(R.id.tamky) :
               serverIndex == 1 ? findViewById(R.id.hungyen) :
               serverIndex == 2 ? findViewById(R.id.blackbmw) :
               serverIndex == 3 ? findViewById(R.id.brandtcrown) :
               serverIndex == 4 ? findViewById(R.id.organiscomanthe) :
               serverIndex == 5 ? findViewById(R.id.syuichennnnsun) :
               null;
    }

    /**
     * The text is only set when it differs from what is shown, so repeated updates with the same
     * state do not touch the view.
     */
    public final void setStatusText(String text) {
        if (TextUtils.equals(text, statusText.getText().toString())) {
            return;
        }
        statusText.setText(text);
    }
}
