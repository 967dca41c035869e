package de.lorletec.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookException;

import content.LinkContent;

import app.core.FacebookLoginHelper;

import dialog.ResultDialog;

import sharedialog.LinkShareDialog;

import sharing.ShareResult;

import social.CallbackRegistry;
import ui.home.stats.ShareCallback;
import social.SocialSdk;

import app.ui.EmptyUtils;

/**
 * Headless activity that shares a link through the share dialog and reports back only whether the
 * share succeeded.
 */
public class ShareOnFacebookActivity extends Activity {

    private CallbackRegistry callbackManager;
    /**
     * Set only by the success callback, so cancel, error and the no-dialog case all report false.
     */
    private boolean shared;

    private void shareLink() {
        // With no dialog able to show link content there is nothing to share; finish() still
        // returns a result of false.
        if (!LinkShareDialog.canShow(LinkContent.class)) {
            finish();
            return;
        }
        Intent i = getIntent();
        String title = i.getStringExtra("EXTRA_TITLE");
        String url = i.getStringExtra("EXTRA_URL");

        LinkContent.Builder builder = new LinkContent.Builder();
        // Empty title or url are left off the content instead of being set as empty values.
        if (!EmptyUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!EmptyUtils.isEmpty(url)) {
            builder.setContentUrl(Uri.parse(url));
        }

        // The same registry has to reach onActivityResult, or the dialog's callbacks never fire.
        callbackManager = FacebookLoginHelper.getCallbackManager();
        ResultDialog shareDialog = new LinkShareDialog(this);

        shareDialog.registerCallback(callbackManager, new ShareCallback<ShareResult>() {
            @Override
            public void onError(FacebookException error) {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSuccess(ShareResult result) {
                shared = true;
                finish();
            }
        });

        shareDialog.show(builder.build());
    }


    /**
     * Every exit passes through here, so the caller always gets RESULT_OK with
     * EXTRA_CUSTOM_RESULT. Success is told only by that boolean.
     */
    @Override
    public void finish() {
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
        // Sharing waits for SDK initialization; shareLink then runs as its completion callback
        // instead of right away.
        if (!SocialSdk.isInitialized()) {
            SocialSdk.initialize(this, this::shareLink);
            return;
        }
        shareLink();
    }
}
