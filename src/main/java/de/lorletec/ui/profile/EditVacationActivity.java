/*
 * Lets the user pick people for a vacation, then either sends invite and kick jobs or only hands
 * the chosen list back to the caller. Paged profile search results fill participantsList, and
 * tapping one copies it into searchResultsList, which holds the chosen members. Tapping a chosen
 * member removes it; a non-owner tapping themselves leaves the vacation after a confirmation. On
 * the done item, save either queues membership jobs and finishes once the VacationActionLoader
 * events have drained the queue, or returns the chosen list through the activity result. onCreate
 * must set the mode fields before setupLists and setupSearch, and both must run before the first
 * requestPage.
 */
package de.lorletec.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.Delete;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.ClearableEditText;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.vacations.GetVacationLoader;
import de.lorletec.core.jobs.vacations.VacationActionJob;
import de.lorletec.core.jobs.vacations.VacationActionLoader;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;
import de.lorletec.core.model.vacation.VacationProfile;
import de.lorletec.ui.base.BaseActivity;
import de.lorletec.ui.base.SessionActivity;
import de.mcshape.R;

import app.profile.stream.VacationProfilesAdapter;
import app.core.ThemeColors;
import app.profile.model.MembershipStatus;
import app.binding.AddToVacationBinding;
import app.dialog.ConfirmationDialog;
import app.ui.DebouncedFilter;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import core.requests.ProfileSearchRequest;

