/*
 * Shows a list of user profiles with follow buttons. The list comes either ready-made from an
 * intent (launchWithProfiles) or from paged JobQueue requests chosen by a Strategy and a target id
 * (launchWithStrategy). Loads go through startLoad, where the loading flag lets only one run at a
 * time. Results come back as EventBus events on the main thread; these update the adapter and
 * clear the flag and the refresh spinner. Follow and unfollow are also sent as jobs, and only a
 * successful result changes the local followers list before the list is redrawn.
 */
package de.lorletec.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.poi.GetPoiProfilesJob;
import de.lorletec.core.jobs.profile.ActivityProfilesJob;
import de.lorletec.core.jobs.profile.FollowersJob;
import de.lorletec.core.jobs.profile.FollowingProfilesJob;
import de.lorletec.core.jobs.profile.ProfileActivityJob;
import de.lorletec.core.jobs.profile.ProfileDeleteJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.base.BaseProgressActivity;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import app.core.ThemeColors;
import app.profile.model.StreamPath;
import app.binding.ActivityProfilesBinding;
import app.ui.EmptyUtils;
import core.requests.UserActivityActionRequest;
import core.requests.ResourceActionRequest;
import core.requests.ProfileSearchRequest;
import app.paging.EndlessScrollListener;
import activity.ActivityCategory;
import types.ActivityType2;
import org.greenrobot.eventbus.Subscribe;
import jobqueue.JobQueue;

public class ProfilesActivity extends BaseProgressActivity<ActivityProfilesBinding> implements ProfileActivitiesAdapter.OnItemActionListener {
    /**
     * Parcelled as its ordinal, so reordering or inserting constants changes how an already
     * written value is read back.
     */
    public enum Strategy implements Parcelable {
        FOLLOWERS, FOLLOWING, VIEW_ALL_POI, VIEW_ALL_MIBENIX, VIEW_ALL_GOING;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }

