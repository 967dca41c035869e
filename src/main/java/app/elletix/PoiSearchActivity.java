/*
 * Lets the user search places by title and then either return the chosen place to the caller or
 * save it to the profile first. Typing schedules a delayed search through a main-looper handler.
 * performSearch builds one reused request, calls runEventJob for sessionId and queues a paged job
 * on jobRunner, and the results come back as GetPoiTitlesListEvent on the main thread and fill the
 * RecyclerSelector. A tap either returns the place in an intent result or, when
 * EXTRA_UPDATEADVANCEDDATA is set, queues a profile update; its ProfileRequest event, checked
 * against eventSessionId, then returns the result.
 */
package app.elletix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.ClearableEditText;
import de.lorletec.core.jobs.poi.PoiTitleSearchJob;
import de.lorletec.core.jobs.profile.ProfileStudioUpdateJob;
import de.lorletec.ui.base.BaseProgressActivity;
import de.lorletec.ui.profile.ProfilePoi;
import de.mcshape.R;

import recycler.RecyclerSelector;

import events.GetPoiTitlesListEvent;

import java.util.List;
import java.util.UUID;

import app.session.UserSession;
import app.binding.SearchFilterTextBinding;
import app.profile.stream.ProfilePoiAdapter;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;

import jobqueue.JobQueue;

import core.requests.ProfileRequest;

import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import org.greenrobot.eventbus.Subscribe;

public class PoiSearchActivity extends BaseProgressActivity<SearchFilterTextBinding> {

    /**
     * Neither field is assigned in this class. Both must be set before onCreate runs, because
     * onCreate reads userSession and may start the first search on jobRunner.
     */
    JobQueue jobRunner;
    UserSession userSession;

    private static final String SEARCH_BY_TITLE = "title";
    /**
     * Delay in milliseconds before typed text is searched. SEARCH_DELAY_HANDLER is only the
     * message code, not a delay.
     */
    private static final int SEARCH_DELAY = 300;
    private static final int SEARCH_DELAY_HANDLER = 100;
    /**
     * Number of results per page. It is used both as the request limit and to tell
     * RecyclerSelector how large a full page is.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Key of the search jobs. Search events for which checkPermission with this key returns true
     * are skipped.
     */
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Key of the profile update job; onCreate replaces it with EXTRA_EVENT_ID when the caller
     * sends one in update mode.
     */
    private String eventSessionId = UUID.randomUUID().toString();
    private RecyclerSelector<ProfilePoi, RecyclerSelector.BaseViewHolder> poiList;
    private Handler searchHandler;
    /**
     * Built on the first search and then reused; afterwards only the query, the session key and
     * the page change.
     */
    private PoiTitleSearchJob.PoiTitleSearchParams searchRequest;
    private String projectId;
    private boolean updateAdvancedData;
    /**
     * Set by the first result, so the load-more listener is attached only once.
     */
    private boolean titlesLoaded;
    private ProfilePoiAdapter poiAdapter;
    protected ProfilePoi selectedPoi;
    protected boolean imatMode;

    private PickMode mode;
    private String initialPoiId;
    private String fieldList;

    /**
     * Holds the activity explicitly and checks isFinishing, so a delayed message does not search
     * after the screen closes. It always asks for page 1, because a new query restarts paging.
     */
    private static class SearchDelayHandler extends Handler {
        final PoiSearchActivity activity;

        SearchDelayHandler(PoiSearchActivity activity, Looper mainLooper) {
            super(mainLooper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return;
            }
            activity.searchWithQuery(1);
        }
    }

    private void onSearchCleared() {
        runEventJob(sessionId);
        selectedPoi = null;
        binding.poi.setText("");
    }

    /**
     * Debounces typing. Each change removes the pending message and posts it again, so a search
     * runs only after the text has been still for 300 ms. The handler is created on the first
     * change.
     */
    private void scheduleSearch(String query) {
        if (searchHandler == null) {
            searchHandler = new SearchDelayHandler(this, Looper.getMainLooper());
        } else {
            searchHandler.removeMessages(SEARCH_DELAY_HANDLER);
        }
        searchHandler.sendEmptyMessageDelayed(SEARCH_DELAY_HANDLER, SEARCH_DELAY);
    }

    private void onPoiClicked(ProfilePoi v, int position, View row, RecyclerView.ViewHolder holder) {
        ViewUtils.hideKeyboard(this);
        // In update mode the choice is saved to the profile before returning; otherwise it goes
        // straight back to the caller.
        if (updateAdvancedData) {
            saveSelectedPoi(v);
        } else {
            returnPoiResult(v);
        }
    }

