/*
 * Shared base for the profile edit screens. onCreate loads the own and edited profiles, and
 * onViewCreated builds the list through the setupItems hook. Pressing done disables the item and
 * the list, hides the keyboard and calls confirmExit. confirmExit validates and goes through
 * showExitDialog, and on a positive answer submitProfileJobs collects jobs from buildJobs and
 * enqueues them. pendingJobs counts outstanding answers; each matching StringRequest response
 * lowers it, and the screen closes with a toast when it reaches zero after an answer without
 * error. Subclasses override setupItems, buildJobs, validateInput, showExitDialog and onItemClick.
 */
package de.lorletec.ui.profile.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import app.binding.ActivityEditProfileBasicBinding;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.ui.base.BaseBindingFragment;
import de.mcshape.R;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.session.UserSession;
import app.session.UserDataRepository;
import recycler.RecyclerSelector;
import core.requests.StringRequest;
import app.network.PermissionCheck;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class BaseProfileEditFragment extends BaseBindingFragment<ActivityEditProfileBasicBinding> {

    /**
     * Set in onPause and read in onViewCreated, so a view recreated after a pause first calls
     * onChangesRestored and then clears the flag.
     */
    protected boolean paused;

    /**
     * Captured in onPrepareOptionsMenu and stays null until the menu has been prepared.
     */
    protected MenuItem mDoneItem;

    /**
     * Set from outside through ProfileEditInjector; loadProfiles reads the user id from it in
     * onCreate.
     */
    protected UserSession session;

    /**
     * Also injected through ProfileEditInjector; its context and its stored profile are read in
     * onCreate and onViewCreated.
     */
    protected UserSession profileManager;

    protected RecyclerSelector<ProfileItem, RecyclerSelector.BaseViewHolder> adapter;
    /**
     * Built by setupItems; when a subclass leaves it null, bindItems creates no adapter.
     */
    protected EditProfileAdapter items;

    /**
     * The profile looked up by user id; it is fetched only if it is still null when loadProfiles
     * runs, and it is passed to the job builders together with editedProfile.
     */
    public UserProfile ownProfile;
    public UserProfile editedProfile;

    protected String profileLabel;
    protected boolean publicProfile;

    /**
     * Taken from the EXTRA_FOCUS_ON argument, highlighted once about 100 ms after the view is
     * created, then cleared.
     */
    protected ProfileField focusTarget;
    /** Jobs of the last submit whose answer has not come yet */
    protected int pendingJobs;

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = ActivityEditProfileBasicBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the done item would not appear.
        setHasOptionsMenu(true);

        // Profiles load before arguments are read, so both are ready before onViewCreated builds
        // the items.
        loadProfiles();
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        TintUtils.tintMenuIcons(menu, R.color.primary_text_inverse, getContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.done) {
            if (mDoneItem != null) {
                // disable menu item
                mDoneItem.setEnabled(false);
            }
            // The list and the done item stay disabled until failed validation, a declined dialog
            // or an error response calls enableDoneButton.
            binding.mainList.setEnabled(false);
            ViewUtils.hideKeyboard(getActivity());
            confirmExit();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        mDoneItem = menu.findItem(R.id.done);
    }

    /**
     * When the profile was updated, this is where we should be.
     *
     * @param event event containing the response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileEvent(StringRequest event) {
        onProfileUpdated(event);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The accent and button text colors are applied only when the context reports it is ready;
        // otherwise the existing colors stay.
        if (profileManager.context.isReady()) {
            TintUtils.setTextAndBackgroundColors(profileManager.context.accentColor, profileManager.context.buttonTextColor);
        }

        if (paused) {
            onChangesRestored();
            paused = false;
        }

        // setupItems must assign items before bindItems, which returns early when items is null.
        setupItems();

        bindItems();

        // The highlight is posted on a Handler with a 100 ms delay instead of being run inline in
        // this method.
        if (focusTarget != null) {
            // highlight the requested field after a short delay
            new Handler().postDelayed(this::clearFocusTarget, 100L);
        }
    }

    protected void setupItems() {
    }

    /**
     * Clearing focusTarget after the highlight keeps a later view creation from highlighting the
     * field again.
     */
    private void clearFocusTarget() {
        // highlight the requested field once
        items.highlightField(focusTarget);
        focusTarget = null;
    }

    private void onItemClicked(ProfileItem item, int position, View view, RecyclerView.ViewHolder viewHolder) {
        onItemClick(item, position, view, viewHolder);
    }


    protected void enableDoneButton() {
        binding.mainList.setEnabled(true);
        mDoneItem.setEnabled(true);
    }

    protected void onChangesRestored() {
    }

    protected void bindItems() {
        if (items == null) {
            return;
        }

        // adapter is only assigned inside createAdapter, so the page size of 20 can only be set
        // after this call.
        createAdapter();
        adapter.setPageSize(20);
    }

    protected void createAdapter() {
        adapter = new RecyclerSelector<>(binding.mainList, items, false);
        adapter.init();
        binding.mainList.addItemDecoration(new SpacingItemDecoration(binding.mainList.getContext()));

        // Clicks go through onItemClicked to the onItemClick hook, which does nothing unless a
        // subclass overrides it.
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    protected void loadProfiles() {
        editedProfile = profileManager.getUserProfile();

        if (ownProfile == null) {
            // If no stored profile exists for this user id, ownProfile stays null and the record
            // load is skipped.
            ownProfile = UserDataRepository.findUserProfile(session.getUserId());

            if (ownProfile != null) {
                //ensure profile record is there
                ownProfile.profileRecord.load();
            }
        }
    }

    protected void readArguments(Bundle args) {
        // A missing key yields null, so no field is highlighted.
        focusTarget = (ProfileField) args.getSerializable("EXTRA_FOCUS_ON");
    }

    protected void onItemClick(ProfileItem item, int i, View view, RecyclerView.ViewHolder holder) {

    }

    /**
     * When a subclass returns true, a positive answer neither submits nor re-enables the done
     * button.
     */
    protected boolean skipConfirm() {
        return false;
    }

    /**
     * Restore the previous content view
     */
    protected void finishEditing() {
        closeScreen();
    }

    protected void closeScreen() {
        ((BaseEditProfileActivity) getActivity()).popBackStack();
    }

    protected boolean hasPendingChanges() {
        // The adapter's field validation is the whole base check; a false result makes confirmExit
        // re-enable the controls and keep the screen open.
        return items.validateFields();
    }

    /**
     * Profile update is finished, restore previous content view and process response
     */
    protected void onProfileUpdated(PermissionCheck<?> event) {
        // Responses tagged with another request id are ignored, so pendingJobs only counts answers
        // to this screen's jobs.
        if (isMismatchedResponse(event, requestId)) {
            return;
        }

        // Decremented before the error check, so a failed job also counts as answered. Example
        // with two jobs: the first answer goes from 2 to 1 and nothing closes; the second goes
        // from 1 to 0 and shows the toast and finishes.
        pendingJobs--;
        onRequestFinished();
        // on errors let the user submit again
        if (showErrorFor(event)) {
            enableDoneButton();
            return;
        }

        if (pendingJobs == 0) {
            Toast.makeText(getContext(), R.string.your_changes_saved, Toast.LENGTH_LONG).show();
            finishEditing();
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void confirmExit() {
        // Failed validation re-enables the list and the done item so the user can correct the
        // input and press done again.
        if (!validateInput()) {
            enableDoneButton();
            return;
        }

        // The base showExitDialog answers positive at once; subclasses may show a real dialog and
        // answer later.
        showExitDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // wait for start jobs and close on finish
                    if (!skipConfirm()) {
                        confirmAndSubmit(BaseProfileEditFragment.this);
                    }
                } else {
                    enableDoneButton();
                }
            }
        });
    }

    protected boolean validateInput() {
        return hasPendingChanges();
    }

    protected void showExitDialog(DialogInterface.OnClickListener listener) {
        // No dialog exists here, so the listener receives a null dialog and always takes the
        // submit branch.
        listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    static void confirmAndSubmit(final BaseProfileEditFragment fragment) {
        // Static entry point used from the anonymous listener, which reaches the private submit
        // through the fragment it is given.
        fragment.submitProfileJobs();
    }

    private void submitProfileJobs() {
        ArrayList<BaseJob> jobs = new ArrayList<>();
        buildJobs(jobs);
        // Language and the pro flag are copied from the edited profile before the jobs run; a null
        // editedProfile keeps the previous values.
        if (editedProfile != null) {
            profileLabel = editedProfile.language;
            publicProfile = editedProfile.pro;
        }
        // The count is set before enqueueing so answers count down from the full number; zero jobs
        // means nothing to send, and the screen closes without progress.
        pendingJobs = jobs.size();
        if (pendingJobs > 0) {
            showProgress();

            for (BaseJob job : jobs) {
                // Every job is enqueued with false as its progress flag, while the single
                // showProgress call above covers the whole batch.
                enqueueJobWithOptionalProgress(job, false);
            }
        } else {
            finishEditing();
        }
    }

    protected void buildJobs(ArrayList<BaseJob> jobs) {
        ProfileUpdateJob job = ProfileUpdateJob.fromProfileDiff(editedProfile, ownProfile, requestId);
        if (job != null) {
            jobs.add(job);
        }
    }

    /**
     * Puts a 4 dp gap above each item except the first and fills it with the secondary background
     * color. getItemOffsets reserves the gap, and onDraw paints a rectangle in that same band
     * between the list's left and right padding.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;
        private final Paint dividerPaint;
        /**
         * Always true here, so the last item also gets a gap; the last-position checks below only
         * matter when it is false.
         */
        private final boolean includeLast;

        public SpacingItemDecoration(Context context) {
            this.spacing = ViewUtils.dpToPx(context, 4);
            this.includeLast = true;

            dividerPaint = new Paint();

            dividerPaint.setColor(ContextCompat.getColor(context, R.color.secondary_background));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int p = ((RecyclerView.LayoutParams) view.getLayoutParams()).getAbsoluteAdapterPosition();
            // Position 0 gets no top offset. For example, at a density of 2 each later item gets 8
            // px above it.
            if (p > 0 && (includeLast || p != state.getItemCount() - 1)) {
                outRect.top = spacing;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            // These bounds are zero until the first child that gets a gap, then they are filled
            // once, because they are the same for every child.
            int spacing = 0;
            int childWidth = 0;
            int pos = 0;
            boolean calc = false;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int p = parent.getChildAdapterPosition(child);
                if (p <= 0 || (!includeLast && (p == state.getItemCount() - 1))) {
                    continue;
                }

                if (!calc) {
                    spacing = this.spacing;
                    pos = parent.getPaddingLeft();
                    childWidth = parent.getWidth() - parent.getPaddingRight();
                    calc = true;
                }

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band runs from the reserved gap's top up to the child's top minus its top
                // margin, which is the space getItemOffsets added.
                int top = child.getTop() - params.topMargin - spacing;
                c.drawRect(pos, top, childWidth, top + spacing, dividerPaint);
            }
        }
    }
}
