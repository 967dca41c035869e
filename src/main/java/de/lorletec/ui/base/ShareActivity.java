/*
 * Screen for sharing an item to the user's timeline with an optional comment. The item id, title,
 * type, author, author avatar and image URL come from intent extras, and the current user's avatar
 * and name come from the session. The share menu action sends a SaveActivityJob request with
 * category SHARE. When a matching response event comes back, the screen finishes with a flag
 * telling the caller the share went through.
 */
package de.lorletec.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.binding.ActivityShareBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.jobs.activity.SaveActivityJob;

import app.emoji.EmojiPopup;

import org.greenrobot.eventbus.Subscribe;

import activity.ActivityCategory;
import types.ActivityType2;

import org.greenrobot.eventbus.ThreadMode;

import app.requests.UserActivityRequest;

import app.session.UserSession;

import app.core.ThemeColors;

import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

public class ShareActivity extends SessionActivity<ActivityShareBinding> {

    ThemeColors themeHelper;
    UserSession currentUser;


    private String itemId;
    private String title;
    private ActivityType2 type;
    private String author;
    private String authorAvatar;
    private String imageUrl;
    private EmojiPopup shareHelper;
    /**
     * Becomes true only after a response event passes validation, and is reported to the caller in
     * finish.
     */
    private boolean customResult;

    private void share() {
        ViewUtils.hideKeyboard(this);
        // The comment text becomes the body. itemId is passed through setLocale, and the request
        // carries this screen's sessionId.
        dispatchAction(SaveActivityJob.newParams(sessionId)
                .setType(type)
                .setCategory(ActivityCategory.SHARE)
                .withBody(binding.text.getText().toString())
                .setLocale(itemId)
                .build());
    }


    @Override
    protected ActivityShareBinding createBinding(LayoutInflater inflater) {
        return ActivityShareBinding.inflate(inflater);
    }

    /**
     * Every exit, including back and up, returns RESULT_OK. The caller must check
     * EXTRA_CUSTOM_RESULT to tell whether the share actually happened.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_CUSTOM_RESULT", customResult);
        setResult(RESULT_OK, intent);

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(de.mcshape.R.string.share_on_timeline);
        }


        Intent startIntent = getIntent();
        itemId = startIntent.getStringExtra("EXTRA_ID");
        title = startIntent.getStringExtra("EXTRA_TITLE");
        type = (ActivityType2) startIntent.getSerializableExtra("EXTRA_TYPE");
        author = startIntent.getStringExtra("EXTRA_AUTHOR");
        authorAvatar = startIntent.getStringExtra("EXTRA_AUTHOR_AVATAR");
        imageUrl = startIntent.getStringExtra("EXTRA_IMAGE_URL");

        if (themeHelper.isReady()) {
            themeHelper.applyTint(this, binding.toolbar);
            TintUtils.setViewBackground(binding.contentLayout, themeHelper.getDarkTint());
        }


        RequestManager glide = Glide.with(this);

        glide.load(currentUser.getUserProfile().avatarUrl).into(binding.avatar);

        binding.author.setText(currentUser.getUserProfile().username);

        // The source image view is shown only when a URL was passed; otherwise it keeps its layout
        // default.
        if (!EmptyUtils.isEmpty(imageUrl)) {
            binding.sourceImage.setVisibility(View.VISIBLE);
            glide.load(imageUrl).into(binding.sourceImage);
        }

        // With no author, both the author name and its avatar are hidden. With an author, a
        // missing avatar URL is still handed to Glide.
        if (!EmptyUtils.isEmpty(author)) {
            binding.sourceAuthor.setText(author);
            glide.load(authorAvatar).into(binding.sourceAvatar);
        } else {
            binding.sourceAuthor.setVisibility(View.GONE);
            binding.sourceAvatar.setVisibility(View.GONE);
        }

        binding.sourceText.setText(title);

        // Ties the emoji picker to the comment field and the emotion view inside the content
        // layout.
        shareHelper = new EmojiPopup(this, binding.contentLayout, binding.text, binding.emotions);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateActivityEvent(UserActivityRequest event) {
        // When validate returns true for this event and session, the event is ignored and the
        // screen stays open.
        if (validate(event, sessionId)) {
            return;
        }
        customResult = true;
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(de.mcshape.R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up closes the screen without sharing. Share sends the request and leaves closing to the
        // response event.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            case de.mcshape.R.id.share:
                share();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }
}
