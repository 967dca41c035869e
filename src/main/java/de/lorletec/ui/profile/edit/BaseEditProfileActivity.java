/*
 * Hosts the profile editing screen: a toolbar, an avatar image and a content area into which edit
 * pages are pushed as back-stack fragments. onCreate reads the requested page and starts the Glide
 * avatar load, then calls the subclass hooks onPrepareContent and onAfterCreate. A back-stack
 * listener retitles the screen from the top entry and refreshes the main list once the stack
 * empties. Tapping the avatar opens an image picker; the chosen image is shown at once and
 * uploaded in the background under a pending counter, which the event-bus results for uploads and
 * deletes lower again. Back and Up go through confirmExit, which blocks leaving while uploads are
 * pending and otherwise defers to the canExit and shouldInterceptBack hooks.
 */
package de.lorletec.ui.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.ViewTarget;

import de.lorletec.core.service.BaseUploadService;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseActivity;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.base.ProgressBarProvider;
import de.lorletec.ui.base.SessionActivity;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.webview.WebViewFragment;

import app.binding.ActivityEditProfileBinding;
import app.feed2.ImageUtils;
import app.feed2.WebUrls;
import app.image.SimpleRequestListener;
import app.media.StreamSource;
import app.profile.fields.ProfileField;
import recycler.RecyclerSelector;
import app.session.UserSession;
import app.ui.BundleFactory;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import core.requests.AvatarRequest;
import core.requests.VoidRequest;

