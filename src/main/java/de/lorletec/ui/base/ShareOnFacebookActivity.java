/*
 * Shares a title and URL from the intent extras through the Facebook share dialog. It then closes
 * with a result saying whether the share succeeded. onCreate initializes the SDK when needed and
 * calls shareLink once it is ready. Every dialog callback ends in finish, which reports RESULT_OK
 * with the shared flag under EXTRA_CUSTOM_RESULT. onActivityResult passes activity results to the
 * helper together with the callback manager that the dialog was registered on.
 */
package de.lorletec.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookException;

import com.facebook.share.model.ShareLinkContent;

import app.core.FacebookLoginHelper;

import com.facebook.FacebookDialog;

import com.facebook.share.widget.ShareDialog;

import com.facebook.share.Sharer;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import app.ui.EmptyUtils;

public class ShareOnFacebookActivity extends Activity {

    private CallbackManager callbackManager;
    private boolean shared;

    private void shareLink() {
        // When no share dialog can be shown, the activity closes at once and reports shared as
        // false.
        if (!ShareDialog.canShow(ShareLinkContent.class)) {
            finish();
            return;
        }
        Intent i = getIntent();
        String title = i.getStringExtra("EXTRA_TITLE");
        String url = i.getStringExtra("EXTRA_URL");

        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // Empty extras are left out, so a missing title or URL sets no quote or no link.
        if (!EmptyUtils.isEmpty(title)) {
            builder.setQuote(title);
        }
        if (!EmptyUtils.isEmpty(url)) {
            builder.setContentUrl(Uri.parse(url));
        }

        callbackManager = FacebookLoginHelper.getCallbackManager();
        FacebookDialog shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onError(FacebookException error) {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                // Only onSuccess sets shared; error and cancel both finish with it still false.
                shared = true;
                finish();
            }
        });

        shareDialog.show(builder.build());
    }


    @Override
    public void finish() {
        // Any finish, including those from the dialog callbacks, goes through here. Callers
        // therefore always see RESULT_OK and must read EXTRA_CUSTOM_RESULT to know whether the
        // share happened.
        Intent result = new Intent();
        result.putExtra("EXTRA_CUSTOM_RESULT", shared);
        setResult(RESULT_OK, result);
        super.finish();
    }

    // --------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookLoginHelper.onActivityResult(callbackManager, requestCode, resultCode, data);
    }

    // --------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FacebookSdk.isInitialized()) {
            // shareLink is passed as the init callback, so it runs after initialization. Returning
            // here keeps it from running twice.
            FacebookSdk.sdkInitialize(this, this::shareLink);
            return;
        }
        shareLink();
    }
}