    private void saveSelectedPoi(@NonNull ProfilePoi v) {
        // back, because poi didn't change
        if (EqualityUtils.stringsEqual(initialPoiId, v.id)) {
            finish();
            return;
        }
        // Clicks stay off and loading stays visible until onUpdateProfileSettingsEvent either
        // re-enables them for a rejected event or returns the result.
        poiAdapter.setClickEnabled(false);
        setLoading(true);

        // The chosen place is attached as payload, and onUpdateProfileSettingsEvent reads the
        // place from event.extra. A logged-out user is sent with a fixed owner value instead of
        // the profile key.
        jobRunner.addJob(ProfileStudioUpdateJob.createParams(eventSessionId)
                .setReplace(true)
                .setPoiId(v.id)
                .setClearUser(prefs.isLoggedIn())
                .setPickMode(mode)
                .setOwnerId(prefs.isLoggedIn() ? userSession.profileKey : "Unauthorized")
                .setPayload(v)
                .build());
    }

    /**
     * Stops when RecyclerSelector refuses the page. Text shorter than two characters counts as no
     * query, e.g. "a" lists places without a title filter while "ab" searches by title.
     */
    private void searchWithQuery(int page) {
        if (!poiList.canLoadPage(page)) {
            return;
        }
        String searchString = binding.poi.getText().toString();
        if (searchString.length() < 2) {
            searchString = null;
        }
        performSearch(searchString, page);
    }

    private void performSearch(@Nullable String query, int page) {
        // Settings that do not depend on the query are applied only on the first call.
        if (searchRequest == null) {
            searchRequest = PoiTitleSearchJob.createParams(sessionId);

            if (BaseLorleTecApp.isFitnessApp() && prefs.isLoggedIn()) {
                searchRequest.enableOwnGyms();
            }

            if (!EmptyUtils.isEmpty(projectId)) {
                searchRequest.setProject(projectId);
            } else {
                searchRequest.setProject("prj::YOUR_PROJECT_ID");
            }

            if (AppConfig.DEBUG) {
                searchRequest.enable();
            }

            searchRequest
                    .setLimit(PAGE_SIZE)
                    .setFields(fieldList);
        }

        // An empty query clears both origin and session key, which gives an unfiltered list;
        // otherwise the text is sent with the title search type.
        if (EmptyUtils.isEmpty(query)) {
            searchRequest
                    .setOrigin(null)
                    .setSessionKey(null);
        } else {
            searchRequest
                    .setOrigin(query)
                    .setSessionKey(SEARCH_BY_TITLE);
        }

        setLoading(true);

        // cancel previous requests
        runEventJob(sessionId);

        // The page is set on the shared request before each build, so page 1 restarts the list and
        // later pages come through the load-more listener.
        jobRunner.addJob(searchRequest.setPage(page).build());
    }

    /**
     * Uses the session's primary colour once its context is ready, otherwise the app's primary
     * colour.
     */
    protected int getStatusBarColor() {
        if (userSession.context.isReady()) {
            return userSession.context.primaryColor;
        }
        return ContextCompat.getColor(this, R.color.primary);
    }

