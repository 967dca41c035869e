/*
 * Lists the user's blocked profiles and unblocks one as soon as its row is tapped. onCreate
 * enqueues a BlockedUsersJob right away, but bindItems builds the adapters later. A
 * ProfileListRequest that arrives before bindItems is therefore held in pendingResult and applied
 * once the adapters exist. An unblock result (TagListRequest) removes that profile by id from both
 * the list adapter and ownProfile.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.edit.UnblockListAdapter;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.profile.BlockedUsersJob;
import de.lorletec.core.jobs.profile.UnblockUserJob;
import de.lorletec.core.model.user.Profile;
import app.feed2.LoadableListAdapter;
import core.requests.ProfileListRequest;
import core.requests.TagListRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with blocked/unblocked users
 * <p/>
 */
public class BlockedUsersFragment extends BaseProfileEditFragment {

    /**
     * Stays null until bindItems runs, and the load handler uses that null to decide whether to
     * buffer the result.
     */
    private LoadableListAdapter<Profile, UnblockListAdapter.UnblockViewHolder> loadableAdapter;
    private UnblockListAdapter unblockAdapter;
    /**
     * Used if the result was delivered before {@link #bindItems()}
     */
    private ProfileListRequest pendingResult;

    /**
     * Only the item's id is used; position, view and holder are ignored, and no confirmation is
     * asked.
     */
    private void unblockUser(Profile item, int position, View view, RecyclerView.ViewHolder holder) {
        enqueueJobWithProgress(new UnblockUserJob(item.getId(), requestId));
    }

    /**
     * Request to load blocked users
     */
    private void loadBlockedUsers() {
        // Asks for page 1 with 50 entries, the same page size later passed to updateFromResult.
        jobDispatcher.addJob(new BlockedUsersJob(new ProfileApi.ProfilesRequest(ownProfile.userId, 1, 50), requestId));
    }

    @Override
    protected void bindItems() {
        unblockAdapter = new UnblockListAdapter(getContext());
        unblockAdapter.setHasStableIds(true);
        loadableAdapter = new LoadableListAdapter<Profile, UnblockListAdapter.UnblockViewHolder>(binding.mainList, unblockAdapter);
        loadableAdapter.setOnItemClickListener(BlockedUsersFragment.this::unblockUser);

        // The buffered result is applied once and then cleared, so it is not applied a second
        // time.
        if (pendingResult != null) {
            loadableAdapter.updateFromResult(pendingResult, 50);
            pendingResult = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // it listens before it loads: a result that comes before its views waits in pendingResult
        sessionManager.register(this, getSessionName());
        loadBlockedUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBlockedUsersEvent(ProfileListRequest r) {
        // Results carrying another request id are dropped.
        if (isMismatchedResponse(r, requestId)) return;
        if (loadableAdapter == null) pendingResult = r;
        else {
            loadableAdapter.updateFromResult(r, 50);
            pendingResult = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnblockUserEvent(TagListRequest r) {
        if (isMismatchedResponse(r, requestId)) return;
        // r.query serves as the unblocked user's id for both removals, so the list and the stored
        // profile stay in step.
        unblockAdapter.removeById(r.query);
        ownProfile.removeBlocked(r.query);
    }

}
