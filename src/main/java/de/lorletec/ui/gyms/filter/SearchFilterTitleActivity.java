/*
 * Screen that searches points of interest by typed text and returns the chosen one. Text changes
 * in the clearable field go to onQueryChanged, which clears the list on empty input or else queues
 * a PoiSearchJob tagged with this screen's requestId. onSearchPoiEvent ignores events for which
 * validate returns true for that id; otherwise it fills the list and attaches the click handler. A
 * click, or the cancel menu item with null, ends the screen with RESULT_OK and the wrapped
 * ProfilePoi under EXTRA_POI.
 */
package de.lorletec.ui.gyms.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import jobqueue.JobQueue;

import de.lorletec.common.views.ClearableEditText;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.poi.PoiSearchJob;
import de.lorletec.ui.base.BaseActivity;
import de.lorletec.ui.profile.ProfilePoi;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.SearchFilterTextBinding;
import app.core.ThemeColors;
import app.profile.stream.ProfilePoiAdapter;
import org.parceler.Parcels;
import events.SearchPoiEvent;

import org.greenrobot.eventbus.Subscribe;

import de.lorletec.AppConfig;

public class SearchFilterTitleActivity extends BaseActivity<SearchFilterTextBinding> {

    /**
     * Assigned by SearchFilterTitleActivityInjector, and poiJobRunner must be set before the first
     * search.
     */
    ThemeColors toolbarHelper;
    JobQueue poiJobRunner;

    /**
     * A random id per instance that tags each search job, so its result events can be matched to
     * this screen.
     */
    private final String requestId = UUID.randomUUID().toString();
    private RecyclerSelector<ProfilePoi, RecyclerSelector.BaseViewHolder> poiAdapter;

    @Override
    protected SearchFilterTextBinding createBinding (LayoutInflater inflater) {
        return SearchFilterTextBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setSupportActionBar(binding.toolbar);
        ClearableEditText clearableText = new ClearableEditText(binding.poi, 0, R.drawable.ic_close, R.color.secondary_text);
        clearableText.setClearListener(() -> clearResults());
        clearableText.setOnSearchListener((s)->onQueryChanged(s));
        poiAdapter = new RecyclerSelector<>(binding.mainList, new ProfilePoiAdapter(false));
        binding.poi.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cancel) {
            // Cancel still ends with RESULT_OK, carrying a wrapped null as EXTRA_POI.
            finishWithPoi(null);
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishWithPoi(ProfilePoi u) {
        restartTask();
        Intent data = new Intent();
        data.putExtra("EXTRA_POI", Parcels.wrap(u));
        setResult(RESULT_OK, data);
        finish();
    }

    private void clearResults() {
        poiAdapter.clear();
    }

    private void onQueryChanged(String text) {
        if (text.isEmpty()) {
            poiAdapter.clear();
        } else {
            searchPois(text);
        }
    }

    private void onPoiClick(ProfilePoi poi, int i, View container, RecyclerView.ViewHolder c) {
        restartTask();
        finishWithPoi(poi);
    }

    private void searchPois(String term) {
        // Terms of up to two characters queue no job, so the current list stays as it is.
        if (term.length() <= 2) {
            return;
        }
        incrementPending();
        JobParams params = PoiSearchJob.createParams(requestId)
                .setOrigin(term)
                .setSessionKey("title,desc")
                .setFields("title,city,street,loc");
        if (AppConfig.projectSearchEnabled) {
            params.setProject("prj::00000000-0000-0000-0000-000000000000");
        }
        poiJobRunner.addJob(params.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchPoiEvent(SearchPoiEvent evt) {
        if (validate(evt, requestId)) {
            return;
        }
        poiAdapter.setItems(ProfilePoi.fromList(evt.value));
        // The click listener is set again each time a result set arrives.
        poiAdapter.setOnItemClickListener((d, i, container, c)->onPoiClick(d,i,container,c));
    }

    public static void start(Fragment fragment) {
        // Uses request code 212, the same one as SearchFilterActivity.start.
        Intent i = new Intent(fragment.getContext(), SearchFilterTitleActivity.class);
        fragment.startActivityForResult(i, 212);
    }

    @Override
    protected void onContentReady() {
        if (toolbarHelper.isReady()) {
            toolbarHelper.applyTint(this, binding.toolbar);
        }
    }
}