import recycler.RecyclerSelector;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditVacationActivity extends SessionActivity<AddToVacationBinding> {
    ProfileApi profileApi;
    ThemeColors themeHelper;
    private VacationProfilesAdapter participantsAdapter;
    private VacationProfilesAdapter searchAdapter;
    /**
     * Paged search results shown in binding.profilesList; a tap here adds the profile to the
     * chosen members.
     */
    private RecyclerSelector<VacationProfile, VacationProfilesAdapter.VacationProfileHolder> participantsList;
    /**
     * The chosen members shown in binding.participantsList; save invites from it, compares against
     * it for kicks and returns it to the caller.
     */
    private RecyclerSelector<VacationProfile, VacationProfilesAdapter.VacationProfileHolder> searchResultsList;
    private List<VacationProfile> initialParticipants;
    private String currentUserId;
    private String selectFields;
    /**
     * Page that the search filter reads both when it queries and when it publishes; only
     * requestPage sets it, and only after canLoadPage allows that page.
     */
    private int page;
    private DebouncedFilter<List<VacationProfile>> searchTask;
    private boolean isOwner;
    private boolean inviteOnly;
    /**
     * When set and inviteOnly is not, save sends no jobs and only returns the chosen list.
     */
    private boolean dontSave;
    private Vacation vacation;
    /**
     * Reset at the start of each save; once set, the screen stays open after the last job so the
     * failure toasts stay in view.
     */
    private boolean hasFailed;

    /**
     * Starts a fresh pending queue and queues an invite for every chosen profile still
     * not_invited. Setting the status to invited before queuing means a second save does not queue
     * the same profile again.
     */
    private void inviteNewProfiles() {
        this.hasFailed = false;
        this.pendingActions = new ConcurrentLinkedQueue<>();
        for (VacationProfile vacationProfile : this.searchResultsList.getItems()) {
            if (vacationProfile.status != MembershipStatus.not_invited) continue;
            vacationProfile.status = MembershipStatus.invited;
            this.pendingActions.add(new VacationActionJob(this.vacation.id, vacationProfile.profileId, vacationProfile.username, vacationProfile.status, this.sessionId));
        }
    }

    private void clearQuery() {
        // An empty query lists every user, so clearing the field shows the full first page again.
        this.requestPage(1, "");
        ViewUtils.hideKeyboard(this, binding.searchField);
    }

    private void onQueryChanged(String query) {
        // Each new query starts over at page 1, so results from a different query are not
        // appended.
        this.requestPage(1, query);
    }

    private void onPageRequested(int page) {
        // Load more keeps the current text and asks only for the next page.
        this.requestPage(page, binding.searchField.getText().toString());
    }

    private void onParticipantClicked(VacationProfile vacationProfile, int position, View view, RecyclerView.ViewHolder viewHolder) {
        // A profile that is already chosen is ignored, so repeated taps do not add duplicates.
        if (!this.searchAdapter.containsProfile(vacationProfile.profileId)) {
            // newUser marks profiles picked on this screen; the invite-only save invites only
            // these.
            vacationProfile.newUser = true;
            this.binding.participantsList.setVisibility(View.VISIBLE);
            this.searchResultsList.addItem(vacationProfile);
            this.participantsAdapter.markInvited(vacationProfile.profileId, position);
        }
    }

    private void onSetupComplete() {
    }

    private void save() {
        ViewUtils.hideKeyboard(this, this.binding.searchField);
        if (this.inviteOnly) {
            this.hasFailed = false;
            this.pendingActions = new ConcurrentLinkedQueue<>();
            for (VacationProfile vacationProfile : this.searchResultsList.getItems()) {
                // Unlike inviteNewProfiles, this skips chosen profiles that were not added here,
                // even if they are still not_invited.
                if (!vacationProfile.newUser || vacationProfile.status != MembershipStatus.not_invited) continue;
                vacationProfile.status = MembershipStatus.invited;
                this.pendingActions.add(new VacationActionJob(this.vacation.id, vacationProfile.profileId, vacationProfile.username, vacationProfile.status, this.sessionId));
            }
            // When dispatchAllPending returns false the screen finishes at once; otherwise
            // onVacationActionEvent finishes it after the last result.
            if (!this.dispatchAllPending()) {
                this.finish();
            }
            return;
        }
        if (this.dontSave) {
            // Nothing is sent to the server in this mode; the caller gets the chosen list and acts
            // on it.
            this.returnParticipants();
            this.finish();
            return;
        }
        this.inviteNewProfiles();
        List<VacationProfile> list = this.searchResultsList.getItems();
        List<VacationProfile> participants = this.vacation.getParticipants();
        // Only the owner can kick. Example: participants A, B, C with chosen list A, C queue one
        // kick job, for B, after any invites.
        if (this.isOwner) {
            // kick every participant that is no longer in the list
            for (VacationProfile vacationProfile : participants) {
                String profileId = vacationProfile.profileId;
                boolean notInList = true;
                Iterator<VacationProfile> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (profileId.equals(iterator.next().profileId)) {
                        notInList = false;
                        break;
                    }
                }
                if (!notInList) continue;
                this.pendingActions.add(new VacationActionJob(this.vacation.id, vacationProfile.profileId, MembershipStatus.kicked, this.sessionId));
            }
        }
        if (!this.dispatchAllPending()) {
            this.finish();
        }
    }

    private void requestPage(int page, String query) {
        // canLoadPage can refuse the page, and then neither the page field nor the search changes.
        if (!this.participantsList.canLoadPage(page)) {
            return;
        }
        this.page = page;
        this.searchTask.filter(query);
    }

    private void returnParticipants() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PARTICIPANTS", Parcels.wrap(this.searchResultsList.getItems()));
        // -1 is Activity.RESULT_OK; the caller reads the chosen profiles from EXTRA_PARTICIPANTS.
        this.setResult(-1, intent);
    }

    private void setupSearch() {
        ClearableEditText editText = new ClearableEditText(this.binding.searchField, 0, R.drawable.ic_close, R.color.secondary_text);
        editText.setClearListener(() -> this.clearQuery());
        editText.setTextListener(string -> this.onQueryChanged((String)string));
        // The search fetches only the username and the thumbnail fields built by
        // Cloudinary.toSelect.
        this.selectFields = "username," + Cloudinary.toSelect("media.thumb");
        this.page = 1;
        this.searchTask = new DebouncedFilter<List<VacationProfile>>(250){

            @Override
            protected FilterResult<List<VacationProfile>> performFiltering(CharSequence sequence) {
                // an empty query lists everyone, otherwise at least two characters are needed
                if (sequence == null || !sequence.equals("") && sequence.length() < 2) {
                    return null;
                }
                String query = sequence.toString();
                String field;
                if (query.isEmpty()) {
                    // With both query and field null, filteredUsers is called unfiltered, which
                    // gives the full list for an empty query.
                    query = null;
                    field = null;
                } else {
                    field = "username";
                }
                try {
                    List data = (List)EditVacationActivity.this.profileApi.filteredUsers(null, query, field, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, EditVacationActivity.this.selectFields, "username", EditVacationActivity.this.page, 20).data;
                    // Profiles are built against this vacation's id, which may be null when the
                    // caller passed no post.
                    return new FilterResult<>(VacationProfile.fromList(data, EditVacationActivity.this.vacation.id));
                }
                catch (Exception exception) {
                    String message = exception.getLocalizedMessage() != null ? exception.getLocalizedMessage() : exception.toString();
                    // The toast is posted to the UI thread through runOnUiThread; returning null
                    // afterwards makes publishResults skip the page.
                    EditVacationActivity.this.runOnUiThread(() -> Toast.makeText(EditVacationActivity.this, message, 0).show());
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResult<List<VacationProfile>> filterResult) {
                if (filterResult == null) {
                    return;
                }
                // Results that arrive after the activity has begun finishing are dropped instead
                // of being loaded into the list.
                if (EditVacationActivity.this.isFinishing()) {
                    return;
                }
                EditVacationActivity.this.participantsList.onPageLoaded((List)filterResult.value, EditVacationActivity.this.page);
            }
        };
    }

    private void setupLists() {
        this.searchAdapter = new VacationProfilesAdapter(this, true, this.isOwner, this.inviteOnly);
        if (this.initialParticipants != null) {
            this.participantsAdapter = new VacationProfilesAdapter(this, false, this.isOwner, this.initialParticipants);
            // The chosen list gets its own copy, so removing from it does not change
            // initialParticipants, which the other adapter was given.
            this.searchAdapter.setItems(new ArrayList<VacationProfile>(this.initialParticipants), false);
        } else {
            List<VacationProfile> participants = this.vacation.getParticipants();
            if (!this.isOwner) {
                Vacation vacation = this.vacation;
                // A non-owner sees the owner first among the members, built from the vacation's
                // owner fields.
                participants.add(0, new VacationProfile(vacation.owner, vacation.ownerName, vacation.ownerAvatar));
            }
            this.participantsAdapter = new VacationProfilesAdapter(this, false, this.isOwner, participants);
            this.searchAdapter.setItems(new ArrayList<VacationProfile>(this.vacation.getParticipants()), false);
        }
        if (!this.searchAdapter.isEmpty()) {
            this.binding.participantsList.setVisibility(View.VISIBLE);
        }
        this.participantsList = new RecyclerSelector<>(this.binding.profilesList, this.participantsAdapter, false, true);
        // Load more fires with a threshold of 5 and asks for the page number it is handed.
        this.participantsList.setLoadMoreListener(5, n -> this.onPageRequested(n));
        this.participantsList.setOnItemClickListener((vacationProfile, n, view, viewHolder) -> this.onParticipantClicked(vacationProfile, n, view, viewHolder));
        this.searchAdapter.currentProfileId = this.currentUserId;
        this.searchAdapter.listener = new VacationProfilesAdapter.OnVacationProfileClickListener(){

            @Override
            public void onItemClick(VacationProfile vacationProfile, int position) {
                // The owner can remove anyone, and any user can remove others without a prompt;
                // only a non-owner removing themselves takes the confirmation path below.
                if (EditVacationActivity.this.isOwner || !vacationProfile.profileId.equals(EditVacationActivity.this.currentUserId)) {
                    vacationProfile.newUser = false;
                    EditVacationActivity.this.participantsAdapter.removeProfile(vacationProfile.profileId);
                    EditVacationActivity.this.searchAdapter.removeItem(position, true);
                    if (EditVacationActivity.this.searchAdapter.isEmpty()) {
                        EditVacationActivity.this.binding.participantsList.setVisibility(View.GONE);
                    }
                    return;
                }
                // removing yourself from someone else's vacation means leaving it
                int confirmMessageRes = BaseLorleTecApp.isFitnessApp() ? R.string.are_you_sure_delete_entry : 0;
                ConfirmationDialog.show(EditVacationActivity.this, confirmMessageRes, 0, new ConfirmationDialog.ConfirmationListener(){

                    @Override
                    public void onConfirmed() {
                        vacationProfile.newUser = false;
                        // Leaving is sent at once as a declined job for the current user, outside
                        // the save queue.
                        EditVacationActivity.this.dispatchAction(new de.lorletec.core.jobs.vacations.VacationActionJob(EditVacationActivity.this.vacation.id, EditVacationActivity.this.currentUserId, null, MembershipStatus.declined, EditVacationActivity.this.sessionId));
                        EditVacationActivity.this.participantsAdapter.removeProfile(vacationProfile.profileId);
                        EditVacationActivity.this.searchAdapter.removeItem(position, true);
                        if (EditVacationActivity.this.searchAdapter.isEmpty()) {
                            EditVacationActivity.this.binding.participantsList.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        this.searchResultsList = new RecyclerSelector<>(this.binding.participantsList, this.searchAdapter, false, false);
    }

    public static void startForParticipants(Fragment fragment, List<VacationProfile> participants, VacationPost vacationPost, boolean inviteOnly) {
        Intent intent = new Intent(fragment.getContext(), EditVacationActivity.class);
        intent.putExtra("EXTRA_PARTICIPANTS", Parcels.wrap(participants));
        intent.putExtra("EXTRA_INVITE_ONLY", inviteOnly);
        // Every launch through this method sets dont-save, so save either sends invites only
        // (inviteOnly) or just returns the list.
        intent.putExtra("EXTRA_DONT_SAVE", true);
        if (vacationPost != null) {
            // Here EXTRA_VACATION holds only the post id as a String, while other launches put a
            // parceled Vacation under the same key; onCreate tells them apart by whether
            // EXTRA_PARTICIPANTS is present.
            intent.putExtra("EXTRA_VACATION", vacationPost.id);
        }
        fragment.startActivityForResult(intent, 224);
    }

    @Override
    protected AddToVacationBinding createBinding(LayoutInflater layoutInflater) {
        return AddToVacationBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (BaseLorleTecApp.isFitnessApp()) {
            this.setTitle(R.string.invite_friends);
        }
        this.useInlineProgress = true;
        this.currentUserId = this.settings().getUserId();
        Intent intent = this.getIntent();
        if (intent.hasExtra("EXTRA_PARTICIPANTS")) {
            this.initialParticipants = (List)Parcels.unwrap(intent.getParcelableExtra("EXTRA_PARTICIPANTS"));
            // A caller that passes participants is treated as the owner, so kicks are allowed and
            // no owner row is added.
            this.isOwner = true;
            this.inviteOnly = intent.getBooleanExtra("EXTRA_INVITE_ONLY", false);
            this.dontSave = intent.getBooleanExtra("EXTRA_DONT_SAVE", false);
            this.vacation = new Vacation();
            this.vacation.id = intent.getStringExtra("EXTRA_VACATION");
            this.vacation.participants = this.initialParticipants;
        } else {
            this.inviteOnly = false;
            this.vacation = (Vacation)Parcels.unwrap(intent.getParcelableExtra("EXTRA_VACATION"));
            Vacation vacation = this.vacation;
            if (vacation != null) {
                // Ownership is decided by comparing the signed-in user id with the vacation's
                // owner.
                this.isOwner = this.currentUserId.equals(vacation.owner);
            } else {
                // Without a vacation extra, an empty Vacation is used so that later code reading
                // vacation fields has an object to read.
                this.vacation = new Vacation();
            }
        }
        this.setupLists();
        this.setupSearch();
        this.onSetupComplete();
        // The first page uses the empty query, which lists every user.
        this.requestPage(1, "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onGetProfilesEvent(ProfileSearchRequest request) {
        // A true result from validate means the event is not meant for this session, so it is
        // ignored.
        if (this.validate(request, this.sessionId)) {
            return;
        }
        ArrayList<VacationProfile> list = VacationProfile.fromList((List)request.value, this.vacation.id);
        // The request's resId is used as the page number for the loaded profiles.
        this.participantsList.onPageLoaded(list, request.resId);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onGetVacationEvent(GetVacationLoader getVacationLoader) {
        if (this.validate(getVacationLoader, this.sessionId)) {
            return;
        }
        Vacation vacation = (Vacation)getVacationLoader.value;
        if (vacation != null && !vacation.isEmpty()) {
            // A loaded vacation replaces the current one, and both adapters are rebuilt from its
            // participants using the same owner-first rule as setupLists.
            this.vacation = getVacationLoader.value.updateClean();
            List<VacationProfile> participants = this.vacation.getParticipants();
            if (!this.isOwner) {
                Vacation current = this.vacation;
                participants.add(0, new VacationProfile(current.owner, current.ownerName, current.ownerAvatar));
            }
            this.participantsAdapter.indexStatuses(participants);
            this.searchAdapter.setItems(new ArrayList<VacationProfile>(participants));
            if (this.searchAdapter.isEmpty()) {
                this.binding.participantsList.setVisibility(View.GONE);
            } else {
                this.binding.participantsList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.done) {
            this.save();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        TintUtils.tintMenuIcons(menu, R.color.primary_text_inverse, this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onVacationActionEvent(VacationActionLoader result) {
        // Results for another session are ignored before the pending count is touched.
        if (BaseActivity.isNewTarget(result, this.sessionId)) {
            return;
        }
        // The count is decremented before the error check, so a failed job still counts as done.
        this.decrementPending();
        String error = BaseActivity.buildErrorMessage(this, result.detail, result.messageResId, result.needAddFieldName());
        if (!EmptyUtils.isEmpty(error)) {
            // Example: username "anna" with error "Not allowed" gives the toast "anna. Not
            // allowed".
            String message = EmptyUtils.isEmpty(result.profileUsername) ? error : result.profileUsername + ". " + error;
            this.searchAdapter.declineInvite(result.profileId);
            Toast.makeText(this, message, 0).show();
            this.hasFailed = true;
        } else if (result.action == MembershipStatus.declined) {
            // After the current user leaves, the cached Vacation and VacationProfile tables are
            // cleared with DBFlow's Delete.tables.
            Delete.tables(Vacation.class, VacationProfile.class);
        } else {
            VacationProfile profile = this.searchAdapter.findProfile(result.profileId);
            this.vacation.updateParticipant(profile, result.profileId, result.action);
        }
        if (!this.dispatchNextPending()) {
            if (this.hasFailed) {
                return;
            }
            // With an empty vacation id and invite-only off, the activity finishes without setting
            // a result.
            if (this.inviteOnly || !EmptyUtils.isEmpty(this.vacation.id)) {
                this.returnParticipants();
            }
            this.finish();
        }
    }

    @Override
    protected void onContentReady() {
        // Tinting waits until themeHelper reports it is ready.
        if (!this.themeHelper.isReady()) {
            return;
        }
        this.themeHelper.applyTint(this, this.binding.toolbar);
    }

}
