/*
 * Lets the user rate one item with stars and a written comment, plus a second tab of per-category
 * ratings when details are enabled. onCreate reads the launch extras, builds the tabs and the
 * detailed-rating list, then asks for the user's existing rating; onGetActivitiesEvent receives it
 * and fills the form. Submitting validates the input and either saves directly or, for an item
 * already rated, deletes first. The delete result in onDeleteActivityEvent triggers the save, and
 * the save result in onCreateActivityEvent returns the saved rating to the caller and closes the
 * screen. Job results arrive as main-thread event bus events checked against sessionId.
 */
package de.lorletec.ui.rate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.binding.RateDetailBinding;

import de.lorletec.common.views.viewpager2.NoOpTabSelectedListener;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.activity.ActivityDeleteJob;
import de.lorletec.core.jobs.activity.GetActivitiesJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.base.BaseActivity;
import de.lorletec.ui.base.SessionActivity;
import de.mcshape.R;

import app.requests.UserActivityListRequest;
import app.requests.UserActivityRequest;
import app.requests.UserActivityUpdateRequest;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pager.TabPagerAdapter;

import app.rating.ui.RatingListAdapter;

import recycler.RecyclerSelector;

import nm.TabItem;

import app.core.ThemeColors;

import activity.ActivityCategory;
import types.ActivityType2;

import app.ui.ViewUtils;

/**
 * Simple activity that allows you to rate all possible models
 */
public class RateDetailActivity extends SessionActivity<RateDetailBinding> {

    /**
     * Set from outside by RateDetailInjector. It must be assigned before onContentReady runs,
     * since that method reads it without a null check.
     */
    ThemeColors injector;

    public static final String EXTRA_RATING = "EXTRA_RATING";
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_IS_RATED = "EXTRA_IS_RATED";
    private static final String EXTRA_MODEL_TYPE = "EXTRA_MODEL_TYPE";
    private static final String EXTRA_MODEL_DETAILS = "EXTRA_MODEL_DETAILS";
    private static final String EXTRA_DETAILS_ENABLED = "EXTRA_DETAILS_ENABLED";

    /**
     * Created only when detailsEnabled is true, so every use below sits behind a detailsEnabled
     * check.
     */
    private RatingListAdapter adapter;

    private ActivityType2 modelType;
    private boolean detailsEnabled;

    private String activityId;
    private boolean isRated;
    private boolean showDetails;

    /**
     * Launches the screen for a result with this request code. The caller gets the saved rating
     * back under EXTRA_RATING when the save succeeds, and a null rating reads back as 0 in
     * onCreate.
     */
    public static void start(Activity a, Float rating, String id, String title, boolean isRated,
                             ActivityType2 type, boolean showDetails, boolean detailsEnabled) {
        Intent i = new Intent(a, RateDetailActivity.class);
        i.putExtra(EXTRA_RATING, rating);
        i.putExtra(EXTRA_ID, id);
        i.putExtra(EXTRA_TITLE, title);
        i.putExtra(EXTRA_IS_RATED, isRated);
        i.putExtra(EXTRA_MODEL_TYPE, type);
        i.putExtra(EXTRA_MODEL_DETAILS, showDetails);
        i.putExtra(EXTRA_DETAILS_ENABLED, detailsEnabled);
        a.startActivityForResult(i, 217);
    }

