package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.IndeterminateDrawable;

import app.ids.StyleIds;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import java.io.File;
import image.ImageSize;

/**
 * Small view helpers. The set* methods only call setVisibility when the value actually changes.
 * Also the screen helpers the activities and fragments share: dimensions, columns, theme values,
 * window flags, intents that open the app or a file, and what the device offers (network, Play
 * services, Bluetooth LE).
 */
public class ViewUtils {

    public static CircularProgressIndicatorSpec createCircularSpec(Context context, int color) {
        CircularProgressIndicatorSpec res = new CircularProgressIndicatorSpec(context, null, 0, StyleIds.styleIdFourth);

        // Setup circular loading indicator
        res.indicatorColors = new int[]{color, color};
        // (int) (255 * .12) truncates 30.6 to 30.
        res.trackColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, (int) (255 * .12));

        return res;
    }

    public static int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static void setEndDrawable(TextView textView, Drawable icon) {
        Drawable[] drawables = textView.getCompoundDrawablesRelative();

        // With an empty array there is no previous end drawable, so only a non-null icon needs
        // setting.
        if (EmptyUtils.isEmpty(drawables)) {
            if (icon != null)
                textView.setCompoundDrawablesRelative(null, null, icon, null);
        } else {
            // Relative compound drawables are ordered start, top, end, bottom, so index 2 is the
            // end slot. Every setter call below also clears the start, top and bottom slots.
            Drawable prev = drawables[2];
            if (icon == null) {
                if (prev != null)
                    textView.setCompoundDrawablesRelative(null, null, null, null);
            }
            else if (!icon.equals(prev))
                textView.setCompoundDrawablesRelative(null, null, icon, null);
        }
    }

    public static void setGone(View view){
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    public static void setInvisible(View view){
        if (view.getVisibility() != View.INVISIBLE)
            view.setVisibility(View.INVISIBLE);
    }

    public static void showButtonLoadingIndicatorWithColor(MaterialButton button, int color) {
        // From here on, the color parameter holds the value returned for the button's context, not
        // the value passed in.
        color = androidx.core.content.ContextCompat.getColor(button.getContext(), color);
        CircularProgressIndicatorSpec spec = createCircularSpec(button.getContext(), color);
        IndeterminateDrawable<CircularProgressIndicatorSpec> indicator = IndeterminateDrawable.createCircularDrawable(button.getContext(), spec);
        // setVisible(true, true) restarts the drawable, so its animation begins fresh each time it
        // is set.
        indicator.setVisible(true, true);
        button.setIcon(indicator);
    }

    public static void showButtonLoadingIndicator(MaterialButton button, CircularProgressIndicatorSpec circularSpec) {
        IndeterminateDrawable<CircularProgressIndicatorSpec> indicator = IndeterminateDrawable.createCircularDrawable(button.getContext(), circularSpec);
        indicator.setVisible(true, true);
        button.setIcon(indicator);
    }

    public static void setVisibleOrGone(View view, Boolean show){
        // show is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static int dpToPx(DisplayMetrics dm, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm));
    }

    public static int dpToPx(Resources res, float dp) {
        return dpToPx(res.getDisplayMetrics(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    /**
     * The dimension in whole pixels.
     */
    public static int getDimension(Resources res, int dimenRes) {
        return res.getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidth(context.getResources());
    }

    public static void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return true when the keyboard was shown for view's window and is now hidden
     */
    public static boolean hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && view != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Runs action once the view has been laid out: at once (posted) when it already is, else after
     * its next layout pass.
     */
    public static void postOnLayout(final View view, final Runnable action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            view.post(action);
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    /**
     * Hides status and navigation bars; a swipe shows them for a while.
     */
    public static void hideSystemUi(Activity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public static void showSystemUi(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).show(WindowInsetsCompat.Type.systemBars());
    }

    public static void setFullscreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * PendingIntent flags with FLAG_IMMUTABLE added, as Android 12 requires one of the two.
     */
    public static int withImmutable(int flags) {
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * PendingIntent flags with FLAG_MUTABLE when mutable (for example for inline replies), else
     * FLAG_IMMUTABLE.
     */
    public static int withMutability(int flags, boolean mutable) {
        return flags | (mutable ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The resource id the context's theme gives the attribute, or 0.
     */
    public static int resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId;
    }

    /**
     * The resource id that the given theme style gives the attribute, or 0.
     */
    public static int resolveAttrResource(Context context, int attr, int themeStyle) {
        TypedArray a = context.obtainStyledAttributes(themeStyle, new int[]{attr});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Opens the main screen: brought to the front with what was above it closed, or started in
     * a new task.
     */
    public static Intent createLaunchIntent(Context context, Class<?> mainActivity) {
        return new Intent(context, mainActivity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Opens target above the main screen, so that back leads there: the main screen is launched
     * with target as its next task ("EXTRA_NEXT_TASK") and starts it with the intent's extras, for
     * a result of requestCode when that is above 0 ("EXTRA_NEXT_TASK_BACKSTACK").
     */
    public static Intent createStackIntent(Context context, Class<?> mainActivity, Class<?> target, int requestCode) {
        return createLaunchIntent(context, mainActivity)
                .putExtra("EXTRA_NEXT_TASK", target)
                .putExtra("EXTRA_NEXT_TASK_BACKSTACK", requestCode);
    }

    /**
     * Gives the icons of the buttons the theme's primary colour: an image's drawable, a text's
     * compound drawables. Buttons that are null are skipped.
     */
    public static void setupIconButtons(View... buttons) {
        for (View button : buttons) {
            if (button == null) continue;
            TypedValue value = new TypedValue();
            if (!button.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) continue;
            int color = value.resourceId != 0 ? button.getContext().getColor(value.resourceId) : value.data;
            ColorStateList tint = ColorStateList.valueOf(color);
            if (button instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) button, tint);
            } else if (button instanceof MaterialButton) {
                ((MaterialButton) button).setIconTint(tint);
            } else if (button instanceof TextView) {
                TextViewCompat.setCompoundDrawableTintList((TextView) button, tint);
            }
        }
    }

    /**
     * While the web page shows its screensaver, the screen stays on and the system bars are
     * hidden; afterwards both are as before.
     */
    public static void applyScreensaver(boolean enabled, Activity activity) {
        Window window = activity.getWindow();
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            hideSystemUi(activity);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            showSystemUi(activity);
        }
    }

    /** True for the text, web and number password input types. */
    public static boolean isPasswordType(int inputType) {
        int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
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
        return new ImageSize(dpToPx(res, widthDp), res.getDimensionPixelSize(heightDimenRes));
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
        Intent intent = createStackIntent(context, mainActivity, target, requestCode);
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
