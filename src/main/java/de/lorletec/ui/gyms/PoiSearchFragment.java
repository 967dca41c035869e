/*
 * Base fragment for POI search screens. It keeps the current camera state, remembers which POI ids
 * it has seen so that later batches can be deduplicated, and starts loading through the onLoadPage
 * hook, which is empty here for subclasses to override. Each constructed instance gets a fresh
 * random id.
 */
package de.lorletec.ui.gyms;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.ui.base.BaseBindingFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import ads.AdManager;
import app.feed2.CameraController;
import app.settings.AppSettings;

public class PoiSearchFragment<B> extends BaseBindingFragment<B> {
    protected CameraController.CameraState listener;
    protected boolean isRefreshing;

    protected AdManager trackingHelper;
    protected AppSettings settings;
    protected String instanceId;

    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected HashSet<String> seenPoiIds;
    protected boolean deduplicate;
    protected ArrayList<SearchResultPoi> allPois;

    public PoiSearchFragment() {
        this.instanceId = UUID.randomUUID().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    /**
     * With deduplicate on and a seen set present, returns only ids not seen before and records
     * them: seen {a, b} and batch [b, c, c] give [c]. Otherwise the batch replaces both allPois
     * and the seen set and is returned unfiltered, so a call made while seenPoiIds is null takes
     * this path and seeds the set; deduplicated batches never extend allPois.
     */
    protected ArrayList<SearchResultPoi> filterNewResults(ArrayList<SearchResultPoi> rawResults) {
        if (deduplicate && seenPoiIds != null) {
            // only return POIs not seen before
            ArrayList<SearchResultPoi> uniqueResults = new ArrayList<>();
            for (SearchResultPoi poi : rawResults) {
                if (!seenPoiIds.contains(poi.id)) {
                    uniqueResults.add(poi);
                    seenPoiIds.add(poi.id);
                }
            }
            return uniqueResults;
        }
        // store all results and seen IDs for deduplication (regardless if deduplicate=true)
        allPois = rawResults;
        seenPoiIds = new HashSet<>();
        for (SearchResultPoi poi : rawResults) {
            seenPoiIds.add(poi.id);
        }
        return allPois;
    }

    public void onLoadPage(boolean loadAll, int page) {
    }

    /**
     * Stores the camera state, then asks for page 1 with loadAll true when nothing has been loaded
     * yet, or with loadAll false when results exist and the caller passed loadAll; otherwise
     * nothing is requested.
     */
    public void attachAndLoad(CameraController.CameraState state, boolean loadAll) {
        listener = state;
        if (allPois == null) {
            onLoadPage(true, 1);
        } else if (loadAll) {
            onLoadPage(false, 1);
        }
    }
}