    @Override
    protected RateDetailBinding createBinding(LayoutInflater layoutInflater) {
        binding = RateDetailBinding.inflate(layoutInflater);

        binding.submit.setOnClickListener(v -> onSubmitClick(v));

        binding.comment.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent i = getIntent();
        float rating = i.getFloatExtra(EXTRA_RATING, 0f);
        String title = i.getStringExtra(EXTRA_TITLE);
        activityId = i.getStringExtra(EXTRA_ID);
        isRated = i.getBooleanExtra(EXTRA_IS_RATED, false);
        showDetails = i.getBooleanExtra(EXTRA_MODEL_DETAILS, false);
        detailsEnabled = i.getBooleanExtra(EXTRA_DETAILS_ENABLED, false);
        modelType = (ActivityType2) i.getSerializableExtra(EXTRA_MODEL_TYPE);

        actionBar.setTitle(title);
        actionBar.setSubtitle(R.string.ratings);

        binding.giveRate.setRating(rating);

        setupTabs();

        if (detailsEnabled) {
            binding.ratingsList.setHasFixedSize(true);
            binding.ratingsList.setNestedScrollingEnabled(false);

            LinearLayoutManager llm = new LinearLayoutManager(this);
            adapter = new RatingListAdapter(this, null, R.layout.activity_rate_details_rating_item);
            new RecyclerSelector<>(binding.ratingsList, adapter, false, true, llm);
        }

        fetchRating();
    }