    /**
     * return selected item to parent activity
     */
    protected void returnPoiResult(@Nullable ProfilePoi v) {
        if (v == null) {
            return;
        }

        Intent returnIntent = new Intent();
        // Pick mode returns only the id and the title. Every other mode first runs the
        // onPoiResultReady hook and then returns the whole place, parcelled, together with the
        // EXTRA_IS_IMAT flag.
        if (PickMode.pick.equals(mode)) {
            returnIntent.putExtra("EXTRA_POI", v.id);
            returnIntent.putExtra("EXTRA_POI_TITLE", v.title);
        } else {
            onPoiResultReady(v);
            returnIntent.putExtra("EXTRA_POI", Parcels.wrap(v));
            returnIntent.putExtra("EXTRA_IS_IMAT", imatMode);
        }

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Hook for subclasses, called just before a non-pick result is built; it does nothing here.
     */
    protected void onPoiResultReady(ProfilePoi poi) {

    }

    @Override
    protected SearchFilterTextBinding createBinding(LayoutInflater layoutInflater) {
        // Also hands the layout's progress bar to the inherited progressBar field.
        binding = SearchFilterTextBinding.inflate(layoutInflater);
        progressBar = binding.progressBar;
        return (SearchFilterTextBinding) binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        setupToolbar();
        getWindow().setStatusBarColor(getStatusBarColor());

        Intent intent = getIntent();

        updateAdvancedData = intent.getBooleanExtra("EXTRA_UPDATEADVANCEDDATA", false);
        boolean addNoGym = intent.getBooleanExtra("EXTRA_ADD_NO_GYM", false);
        // Without EXTRA_MODE the mode is pick_and_save, so the full parcelled place is returned.
        if (intent.hasExtra("EXTRA_MODE")) {
            mode = (PickMode) getIntent().getSerializableExtra("EXTRA_MODE");
        } else {
            mode = PickMode.pick_and_save;
        }

        projectId = intent.getStringExtra("EXTRA_PROJECT_ID");
        // When the caller sends no project, debug builds take the project from the app preferences
        // and other builds use a fixed project key.
        if (EmptyUtils.isEmpty(projectId)) {
            if (AppConfig.DEBUG) {
                projectId = userSession.getAppPreferences().getProject();
            } else {
                projectId = "prj::YOUR_PROJECT_ID";
            }
        }

        // Update mode asks only for title and address fields; normal mode also asks for thumbnail
        // and location fields.
        if (updateAdvancedData) {
            fieldList = "title,city,street,zip";
            if (intent.hasExtra("EXTRA_EVENT_ID")) {
                eventSessionId = intent.getStringExtra("EXTRA_EVENT_ID");
            }
        } else {
            fieldList = "title,city,street,media.thumb.cloudinary_id,media.thumb.imageUrl,loc";
        }

        ClearableEditText m = new ClearableEditText(binding.poi,
                0,
                R.drawable.ic_close_circle,
                R.color.grey_400);
        m.setClearListener(this::onSearchCleared);

        m.setTextListener(this::scheduleSearch);

        // The flag given to ProfilePoiAdapter is true when EXTRA_ADD_NO_GYM or update mode is set
        // and AppConfig.NO_GYM_DISABLED is false.
        boolean enableNoOwnListed = addNoGym || updateAdvancedData;
        poiAdapter = new ProfilePoiAdapter(enableNoOwnListed && !AppConfig.NO_GYM_DISABLED);
        poiList = new RecyclerSelector<>(binding.mainList, poiAdapter);
        poiList.setOnItemClickListener(this::onPoiClicked);

        // set up currently selected POI
        selectedPoi = (ProfilePoi) Parcels.unwrap(intent.getParcelableExtra("EXTRA_POI"));
        // With no usable preselected place, the list loads at once. Otherwise the field shows the
        // place's title, and initialPoiId lets a re-pick of the same place finish without saving.
        if (selectedPoi == null || (EmptyUtils.isEmpty(selectedPoi.title) && EmptyUtils.isEmpty(selectedPoi.id))) {
            // start query
            searchWithQuery(1);
        } else {
            binding.poi.setText(selectedPoi.title);
            initialPoiId = selectedPoi.id;
        }

        // Defaults to true when the caller sends no flag.
        imatMode = intent.getBooleanExtra("EXTRA_IS_IMAT", true);

        int hintResId = intent.getIntExtra("EXTRA_HINT", -1);
        // Only a positive value is used as a string resource; the -1 default keeps the hint from
        // the layout.
        if (hintResId > 0) {
            binding.poi.setHint(hintResId);
        }
        binding.poi.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiTitlesListEvent(GetPoiTitlesListEvent event) {
        // Loading is cleared before the check, so an event for another session also hides the
        // progress bar.
        setLoading(false);

        if (event.checkPermission(this, sessionId)) {
            return;
        }

        poiList.onPageLoaded((List) event.value, event.page, PAGE_SIZE);
        if (event.page == 1) {
            binding.mainList.scrollToPosition(0);
        }

        // Once the session context is ready, paging stops after this page.
        if (userSession.context.isReady()) {
            poiList.loadMoreEnabled = false;
        }

        // The load-more listener is attached only after the first result, so paging cannot start
        // before page 1 has arrived.
        if (!titlesLoaded) {
            titlesLoaded = true;

            poiList.setLoadMoreListener(this::searchWithQuery);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Cancel calls runEventJob for the search session, hides the keyboard and finishes without
        // setting a result.
        if (id == R.id.action_cancel) {
            runEventJob(sessionId);
            ViewUtils.hideKeyboard(this);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileSettingsEvent(ProfileRequest event) {
        // A rejected event re-enables clicks and hides loading so the user can pick again;
        // otherwise the place carried by the event is returned to the caller.
        if (event.checkPermission(this, eventSessionId)) {
            poiAdapter.setClickEnabled(true);
            setLoading(false);
            return;
        }

        selectedPoi = (ProfilePoi) event.extra;
        returnPoiResult(selectedPoi);
    }

    protected void setupToolbar() {
        // The toolbar is tinted only once the session context is ready.
        if (userSession.context.isReady()) {
            userSession.context.applyTint(this, binding.toolbar);
        }
    }
}
