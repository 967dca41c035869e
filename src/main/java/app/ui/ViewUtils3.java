package app.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;

import image.ImageSize;

/**
 * Screen helpers the activities and fragments share: keyboard, pixel sizes of dp values and
 * dimensions, screen width, theme values, window flags, intents that open the app or a file,
 * pending intent flags, and what the device offers (network, Play services, Bluetooth LE).
 */
public final class ViewUtils3 {

    private ViewUtils3() {
    }

    // ---------------------------------------------------------------- keyboard

    public static void hideKeyboard(Activity activity) {
        ViewUtils.hideKeyboard(activity);
    }

    public static void hideKeyboard(Context context, View view) {
        ViewUtils.hideKeyboard(context, view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        ViewUtils.hideKeyboard(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        ViewUtils.showKeyboard(context, view);
    }

    public static void showSoftKeyboard(Context context, View view) {
        ViewUtils.showKeyboard(context, view);
    }

    // ---------------------------------------------------------------- dp and dimensions

    public static int dpToPx(DisplayMetrics dm, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm));
    }

    public static int dpToPx(Resources res, float dp) {
        return dpToPx(res.getDisplayMetrics(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int dpToPixels(DisplayMetrics dm, float dp) {
        return dpToPx(dm, dp);
    }

    public static int dpToPixels(Resources res, float dp) {
        return dpToPx(res, dp);
    }

    public static int dpToPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(DisplayMetrics dm, float dp) {
        return dpToPx(dm, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimensionPixelSize(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int getDimensionPixels(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int getDimenPx(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int getDimensionPx(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int getDimension(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int getDimen(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int dimenPixels(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int dimenPx(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int dimenToPx(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int pixelSize(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int dimensionPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** A dimension the resources may not have in this version: 0 then. */
    public static int getOutOfVersionDimension(Resources res, int dimenRes) {
        try {
            return res.getDimensionPixelSize(dimenRes);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /** A dimension in exact (fractional) pixels, e.g. a text size. */
    public static float getFloatDimen(Resources res, int dimenRes) {
        return res.getDimension(dimenRes);
    }

    /** A thumbnail widthDp wide and as high as the dimension. */
    public static ImageSize getImageSize(Resources res, int widthDp, int heightDimenRes) {
        return new ImageSize(dpToPx(res, widthDp), res.getDimensionPixelSize(heightDimenRes));
    }

    // ---------------------------------------------------------------- screen

    public static int getScreenWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidth(context.getResources());
    }

    public static int screenWidth(Resources res) {
        return getScreenWidth(res);
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayWidth(Resources res) {
        return getScreenWidth(res);
    }

    /** Columns of about 180 dp that fit the screen's width, at least minColumns. */
    public static int getColumnCount(Context context, int minColumns) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthDp = Math.round(dm.widthPixels / dm.density);
        return Math.max(minColumns, widthDp / 180);
    }

    // ---------------------------------------------------------------- theme and strings

    /** The resource the attribute names in the given theme style (e.g. a drawable), 0 if none. */
    public static int getThemeResource(Context context, int attr, int themeStyle) {
        return ViewUtils.resolveAttrResource(context, attr, themeStyle);
    }

    /** A dimension attribute of the context's theme (e.g. actionBarSize) in pixels, 0 if unset. */
    public static int getThemeDimension(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static String getResourceString(Resources res, int stringRes) {
        return res.getString(stringRes);
    }

    public static String resolveString(Resources res, int stringRes) {
        return res.getString(stringRes);
    }

    // ---------------------------------------------------------------- windows

    public static void setKeepScreenOn(boolean keepOn, Activity activity) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** A call keeps the screen on until release. */
    public static void setup(Activity activity) {
        setKeepScreenOn(true, activity);
    }

    public static void release(Activity activity) {
        setKeepScreenOn(false, activity);
    }

    /** A camera or player screen fills the display. */
    public static void setupWindow(Activity activity) {
        ViewUtils.setFullscreen(activity.getWindow());
    }

    /** A code to be scanned from the screen is shown at full brightness. */
    public static void prepareActivity(Activity activity) {
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(lp);
    }

    public static void hideSystemUi(Activity activity) {
        ViewUtils.hideSystemUi(activity);
    }

    public static void showSystemUi(Activity activity) {
        ViewUtils.showSystemUi(activity);
    }

    public static void enterFullscreen(Activity activity) {
        ViewUtils.hideSystemUi(activity);
    }

    public static void exitFullscreen(Activity activity) {
        ViewUtils.showSystemUi(activity);
    }

    // ---------------------------------------------------------------- intents

    public static Intent createIntent(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    public static Intent getActivityIntent(Context context, Class<?> mainActivity, Class<?> target, int requestCode) {
        return ViewUtils.createStackIntent(context, mainActivity, target, requestCode);
    }

    /** Opens target above the main screen, with one string extra, from any context. */
    public static void startWithParent(Context context, Class<?> mainActivity, Class<?> target, int requestCode,
                                       String extraKey, String extraValue) {
        Intent intent = ViewUtils.createStackIntent(context, mainActivity, target, requestCode);
        intent.putExtra(extraKey, extraValue);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A chooser of the apps that show the file's type, reading it through the app's FileProvider. */
    public static Intent createOpenFileIntent(Context context, File file, String title, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
        return createViewIntent(uri, title, mimeType);
    }

    public static Intent createViewIntent(Uri uri, String title, String mimeType) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, mimeType);
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(view, title);
    }

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /** Starts the app anew from its launcher screen, closing the screens open now. */
    public static void restartApp(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launch);
        Context activity = findActivityContext(context);
        if (activity instanceof Activity) {
            ((Activity) activity).finishAffinity();
        }
    }

    /** Closes the keyboard before the screen goes on (sending a form, returning a pick). */
    public static void restartTask(Activity activity) {
        hideKeyboard(activity);
    }

    /** The activity a (wrapped) context belongs to, or the context itself when there is none. */
    public static Context findActivityContext(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) break;
            c = base;
        }
        return c instanceof Activity ? c : context;
    }

    // ---------------------------------------------------------------- pending intents

    public static int pendingIntentFlags(int flags) {
        return ViewUtils.withImmutable(flags);
    }

    public static int pendingIntentFlags(int flags, boolean mutable) {
        return ViewUtils.withMutability(flags, mutable);
    }

    public static int pendingFlags(int flags) {
        return ViewUtils.withImmutable(flags);
    }

    public static int immutableFlags(int flags) {
        return ViewUtils.withImmutable(flags);
    }

    public static int withImmutableFlag(int flags) {
        return ViewUtils.withImmutable(flags);
    }

    // ---------------------------------------------------------------- components and device

    public static void setComponentEnabled(PackageManager pm, Context context, Class<?> component) {
        pm.setComponentEnabledSetting(new ComponentName(context, component),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void setComponentDisabled(PackageManager pm, Context context, Class<?> component) {
        pm.setComponentEnabledSetting(new ComponentName(context, component),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Google Play services (maps) can be used on this device. */
    public static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /** The device has Bluetooth LE and it is switched on. */
    public static boolean isBeaconSupportEnabled(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) return false;
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
