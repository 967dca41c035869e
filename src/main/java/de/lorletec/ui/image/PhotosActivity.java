package de.lorletec.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ProgressBar;

import javax.inject.Inject;

import app.binding.PhotosBinding;
import app.core.ThemeColors;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.base.BaseProgressActivity;
import de.lorletec.ui.base.ProgressBarProvider;
import de.mcshape.R;
import photos.PhotosFragment;

/**
 * Shows the photos of a profile.
 */
public class PhotosActivity extends BaseProgressActivity<PhotosBinding> implements ProgressBarProvider {
    public static void start(Activity activity, String userId, String username, String avatar) {
        Intent intent = new Intent(activity, PhotosActivity.class);
        intent.putExtra("INTENT_PROFILE_ID", userId);
        intent.putExtra("INTENT_PROFILE_NAME", username);
        intent.putExtra("INTENT_PROFILE_AVATAR", avatar);
        // Callers receive the result under request code 228.
        activity.startActivityForResult(intent, 228);
    }

    @Override
    protected PhotosBinding createBinding(LayoutInflater inflater) {
        return PhotosBinding.inflate(inflater);
    }

    @Override
    public ProgressBar getProgressBar() {
        return binding.progressBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity sees it during creation.
        disableTracking = true;
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(R.string.photos_first_capital);

        Bundle extra = getIntent().getExtras();
        // Without extras the frame stays empty.
        if (extra == null) {
            return;
        }
        // A full Profile extra takes precedence over the separate id, name and avatar. start()
        // only puts the latter.
        if (extra.containsKey("INTENT_PROFILE")) {
            Profile p = extra.getParcelable("INTENT_PROFILE");

            // Only added on first creation. After recreation the fragment manager restores the
            // existing fragment, and adding again would stack a second one.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(binding.photosFrame.getId(), PhotosFragment.newInstance(p))
                        .commit();
            }
        } else {
            String id = extra.getString("INTENT_PROFILE_ID");
            String name = extra.getString("INTENT_PROFILE_NAME");
            String avatar = extra.getString("INTENT_PROFILE_AVATAR");

            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(binding.photosFrame.getId(), PhotosFragment.newInstance(id, name, avatar))
                        .commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Inject
    ThemeColors themeColors;

    @Override
    protected void onContentReady() {
        if (!themeColors.isReady()) {
            return;
        }
        themeColors.applyTint(this, binding.toolbar);
    }
}