import de.mcshape.R;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseEditProfileActivity extends SessionActivity<ActivityEditProfileBinding> implements ProgressBarProvider {

    /**
     * Source of the profile, user id and configuration context used for avatar loading, uploads
     * and the privacy text.
     */
    protected UserSession session;
    /**
     * Target of the running avatar request; the listener clears it before showing the placeholder,
     * so the earlier load cannot later overwrite the placeholder.
     */
    private ViewTarget<ImageView, Drawable> avatarTarget;
    protected RecyclerSelector<Integer, EditProfileMainAdapter.LabelViewHolder> baseAdapter;
    /**
     * Main list adapter; when the back stack empties, its profile is replaced with the session's
     * current profile and redrawn, so edits made on sub-pages show up.
     */
    protected EditProfileMainAdapter listAdapter;
    /**
     * Set by Back and Up just before confirmExit, which resets it to false whenever it goes on to
     * consult canExit.
     */
    protected boolean exitRequested;
    private boolean toolbarConfigured;
    /**
     * Page index from the EXTRA_PAGE extra, 0 when absent; it is read before onPrepareContent so
     * subclasses can open that page.
     */
    protected int initialPage;


    /**
     * Starts the edit screen by class name with request code 220, so the caller gets the result in
     * onActivityResult under that code.
     */
    public static void launch(Activity a, int initialPage) {
        Intent i = ViewUtils.createIntent(a, "de.lorletec.ui.profile.edit.EditProfileActivity");
        i.putExtra("EXTRA_PAGE", initialPage);
        a.startActivityForResult(i, 220);
    }

    /**
     * Same as launch, but the result is delivered to the fragment rather than to its activity.
     */
    public static void launchFromFragment(Fragment f, int initialPage) {
        Intent i = ViewUtils.createIntent(f.getContext(), "de.lorletec.ui.profile.edit.EditProfileActivity");
        i.putExtra("EXTRA_PAGE", initialPage);
        f.startActivityForResult(i, 220);
    }

    /**
     * With SINGLE_TOP and CLEAR_TOP, an edit screen already in the task is brought forward and the
     * activities above it are closed, instead of a second copy being stacked.
     */
    public static void launchClearTop(Activity a, int initialPage) {
        Intent i = ViewUtils.createIntent(a, "de.lorletec.ui.profile.edit.EditProfileActivity");
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXTRA_PAGE", initialPage);
        a.startActivityForResult(i, 220);
    }

    /**
     * Loads the session's avatar URL into the avatar view and shows the placeholder if Glide
     * reports a ready resource that is null; onAvatarUpdated is called before the load starts and
     * again when the placeholder is shown.
     */
    private void loadAvatar() {
        onAvatarUpdated();

        // Padding is removed so the loaded image fills the view.
        binding.avatar.setPadding(0, 0, 0, 0);

        avatarTarget = Glide.with(this)
                .load(session.getUserProfile().avatarUrl)
                .listener(new SimpleRequestListener<Drawable>() {
                    private void applyPlaceholder() {
                        // Nothing is done once the activity is finishing.
                        if (isFinishing()) return;
                        // cancel previous request to load the url and show a placeholder
                        Glide.with(BaseEditProfileActivity.this).clear(avatarTarget);
                        showPlaceholderAvatar();
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model) {
                        // Returning true tells Glide the listener handled the result, so Glide
                        // sets nothing on the view; false lets Glide display the drawable as
                        // usual.
                        if (resource == null) {
                            // the request may be canceled - check for that
                            if (avatarTarget != null) {
                                // post the placeholder instead of setting it directly
                                binding.avatar.post(this::applyPlaceholder);
                            }
                            return true;
                        }
                        return false;
                    }
                })
                .into(binding.avatar);
    }

    /**
     * Each pushed page is added with its title as the back-stack name, so the name of the newest
     * entry is always the title to show.
     */
    private void setupBackStackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // get the count
                int count = fragmentManager.getBackStackEntryCount();

                // The stack is empty again, so the main list is showing.
                if (count == 0) {
                    onFragmentPopped();
                    // refresh the list with the current profile
                    if (listAdapter != null) {
                        listAdapter.profile = session.getUserProfile();
                        listAdapter.notifyDataSetChanged();

                        setTitle(R.string.profile);
                    }
                } else {
                    // Entry indices run from 0 to count-1; with two pages open, count 2 becomes
                    // index 1, which is the newest page.
                    --count;
                    String tag = fragmentManager.getBackStackEntryAt(count).getName();
                    setTitle(tag);
                }
            }
        });
    }

    /**
     * Hook that lets a subclass veto leaving; both confirmExit and tryPopFragment consult it, and
     * the default allows it.
     */
    protected boolean canExit() {
        return true;
    }

    /**
     * Hook run last in onCreate, after the back-stack listener is installed.
     */
    protected void onAfterCreate() {

    }

    /**
     * Override this to show a confirm or other dialog before exiting the view
     *
     * @return true if the view may be closed
     */
    protected boolean confirmExit() {
        //Uploading the avatar might take some time - prevent exiting the app while avatar is uploading
        if (pendingCount > 0) {
            Toast.makeText(this, R.string.please_wait_for_current_upload_to_finish, Toast.LENGTH_LONG).show();
            // The pending count rises when an avatar upload starts and falls with each upload or
            // delete result; returning false keeps the screen open.
            return false;
        }

        // just exit if not cancelable
        if (!exitRequested && getSupportFragmentManager().getBackStackEntryCount() == 0)
            return true;

        // The exit request is used only once, so a later call without a new Back or Up takes the
        // plain-exit path again.
        exitRequested = false;
        return canExit();
    }

    /**
     * Hook that lets a subclass consume Back or Up itself; when it returns true, the activity
     * neither pops a page nor finishes.
     */
    protected boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Hook called when the back stack becomes empty, before the main list is refreshed.
     */
    protected void onFragmentPopped() {

    }

    /**
     * The resolved title text becomes both the fragment tag and the back-stack name, and the
     * back-stack listener shows it as the screen title.
     */
    public void addFragment(final Fragment f, final int titleRes) {
        replaceContent(f, getString(titleRes));
    }

    /**
     * Passes the field under EXTRA_TYPE as a new argument bundle, replacing any arguments already
     * set, and titles the page with the field's titleRes.
     */
    public void addFragmentWithType(final Fragment f, final ProfileField type) {
        Bundle b = new Bundle();
        b.putSerializable("EXTRA_TYPE", type);
        f.setArguments(b);
        replaceContent(f, getString(type.titleRes));
    }

    /**
     * Passes the focused field under EXTRA_FOCUS_ON as the fragment's arguments.
     */
    public void addFragmentWithFocus(final Fragment f, final ProfileField focusedOn, final int titleRes) {
        f.setArguments(BundleFactory.bundleEnum("EXTRA_FOCUS_ON", focusedOn));
        replaceContent(f, getString(titleRes));
    }

    /**
     * Hook run in onCreate after initialPage is read and the avatar load has started; subclasses
     * fill the content area here.
     */
    protected void onPrepareContent() {

    }

    /**
     * replace swaps out the current page in R.id.content, and addToBackStack lets Back restore it.
     */
    public void replaceContent(final Fragment f, final String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, f, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * progressBar is taken from the layout in createBinding.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * The avatar itself and the change-avatar button both open the same picker; both are wired in
     * createBinding.
     */
    private void onAvatarClick(android.view.View view) {
        showImageUploadDialog();
    }

    private void onEditClick(android.view.View view) {
        showImageUploadDialog();
    }

    @Override
    public void onBackPressed() {
        // A web page in the content area keeps Back to itself: the activity only goes back when
        // the page reports isValid as false, and otherwise does nothing.
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.content);
        if (content instanceof WebViewFragment) {
            if (!((WebViewFragment) content).isValid()) {
                super.onBackPressed();
            }
            return;
        }

        // Marks this as a user exit, so confirmExit consults canExit even when no page is open.
        exitRequested = true;
        if (!confirmExit()) {
            return;
        }
        if (shouldInterceptBack())
            return;

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar becomes the action bar, so Up arrives in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // allow navigating back - navigation will be intercepted
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Order matters here. initialPage is read before onPrepareContent, and session must
        // already be non-null because loadAvatar reads it.
        toolbarConfigured = true;
        readIntentExtras();
        loadAvatar();
        onPrepareContent();
        setupBackStackListener();
        onAfterCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteProfileAvatarEvent(VoidRequest e) {
        // The event is ignored when BaseActivity.isNewTarget is true for it and this sessionId.
        if (BaseActivity.isNewTarget(e, sessionId)) return;
        // The placeholder is shown only when showResultError returns false; the pending counter is
        // lowered either way.
        if (!showResultError(e)) {
            binding.avatar.setPadding(0, 0, 0, 0);
            showPlaceholderAvatar();
        }
        // decrement counter
        decrementPending();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks ImageUploadService to stop uploading when this screen is destroyed.
        ImageUploadService.stopImageUpload(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up first closes the top page if there is one; only when no page is open does it go
        // through confirmExit, and returning false keeps the activity open.
        if (item.getItemId() == android.R.id.home) {
            if (tryPopFragment()) {
                return true;
            }
            exitRequested = true;
            if (!confirmExit()) {
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pops the top page without consulting canExit or shouldInterceptBack, unlike tryPopFragment,
     * and does nothing when no page is open.
     */
    public void popBackStack() {
        ViewUtils.hideKeyboard(this);
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //Check if logout has been requested
        if (prefs.getBoolean("LOGOUT_REQUESTED")) {
            logout(true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProfileAvatarEvent(AvatarRequest e) {
        // Same session filter as the delete event; onAvatarUpdated runs only on success with a
        // non-null value, while the counter is lowered in every case so confirmExit stops
        // blocking.
        if (BaseActivity.isNewTarget(e, sessionId)) return;
        if (!showResultError(e) && e.value != null) {
            onAvatarUpdated();
        }
        // decrement counter
        decrementPending();
    }

    /**
     * Hook called when the avatar changes: when the load starts, when the placeholder is shown,
     * and after a successful upload.
     */
    protected void onAvatarUpdated() {
    }

    /**
     * Returns true when the page stack handled Up. If canExit refuses, it returns false;
     * confirmExit then asks canExit again, so onOptionsItemSelected also returns false.
     */
    private boolean tryPopFragment() {
        ViewUtils.hideKeyboard(this);
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            if (!canExit()) {
                return false;
            }
            if (shouldInterceptBack())
                return true;
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Shows the avatar placeholder image
     */
    private void showPlaceholderAvatar() {
        // The placeholder also triggers onAvatarUpdated so subclasses can react.
        binding.avatar.setImageResource(R.drawable.ic_person_24_12);
        onAvatarUpdated();
    }

    @Override
    protected ActivityEditProfileBinding createBinding(LayoutInflater layoutInflater) {
        binding = ActivityEditProfileBinding.inflate(layoutInflater);

        // Both views open the image picker through showImageUploadDialog.
        binding.avatar.setOnClickListener(this::onAvatarClick);
        binding.changeAvatar.setOnClickListener(this::onEditClick);

        // Shares the layout's bar through the inherited progressBar field, which showProgress,
        // hideProgress and getProgressBar use.
        progressBar = binding.progressBar;

        return binding;
    }

    private void readIntentExtras() {
        // Defaults to 0 when the extra is missing.
        initialPage = getIntent().getIntExtra("EXTRA_PAGE", 0);
    }

    private void showImageUploadDialog() {
        // The picker uses the session's configuration, and its choice is displayed before the
        // upload, so the avatar changes at once.
        BaseImageUploadDialogFragment.builder(getSupportFragmentManager(), sessionId)
                .type(StreamSource.NO_ACTION_NO_TITLES)
                .configuration(session.context)
                .listener(new BaseImageUploadDialogFragment.ImageSelectedListener() {
                    @Override
                    public boolean accept(Image image) {
                        // avatar should now be visible in full
                        binding.avatar.setPadding(0, 0, 0, 0);
                        ImageUtils.displayImage(BaseEditProfileActivity.this, binding.avatar, image);
                        // keep the user in the activity until the image has been uploaded
                        incrementPending();
                        // Actually trigger upload
                        BaseUploadService.builderFor(sessionId)
                                .id(session.getUserProfile().userId)
                                .type(StreamSource.AVATAR)
                                .image(image)
                                .start(BaseEditProfileActivity.this);
                        return true;
                    }
                })
                .show();

    }

    /**
     * Uses add rather than replace, so the current page stays beneath it in R.id.content; the
     * title names the back-stack entry and so becomes the toolbar title.
     */
    public void showPersonalDataInfo() {
        String title = getString(R.string.info_about_personal_data);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, new PrivacyFragment(), title)
                .addToBackStack(title).commit();
    }

    /**
     * Also added over the current page, titled by its back-stack name.
     */
    public void showActivityLog() {
        String title = getString(R.string.activity_log);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, new CommentsFeedFragment(), title)
                .addToBackStack(title).commit();
    }

    public void showPrivacyPolicy() {
        String privacy = session.context.getPrivacyText(this);
        // Privacy text from the session context is shown as plain text; when it is empty, a web
        // page is opened whose URL placeholders are filled by WebUrls.withDefaults, and the URL is
        // also passed under TAG_URL.
        if (EmptyUtils.isEmpty(privacy)) {
            privacy = WebUrls.withDefaults("https://www.studio-portal.example/{lang}/agb/mobileApp");
            Bundle args = new Bundle();
            args.putString("TAG_URL", privacy);
            WebViewActivity.launchWithArgs(this, getString(R.string.privacy), privacy, args);
        } else {
            SimpleTextActivity.launch(this, getString(R.string.privacy), privacy, false);
        }
    }

}
