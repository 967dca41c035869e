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
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;

import image.ImageSize;

/**
 * Screen helpers the activities and fragments share (beside ViewUtils): dimensions, columns, theme
 * values, window flags, intents that open the app or a file, and what the device offers (network,
 * Play services, Bluetooth LE).
 */
public final class ViewUtils3 {

    private ViewUtils3() {
    }

    // ---------------------------------------------------------------- dimensions

    /** A dimension the resources may not have in this version: 0 then. */
    public static int getOutOfVersionDimension(Resources res, int dimenRes) {
        try {
            return res.getDimensionPixelSize(dimenRes);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /** A thumbnail widthDp wide and as high as the dimension. */
    public static ImageSize getImageSize(Resources res, int widthDp, int heightDimenRes) {
        return new ImageSize(ViewUtils.dpToPx(res, widthDp), res.getDimensionPixelSize(heightDimenRes));
    }

    // ---------------------------------------------------------------- screen

    /** Columns of about 180 dp that fit the screen's width, at least minColumns. */
    public static int getColumnCount(Context context, int minColumns) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthDp = Math.round(dm.widthPixels / dm.density);
        return Math.max(minColumns, widthDp / 180);
    }

    // ---------------------------------------------------------------- theme

    /** A dimension attribute of the context's theme (e.g. actionBarSize) in pixels, 0 if unset. */
    public static int getThemeDimension(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    // ---------------------------------------------------------------- windows

    public static void setKeepScreenOn(boolean keepOn, Activity activity) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** A code to be scanned from the screen is shown at full brightness. */
    public static void prepareActivity(Activity activity) {
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(lp);
    }

    // ---------------------------------------------------------------- intents

    public static Intent createIntent(Context context, String className) {
        return new Intent().setClassName(context, className);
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
