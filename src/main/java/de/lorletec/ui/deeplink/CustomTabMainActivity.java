/*
 * Opens a URL in a Chrome Custom Tab and stays underneath it as a placeholder that returns a
 * result to its caller. The caller starts it for a result with EXTRA_URL, and onCreate launches
 * the tab and registers a local receiver for DeepLinkActivity's redirect broadcast. When a link
 * from the tab leads back into the app, the URL arrives either directly in onNewIntent with
 * REDIRECT_ACTION, or through the broadcast, whose receiver reopens this activity with
 * REFRESH_ACTION. Both paths finish with RESULT_OK and the intent carrying the URL, while
 * returning from the tab without a redirect finishes with RESULT_CANCELED.
 */
package de.lorletec.ui.deeplink;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import de.lorletec.AppConfig;
import de.mcshape.R;

import app.core.ThemeColors;
import app.customtabs.CustomTabsHelper;
import app.ui.BitmapUtils;
import app.ui.EmptyUtils;
import app.ui.TintUtils;

import resources.ColorResolver;
import dagger.android.AndroidInjection;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CustomTabMainActivity extends Activity {
    /**
     * Key and action strings are built from the simple class name, e.g.
     * "CustomTabMainActivity.url".
     */
    public static final String EXTRA_URL = CustomTabMainActivity.class.getSimpleName() + ".url";
    public static final String REFRESH_ACTION = CustomTabMainActivity.class.getSimpleName() + ".refresh";

    /**
     * Optional theme set through CustomTabMainActivitySetter; when it is null, onCreate falls back
     * to the default toolbar color resource.
     */
    ThemeColors toolbarTheme;
    /**
     * Tells onResume whether this resume is a return to the activity rather than its first
     * showing.
     */
    private boolean resumed;
    private BroadcastReceiver receiver;


    /**
     * Unregisters the redirect receiver before finishing so no later broadcast can reopen the
     * activity; the data intent is attached to the result only when one is given.
     */
    private void finishWithResult(int resultCode, Intent data) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (data != null) {
            setResult(resultCode, data);
        } else {
            setResult(resultCode);
        }
        finish();
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, CustomTabMainActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivityForResult(intent, 248);
    }

    public static void startFromFragment(Fragment fragment, String url) {
        Intent intent = new Intent(fragment.getContext(), CustomTabMainActivity.class);
        intent.putExtra(EXTRA_URL, url);
        fragment.startActivityForResult(intent, 248);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, the order AndroidInjection expects for activities.
        if (AppConfig.injectionEnabled) {
            AndroidInjection.inject(this);
        }
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        // Being created fresh with REDIRECT_ACTION means no existing instance took the intent in
        // onNewIntent; the canceled result makes DeepLinkActivity broadcast the link to the
        // instance that is waiting.
        if (DeepLinkActivity.REDIRECT_ACTION.equals(action)) {
            // we come from DeepLinkActivity just finish this
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        // After recreation the activity is only shown again when the user comes back from the tab.
        resumed = savedInstanceState != null;

        // Only on first creation. After recreation the tab is not relaunched.
        if (savedInstanceState == null) {
            String link = getIntent().getStringExtra(EXTRA_URL);
            // Without a URL there is nothing to open, so the caller gets RESULT_CANCELED.
            if (EmptyUtils.isEmpty(link)) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
            Uri url = Uri.parse(link);

            // The back arrow is tinted with the inverse text color and turned into a Bitmap that
            // is passed to the tab as its icon.
            Drawable icon = ColorResolver.getDrawable(this, R.drawable.ic_arrow_back);
            TintUtils.tintDrawableByRes(icon, R.color.primary_text_inverse, this);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(icon);

            // The themed dark tint is used when a theme was set, otherwise the default toolbar
            // color.
            int color = toolbarTheme != null ? toolbarTheme.getDarkTint() : ContextCompat.getColor(this, R.color.default_toolbar_color);

            //Open a Chrome Custom Tab
            new CustomTabsHelper.CustomTabsBuilder(this, url).setIcon(bitmap).setToolbarColor(color).launch();

            resumed = false;
        }

        String redirectAction = DeepLinkActivity.REDIRECT_ACTION;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // DeepLinkActivity invoked us (because link redirected into the app)
                // we invoke us again (break out of CustomTabs with double backstack)
                Intent reopen = new Intent(CustomTabMainActivity.this, CustomTabMainActivity.class);
                reopen.setAction(REFRESH_ACTION);
                // The URL comes from the broadcast, which DeepLinkActivity fills from the data
                // string of the link it received.
                reopen.putExtra(EXTRA_URL, intent.getStringExtra(EXTRA_URL));
                // CLEAR_TOP with SINGLE_TOP delivers the intent to the existing instance through
                // onNewIntent instead of creating another one.
                reopen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(reopen);
            }
        };
        // Registered on every creation, including after recreation, so a redirect can still arrive
        // while the tab is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(redirectAction));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // REFRESH_ACTION comes from this activity's own receiver: DeepLinkActivity is told to
        // finish via DESTROY_ACTION, then the URL is returned to the caller.
        if (REFRESH_ACTION.equals(intent.getAction())) {
            Intent msg = new Intent(DeepLinkActivity.DESTROY_ACTION);
            LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
            finishWithResult(Activity.RESULT_OK, intent);
        } else if (DeepLinkActivity.REDIRECT_ACTION.equals(intent.getAction())) {
            // we got opened from DeepLinkActivity, lets handle the redirect (url)
            finishWithResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked before resumed is set, so the resume that follows first creation never finishes.
        if (resumed) {
            // resumed again: the user came back from the custom tab
            finishWithResult(Activity.RESULT_CANCELED, null);
        }
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        // The receiver is still null when onCreate returned early, before registering it.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