    @Override
    protected void onContentReady() {
        // Tints are applied only once the theme colors report ready; otherwise the default styling
        // stays.
        if (injector.isReady()) {
            injector.applyPrimaryTint(this, binding.tabs, binding.submit);
            injector.applyTint(this, binding.toolbar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateActivityEvent(UserActivityRequest req) {
        // Events for which isNewTarget reports true against this screen's sessionId are ignored.
        if (BaseActivity.isNewTarget(req, sessionId)) {
            return;
        }

        decrementPending();
        boolean error = showResultError(req);
        if (error) {
            // On failure the star bar, locked during submit, becomes editable again so the user
            // can retry.
            binding.giveRate.setIsIndicator(false);
            return;
        }

        // A creation time later than this device's clock is clamped to now before the rating is
        // returned. For example, a time one minute ahead of the phone becomes the current time.
        if (req.value.getCreated() != null && req.value.getCreated().after(new Date())) {
            req.value.setCreated(new Date());
        }

        Intent i = new Intent();
        i.putExtra(EXTRA_RATING, req.value);
        setResult(RESULT_OK, i);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteActivityEvent(UserActivityUpdateRequest req) {
        // Reached after the delete of an existing rating finishes. When validate returns false for
        // this event, the new rating is saved in its place.
        if (validate(req, sessionId)) {
            return;
        }
        sendRating();
    }

    /**
     * Builds the save request from the current stars and comment. Detailed ratings are attached
     * only when details are enabled and the adapter's set is not empty; an empty set uses the
     * two-argument body, and a disabled detail tab passes null explicitly.
     */
    private void sendRating() {
        if (detailsEnabled) {
            if (adapter.toActivityDetailed().isEmpty()) {
                dispatchAction(new SaveActivityJob(modelType, activityId, ActivityCategory.RATE, new ActivityApi.RatePostBody(binding.giveRate.getRating(), binding.comment.getText().toString()), sessionId));
            } else {
                dispatchAction(new SaveActivityJob(modelType, activityId, ActivityCategory.RATE, new ActivityApi.RatePostBody(binding.giveRate.getRating(), binding.comment.getText().toString(), adapter.toActivityDetailed()), sessionId));
            }
        } else {
            dispatchAction(new SaveActivityJob(modelType, activityId, ActivityCategory.RATE, new ActivityApi.RatePostBody(binding.giveRate.getRating(), binding.comment.getText().toString(), null), sessionId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivitiesEvent(UserActivityListRequest req) {
        if (BaseActivity.isNewTarget(req, sessionId)) {
            return;
        }

        // The comment field is enabled on every matching response, even an error, so a failed load
        // still leaves it editable.
        binding.comment.setEnabled(true);
        boolean error = showResultError(req);
        if (error) {
            return;
        }

        // Only the first returned activity fills the form. An empty list keeps the stars from the
        // launch extras and the comment as it is.
        UserActivity ua = req.value.isEmpty() ? null : req.value.get(0);
        if (ua == null) {
            return;
        }

        binding.comment.setText(ua.getBody());
        binding.giveRate.setRating(ua.getBodyNum());

        if (detailsEnabled) {
            adapter.applyActivityDetailed(ua.bodyNumDetailed, true);
        }
    }

    private void onSubmitClick(View v) {
        submitReview();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return handleEditorAction(actionId);
    }

    private void submitReview() {
        restartTask();
        // Comments under ten characters are rejected; "Good", with 4 characters, shows the toast
        // and nothing is sent.
        if (binding.comment.getText().toString().length() < 10) {
            Toast.makeText(this, R.string.your_review_must_be, Toast.LENGTH_LONG).show();
            return;
        }

        if (detailsEnabled) {
            RatingActivityDetailed detailed = adapter.toActivityDetailed();
            int currentTab = binding.tabs.getSelectedTabPosition();
            // On the detailed tab (position 1) all seven categories must be non-zero. On the
            // simple tab, a submission with no detailed values still needs a non-zero star rating.
            // With details disabled, neither check runs.
            if (currentTab == 1 && (
                    detailed.isEmpty()
                            || detailed.recommendation == 0
                            || detailed.impression == 0
                            || detailed.price == 0
                            || detailed.accessibility == 0
                            || detailed.personal == 0
                            || detailed.cleanliness == 0
                            || detailed.atmosphere == 0
            )) {
                Toast.makeText(this, R.string.please_select_ratings_all, Toast.LENGTH_SHORT).show();
                return;
            } else if (detailed.isEmpty() && binding.giveRate.getRating() == 0) {
                Toast.makeText(this, R.string.please_rate, Toast.LENGTH_SHORT).show();
                return;
            }

        }

        // The star bar becomes read-only so the rating can't change while the save is in flight.
        // Only a save error unlocks it again.
        binding.giveRate.setIsIndicator(true);
        // an existing rating is deleted first and saved again once the delete completes
        if (isRated) {
            dispatchAction(new ActivityDeleteJob(modelType, activityId, ActivityCategory.RATE, sessionId));
        } else {
            sendRating();
        }
    }

    private boolean handleEditorAction(int actionId) {
        // Only the IME send action submits and consumes the event; any other action returns false
        // so the editor handles it normally.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitReview();
            return true;
        }
        return false;
    }

    private void fetchRating() {
        // Requests the current user's RATE activities for this model type, passing the values to
        // setLocale and setPlaceId as they stand. The result is handled in onGetActivitiesEvent.
        dispatchAction(GetActivitiesJob.create(sessionId)
                .setObjectType(modelType)
                .setActivityType(ActivityCategory.RATE)
                .setProfileId(settings.get().getUserId())
                .setLocale(activityId)
                .setPlaceId("body_str,body_num,body_num_detailed")
                .build());
    }

    private void setupTabs() {
        // This ViewPager only gives binding.tabs its tabs through setupWithViewPager. The tab
        // listener switches simpleRate and detailRate visibility instead of pages.
        ViewPager viewPager = new ViewPager(this);
        ArrayList<TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem(getString(R.string.simple_rating)));
        if (detailsEnabled) {
            tabItems.add(new TabItem(getString(R.string.detailed_rating)));
        } else {
            // With details disabled there is a single tab, so the whole tab bar is hidden.
            binding.tabs.setVisibility(View.GONE);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(viewPager);
        binding.tabs.addOnTabSelectedListener(new NoOpTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    binding.simpleRate.setVisibility(View.VISIBLE);
                    binding.detailRate.setVisibility(View.GONE);
                } else {
                    ViewUtils.hideKeyboard(RateDetailActivity.this);
                    binding.simpleRate.setVisibility(View.GONE);
                    binding.detailRate.setVisibility(View.VISIBLE);
                }
            }
        });


        // The listener is added before this call, so switching to page 1 also selects the second
        // tab and shows detailRate.
        if (showDetails) {
            viewPager.setCurrentItem(1);
        }
    }
}