        public static final Parcelable.Creator<Strategy> CREATOR = new Parcelable.Creator<Strategy>() {

            @Override
            public Strategy createFromParcel(Parcel source) {
                // An int outside 0 to 4 throws ArrayIndexOutOfBoundsException instead of returning
                // null.
                return Strategy.values()[source.readInt()];
            }

            @Override
            public Strategy[] newArray(int size) {
                return new Strategy[size];
            }
        };
    }

    private static final String TAG_TARGET_ID = "TAG_TARGET_ID";
    private static final String TAG_STRATEGY = "TAG_STRATEGY";
    private static final String TAG_PROFILES_LIST = "TAG_PROFILES_LIST";
    private static final String TAG_TITLE = "TAG_TITLE";
    private static final String TAG_SUBTITLE = "TAG_SUBTITLE";

    /**
     * Handed to the adapter in setupList; updateFollowState edits these Profile objects in place
     * and then tells the adapter to redraw.
     */
    private List<Profile> profiles = new ArrayList<>();
    private String userId;
    private String targetId;
    private Strategy strategy;
    private String title;
    private String subtitle;

    /**
     * One random tag per activity instance, attached to every job this screen enqueues.
     */
    private String requestTag = UUID.randomUUID().toString();

    /**
     * True from startLoad until a profiles result arrives, fetchProfiles finds nothing to fetch,
     * or onStop runs.
     */
    private boolean loading;
    private ProfileActivitiesAdapter adapter;

    @Inject JobQueue jobRunner;
    @Inject ThemeColors tourHelper;
    @Inject AuthService authService2;

    @Override
    protected ViewGroup getSnackbarRoot() {
        return binding.root;
    }

    @Override
    protected ActivityProfilesBinding createBinding(LayoutInflater inflater) {
        binding = ActivityProfilesBinding.inflate(inflater);
        progressBar = binding.progressBar;
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        useInlineProgress = true;
        Intent intent = getIntent();
        // In list mode targetId and strategy stay null, so every later fetchProfiles call returns
        // without a request.
        if (intent.hasExtra(TAG_PROFILES_LIST)) {
            profiles = intent.getParcelableArrayListExtra(TAG_PROFILES_LIST);
        } else {
            targetId = intent.getStringExtra(TAG_TARGET_ID);
            strategy = intent.getParcelableExtra(TAG_STRATEGY);
        }
        title = intent.getStringExtra(TAG_TITLE);
        subtitle = intent.getStringExtra(TAG_SUBTITLE);
        userId = settings().getUserId();

        setupList();
    }

    private void setupList() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        //save scroll position
        int pos = binding.profilesList.getLayoutManager() != null ? ((LinearLayoutManager) binding.profilesList.getLayoutManager()).findFirstCompletelyVisibleItemPosition() : 0;
        binding.profilesList.setLayoutManager(llm);
        //reload position
        binding.profilesList.scrollToPosition(pos);
        if (Build.VERSION.SDK_INT >= 21) {
            DefaultItemAnimator animator = new DefaultItemAnimator();
            binding.profilesList.setItemAnimator(animator);
        }
        adapter = new ProfileActivitiesAdapter(this, this, profiles);
        binding.profilesList.setAdapter(adapter);
        // Scroll-triggered pages go through the same startLoad guard, so a scroll while a load is
        // running is dropped, not queued.
        binding.profilesList.addOnScrollListener(new EndlessScrollListener(llm, 30) {
            @Override
            public void onLoadMore(final int page) {
                loadPageOf(ProfilesActivity.this, page);
            }
        });
        // A pull-to-refresh during a running load is ignored by the guard; the spinner stops when
        // that load's result arrives.
        binding.profilesRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPageOf(ProfilesActivity.this, 1);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        updateTitle();
        // Page 1 is requested on every start, including a return to this screen.
        startLoad(1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the guard so the next onStart can load, even if the previous result never
        // arrived.
        loading = false;
    }

    public static void launchWithStrategy (Context context, String targetId, Strategy strategy) {
        Intent intent = new Intent(context, ProfilesActivity.class);
        intent.putExtra(TAG_TARGET_ID, targetId);
        // The cast selects the Parcelable overload of putExtra instead of the Serializable one, so
        // onCreate's getParcelableExtra reads it back through Strategy.CREATOR.
        intent.putExtra(TAG_STRATEGY, (Parcelable) strategy);
        context.startActivity(intent);
    }

    public static void launchWithProfiles (Context context, ArrayList<Profile> profiles, String title, String subtitle) {
        Intent intent = new Intent(context, ProfilesActivity.class);
        intent.putParcelableArrayListExtra(TAG_PROFILES_LIST, profiles);
        intent.putExtra(TAG_TITLE, title);
        intent.putExtra(TAG_SUBTITLE, subtitle);
        context.startActivity(intent);
    }

    /**
     * Static bridge the anonymous scroll and refresh listeners use to reach startLoad.
     */
    static void loadPageOf(ProfilesActivity activity, int page) {
        activity.startLoad(page);
    }

    private void updateTitle () {
        // A non-empty explicit title wins over any strategy title; the subtitle is shown only in
        // this case.
        if (!EmptyUtils.isEmpty(title)) {
            final ActionBar supportActionbar = getSupportActionBar();
            if (supportActionbar != null) {
                supportActionbar.setTitle(title);
                supportActionbar.setSubtitle(subtitle);
            }
            return;
        }
        if (strategy == null) {
            return;
        }
        // VIEW_ALL_GOING keeps the current title, VIEW_ALL_POI writes straight to the toolbar, and
        // the other cases go through setTitle.
        switch (strategy) {
            case VIEW_ALL_GOING:
                break;
            case FOLLOWERS:
                setTitle(R.string.followers);
                break;
            case FOLLOWING:
                setTitle(R.string.following);
                break;
            case VIEW_ALL_POI:
                binding.toolbar.setTitle(R.string.members);
                break;
            case VIEW_ALL_MIBENIX:
                setTitle(R.string.participants);
                break;
        }
    }

    /**
     * Allows one load at a time. The flag is cleared by any result in onGetProfilesEvent, by
     * fetchProfiles when there is nothing to fetch, or by onStop.
     */
    private void startLoad(int page) {
        if (!loading) {
            loading = true;
            fetchProfiles(page);
        }
    }

    private void fetchProfiles(int page) {
        // In list mode nothing is fetched, so the load guard and refresh spinner are cleared.
        if (targetId == null || strategy == null) {
            loading = false;
            binding.profilesRefresh.setRefreshing(false);
            return;
        }
        onDataChanged();
        // Each strategy picks its own job; all results come back as ProfileSearchRequest events
        // handled by onGetProfilesEvent.
        switch (strategy) {
            case VIEW_ALL_GOING:
                // This request passes null for page and size, so every page number produces the
                // same request.
                jobRunner.addJob(new ActivityProfilesJob(new ActivityApi.ActivityRequest(ActivityType2.NEWS, targetId, ActivityCategory.RSVPS), null, null, requestTag));
                break;
            case FOLLOWERS:
                // Followers, following, POI members and event attendees all ask for pages of 30
                // using the page from the scroll listener.
                jobRunner.addJob(new FollowersJob(new ProfileApi.ProfilesRequest(targetId, page, 30), requestTag));
                break;
            case FOLLOWING:
                jobRunner.addJob(new FollowingProfilesJob(new ProfileApi.ProfilesRequest(targetId, page, 30), requestTag));
                break;
            case VIEW_ALL_POI:
                jobRunner.addJob(new GetPoiProfilesJob(new PoiApi.ProfilesRequest(targetId, page, 30), requestTag));
                break;
            case VIEW_ALL_MIBENIX:
                jobRunner.addJob(new ActivityProfilesJob(new ActivityApi.ActivityRequest(ActivityType2.EVENT, targetId, ActivityCategory.ATTENDS), page, 30, requestTag));
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only the null list is checked; position is assumed to be a valid index.
        if (profiles == null) {
            return;
        }
        Profile profile = profiles.get(position);
        if (profile != null) {
            BaseProfileFragment.startProfile(this, profile, settings().getUserId());
        }
    }

    @Override
    public void onFollowClick(int position) {
        // An unregistered user is sent to authorization, and no follow request is made.
        if (!isRegistered()) {
            requireAuthorized();
            return;
        }

        Profile profile = profiles.get(position);
        List<String> followers = profile.getSafeFollowers();
        // Whether this user's id is already among the profile's followers decides between delete
        // and create.
        boolean alreadyFollows = followers.contains(userId);
        //if already following and performing follow -> unfollow
        if (alreadyFollows) {
            ProfileApi.ProfileRequest pr = new ProfileApi.ProfileRequest(profile.getId(), StreamPath.FOLLOWERS);
            jobRunner.addJob(new ProfileDeleteJob(pr, requestTag));
        } else {
            ProfileApi.ProfileRequestActivity pra = new ProfileApi.ProfileRequestActivity(profile.getId(), StreamPath.FOLLOWERS);
            jobRunner.addJob(new ProfileActivityJob(pra, requestTag));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the first profile with the given id and adds or removes the current user among its
     * followers. Adding skips an id already present, so no duplicate appears. The adapter is
     * redrawn even when no profile matches.
     */
    private void updateFollowState(String userId, boolean follow) {
        for (Profile p : profiles) {
            if (p.getId().equals(userId)) {
                List<String> followers = p.getSafeFollowers();
                if (follow && !followers.contains(this.userId)) {
                    followers.add(this.userId);
                } else if (!follow) {
                    followers.remove(this.userId);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateProfileActivityEvent(UserActivityActionRequest r) {
        // Result of a follow request; the list changes only when the request succeeded and named a
        // target.
        onAllRequestsDone();
        showToastIfError(r.detail, r.hasCause());
        if (!r.hasCause()) {
            String targetId = r.targetId;
            if (targetId != null) {
                updateFollowState(targetId, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteProfileActivityEvent(ResourceActionRequest r) {
        // Result of an unfollow request; the local list is changed only on success and when an
        // action is present.
        onAllRequestsDone();
        showToastIfError(r.detail, r.hasCause());
        if (!r.hasCause()) {
            if (r.action != null) {
                updateFollowState(r.targetId, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfilesEvent(ProfileSearchRequest r) {
        onAllRequestsDone();
        showToastIfError(r.detail, r.hasCause());
        // The result is applied only when a list came back. The load guard and the refresh
        // spinner are cleared for every result, including an error.
        if (r.value != null && adapter != null) {
            adapter.updateProfiles(r.value);
        }
        loading = false;
        binding.profilesRefresh.setRefreshing(false);
    }

    @Override
    protected void onContentReady() {
        // The toolbar tint is applied only once the theme colours are ready; before that the call
        // does nothing.
        if (!tourHelper.isReady()) {
            return;
        }
        tourHelper.applyPrimaryTint(this, binding.toolbar);
    }
}
