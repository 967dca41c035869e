/*
 * Receives links that lead into the app and hands them to CustomTabMainActivity. onCreate starts
 * that activity for a result with REDIRECT_ACTION and the link's data string. A RESULT_CANCELED
 * result makes onActivityResult broadcast the link locally and then wait for DESTROY_ACTION before
 * finishing.
 */
package de.lorletec.ui.deeplink;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DeepLinkActivity extends Activity {

    public static final String REDIRECT_ACTION = DeepLinkActivity.class.getSimpleName() + ".redirect";
    public static final String DESTROY_ACTION = DeepLinkActivity.class.getSimpleName() + ".destroy";
    private BroadcastReceiver receiver;


    public static String getBaseUrl() {
        return "lftsqt://de.mcshape";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CustomTabMainActivity returns a canceled result when it was created fresh for the
        // redirect instead of receiving it in onNewIntent.
        if (resultCode == Activity.RESULT_CANCELED) {
            // pass the link on to the open CustomTabMainActivity and wait until it tells us to finish
            Intent intent = new Intent(REDIRECT_ACTION);
            intent.putExtra(CustomTabMainActivity.EXTRA_URL, getIntent().getDataString());
            // sendBroadcast returns false when no receiver is registered for the action, so with
            // no CustomTabMainActivity waiting this activity just finishes.
            if (!LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
                finish();
                return;
            }

            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(DESTROY_ACTION));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, CustomTabMainActivity.class);
        intent.setAction(REDIRECT_ACTION);
        intent.putExtra(CustomTabMainActivity.EXTRA_URL, getIntent().getDataString());
        // These flags let an existing CustomTabMainActivity take the link in onNewIntent instead
        // of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
