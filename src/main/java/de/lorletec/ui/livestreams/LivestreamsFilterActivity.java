/*
 * Lets the user edit a LivestreamsFilterModel and hands it back to the calling fragment. start
 * wraps the model and two category flags into the intent. onCreate unwraps the model, or creates a
 * new one, builds the type and duration spinners, copies the model into the views and queues a
 * categories job. A CategoriesRequest event then builds or refreshes the category grid. Apply
 * reads the views back into the model and finishes with RESULT_OK, while reset swaps in a new
 * model and repopulates the views; setupSpinners must run before updateViewsFromModel, which
 * indexes the spinners and item lists it creates.
 */
package de.lorletec.ui.livestreams;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import app.binding.ActivityLivestreamsFilterBinding;

import de.lorletec.api.model.TitleValue;
import de.lorletec.common.views.ClearableEditText;
import de.lorletec.common.views.SpinnerWrapper;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.jobs.category.CategoriesJob;
import de.lorletec.model.courses.TitleValueImpl;
import de.lorletec.ui.base.SessionActivity;
import de.lorletec.ui.gyms.adapters.CategoriesFilterAdapter;
import de.lorletec.ui.livestreams.model.LivestreamsFilterModel;
import de.mcshape.R;

import app.category.CategoriesRequest;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import recycler.RecyclerSelector;

import resources.ColorResolver;

import app.session.UserSession;

import types.CategoryType;

import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

/**
 * Filter settings for livestreams
 */
public class LivestreamsFilterActivity extends SessionActivity<ActivityLivestreamsFilterBinding> {

    /**
     * Passed to startActivityForResult in start, so the result arrives at the launching fragment
     * under this code.
     */
    private static final int REQUEST_CODE = 246;

    private static final String EXTRA_FILTER = "EXTRA_FILTER";
    private static final String EXTRA_FN_CATS = "EXTRA_FN_CATS";
    private static final String EXTRA_GYM_CATS = "EXTRA_GYM_CATS";

    private String hourShortLabel;
    private String minShortLabel;

    @Inject
    UserSession component;

    /**
     * Filled in the order livestreams, on demand, programs; updateViewsFromModel selects by the
     * indices 0, 1 and 2 and relies on this order.
     */
    private SpinnerWrapper<TitleValue> typeSpinner;
    private ArrayList<TitleValue> typeItems;

    private SpinnerWrapper<TitleValue> durationStartSpinner;
    private ArrayList<TitleValue> durationStartItems;
    /**
     * Last accepted start index, restored when the listener rejects a start that lies after the
     * current end.
     */
    private int durationStartIndex;

    private SpinnerWrapper<TitleValue> durationEndSpinner;
    private ArrayList<TitleValue> durationEndItems;
    /**
     * Last accepted end index, restored when the listener rejects an end that lies before the
     * current start; it starts at the last entry.
     */
    private int durationEndIndex;

    private CategoriesFilterAdapter categoriesAdapter;
    private RecyclerSelector<Categories, CategoriesFilterAdapter.CategoriesViewHolder> categoriesPaginator;

    /**
     * Never null once onCreate has run, because a missing extra is replaced with a new model.
     */
    private LivestreamsFilterModel filterModel;

    /**
     * Both flags come from the intent and are only passed on to the categories job.
     */
    private boolean fnCategories;
    private boolean gymCategories;

    // 10-minute steps up to two hours, then 30-minute steps up to ten hours
    private void fillDurationItems(ArrayList<TitleValue> dest) {
        // Each entry's value is a duration in minutes, and its title is that duration formatted
        // with the hour and minute labels, which must already be set.
        for (int i = 0;i < 60;i += 10) {
            dest.add(new TitleValueImpl(
                DateTimeUtils.formatDurationMinutes(i, hourShortLabel, minShortLabel),
                i
            ));
        }

        // Starting at 60 continues the first loop without a gap, so the first two loops give 0,
        // 10, ..., 110 as twelve entries.
        for (int i = 60;i < 120;i += 10) {
            dest.add(new TitleValueImpl(
                DateTimeUtils.formatDurationMinutes(i, hourShortLabel, minShortLabel),
                i
            ));
        }
        // The bound is inclusive: 120, 150, ..., 600 adds 17 entries for 29 in total, so index 28
        // holds 600 minutes.
        for (int i = 120;i <= 600;i += 30) {
            dest.add(new TitleValueImpl(
                DateTimeUtils.formatDurationMinutes(i, hourShortLabel, minShortLabel),
                i
            ));
        }
    }

    private void onResetClicked(View view) {
        resetFilter();
    }

    private void onApplyClicked(View view) {
        applyFilter();
    }

    /**
     * Closes the keyboard, then copies every view into filterModel, wraps the model into the
     * result intent and finishes.
     */
    private void applyFilter() {
        ViewUtils.hideKeyboard(this);

        TitleValue t = typeSpinner.getSelectedItem();
        // Spinner values are the string resource ids used to build typeItems, so exactly one of
        // the three flags becomes true.
        filterModel.loadOnDemand = R.string.on_demand == t.getValue();
        filterModel.loadLivestreams = R.string.livestreams == t.getValue();
        filterModel.loadPrograms = R.string.programs == t.getValue();

        t = durationStartSpinner.getSelectedItem();
        // Both durations are minute values taken from the selected entries; the spinner listeners
        // keep start no greater than end.
        filterModel.durationStart = t.getValue();
        t = durationEndSpinner.getSelectedItem();
        filterModel.durationEnd = t.getValue();

        // The adapter exists only once categories have arrived; until then the model keeps the
        // category ids it was opened with.
        if (categoriesAdapter != null) {
            filterModel.categories = categoriesAdapter.getCheckedIds();
        }
        filterModel.name = binding.nameField.getText().toString();

        Intent result = new Intent();
        result.putExtra(EXTRA_FILTER, Parcels.wrap(filterModel));
        setResult(RESULT_OK, result);

        finish();
    }

    /**
     * When the new model's durations are null, updateViewsFromModel puts the spinners back to 0
     * and to the last entry.
     */
    private void resetFilter() {
        filterModel = new LivestreamsFilterModel();
        updateViewsFromModel();
    }

    /**
     * A null or empty result hides the grid and its title. The first non-empty list creates the
     * adapter and a two-column grid; later lists only replace the items when they differ from the
     * current ones.
     */
    private void showCategories(ArrayList<Categories> categories) {
        if (EmptyUtils.isEmpty(categories)) {
            binding.categoriesList.setVisibility(View.GONE);
            binding.categoriesTitle.setVisibility(View.GONE);
        } else {
            binding.categoriesList.setVisibility(View.VISIBLE);
            binding.categoriesTitle.setVisibility(View.VISIBLE);
            if (categoriesAdapter == null) {
                categoriesAdapter =  new CategoriesFilterAdapter();
                GridLayoutManager glm = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
                // The model's saved category ids are passed in, so earlier checks survive the
                // first load.
                categoriesAdapter.setCategories(categories, filterModel.categories, false);
                // Hidden categories are shown only while the type spinner is on programs, matching
                // the type listener.
                categoriesAdapter.setShowHidden(typeSpinner.getSelectedItem().getValue() == R.string.programs);
                categoriesAdapter.applyCheckedIds(filterModel.categories, false);
                categoriesPaginator = new RecyclerSelector<>(binding.categoriesList, categoriesAdapter, false, true, glm);
                categoriesPaginator.setSelectable(false);
            } else if (!EqualityUtils.objectsEqual(categoriesAdapter.getItems(), categories)) {
                categoriesAdapter.setCategories(categories, filterModel.categories, true);
            }
        }
    }

    private void setupSpinners() {
        typeItems = new ArrayList<>();
        typeItems.add(new TitleValueImpl(R.string.livestreams, getResources()));
        typeItems.add(new TitleValueImpl(R.string.on_demand, getResources()));
        typeItems.add(new TitleValueImpl(R.string.programs, getResources()));

        typeSpinner = new SpinnerWrapper<>(binding.typeSpinner, typeItems);
        // The duration fields show for on demand and programs and hide for livestreams; hidden
        // categories follow the programs choice only.
        typeSpinner.setOnItemSelectedListener(new SpinnerWrapper.EmptyItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TitleValue tv = typeItems.get(i);
                boolean v = tv.getValue() == R.string.programs;
                boolean onDemand = tv.getValue() == R.string.on_demand;
                setFilterVisibility(v || onDemand);
                if (categoriesAdapter != null) {
                    categoriesAdapter.setShowHidden(v);
                }
            }
        });

        // The labels must be read before the fillDurationItems calls below, because they format
        // every entry title with them.
        hourShortLabel = getString(R.string.hour_short2);
        minShortLabel = getString(R.string.min_short);

        durationStartItems = new ArrayList<>();
        fillDurationItems(durationStartItems);
        durationStartSpinner = new SpinnerWrapper<>(binding.minTimeSpinner, durationStartItems);
        durationStartIndex = 0;
        durationStartSpinner.setOnItemSelectedListener(new SpinnerWrapper.EmptyItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TitleValue start = durationStartItems.get(i);
                TitleValue end = durationEndSpinner.getSelectedItem();
                // a start after the end is rejected by restoring the previous selection
                if (start.getValue() > end.getValue()) {
                    durationStartSpinner.setSelection(durationStartIndex);
                } else {
                    durationStartIndex = i;
                }
            }
        });

        durationEndItems = new ArrayList<>();
        fillDurationItems(durationEndItems);
        durationEndSpinner = new SpinnerWrapper<>(binding.maxTimeSpinner, durationEndItems);
        // The end starts on the last entry, 600 minutes, and is selected before its listener is
        // attached, so this first selection is not checked.
        durationEndIndex = durationEndItems.size() - 1;
        durationEndSpinner.setSelection(durationEndIndex);
        durationEndSpinner.setOnItemSelectedListener(new SpinnerWrapper.EmptyItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TitleValue end = durationEndItems.get(i);
                TitleValue start = durationStartSpinner.getSelectedItem();
                // an end before the start is rejected by restoring the previous selection
                if (end.getValue() < start.getValue()) {
                    durationEndSpinner.setSelection(durationEndIndex);
                } else {
                    durationEndIndex = i;
                }
            }
        });
    }

    /**
     * The two duration spinners and their two titles are always shown or hidden together.
     */
    private void setFilterVisibility(boolean vis) {
        binding.minTimeSpinner.setVisibility(vis ? View.VISIBLE : View.GONE);
        binding.maxTimeSpinner.setVisibility(vis ? View.VISIBLE : View.GONE);
        binding.minTimeTitle.setVisibility(vis ? View.VISIBLE : View.GONE);
        binding.maxTimeTitle.setVisibility(vis ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the activity for a result from the fragment; the model is wrapped with Parceler, so it
     * is unwrapped the same way in onCreate.
     */
    public static void start(Fragment fragment, LivestreamsFilterModel model, boolean gymCategories, boolean fnCategories) {
        Intent i = new Intent(fragment.getContext(), LivestreamsFilterActivity.class);
        i.putExtra(EXTRA_FILTER, Parcels.wrap(model));
        i.putExtra(EXTRA_FN_CATS, fnCategories);
        i.putExtra(EXTRA_GYM_CATS, gymCategories);
        fragment.startActivityForResult(i, REQUEST_CODE);
    }

    /**
     * Wires the reset and apply buttons as the binding is created, before onCreate sets up the
     * other views.
     */
    @Override
    protected ActivityLivestreamsFilterBinding createBinding(LayoutInflater inflater) {
        binding = ActivityLivestreamsFilterBinding.inflate(inflater);
        binding.resetButton.setOnClickListener(this::onResetClicked);
        binding.applyButton.setOnClickListener(this::onApplyClicked);
        return binding;
    }

    /**
     * Pushes filterModel into the views. If none of the three type flags is set, the type spinner
     * keeps its current selection.
     */
    protected void updateViewsFromModel() {
        binding.nameField.setText(filterModel.name);

        if (filterModel.loadOnDemand) {
            typeSpinner.setSelection(1);
            setFilterVisibility(true);
        } else if (filterModel.loadLivestreams) {
            typeSpinner.setSelection(0);
            setFilterVisibility(false);
        } else if (filterModel.loadPrograms) {
            typeSpinner.setSelection(2);
            setFilterVisibility(true);
        }

        // Finds the entry whose minute value equals the model's value; if none matches, the
        // spinner keeps its current selection.
        if (filterModel.durationStart != null) {
            for (int i = 0;i < durationStartItems.size();i++) {
                if (filterModel.durationStart == durationStartItems.get(i).getValue()) {
                    durationStartSpinner.setSelection(i);
                    break;
                }
            }
        } else {
            // A null start resets both the tracked index and the selection, so a later rejected
            // pick falls back to 0.
            durationStartIndex = 0;
            durationStartSpinner.setSelection(0);
        }

        if (filterModel.durationEnd != null) {
            for (int i = 0;i < durationEndItems.size();i++) {
                if (filterModel.durationEnd == durationEndItems.get(i).getValue()) {
                    durationEndSpinner.setSelection(i);
                    break;
                }
            }
        } else {
            // A null end means no upper limit, so the last entry, 600 minutes, is selected and
            // tracked.
            durationEndIndex = durationEndItems.size() - 1;
            durationEndSpinner.setSelection(durationEndIndex);
        }

        // Before the categories load there is no adapter; showCategories applies the model's ids
        // itself when it creates one.
        if (categoriesAdapter != null) {
            categoriesAdapter.applyCheckedIds(filterModel.categories, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.search_filters);
        }

        fnCategories = intent.getBooleanExtra(EXTRA_FN_CATS, false);
        gymCategories = intent.getBooleanExtra(EXTRA_GYM_CATS, false);

        // Parcels.unwrap yields null when the extra is missing, which the check below covers.
        filterModel = (LivestreamsFilterModel) Parcels.unwrap(intent.getParcelableExtra(EXTRA_FILTER));

        if (filterModel == null) {
            filterModel = new LivestreamsFilterModel();
        }

        int color = ContextCompat.getColor(this, R.color.color_inactive);
        Drawable close = ColorResolver.getDrawable(this, R.drawable.ic_close);
        // Gives the name field a close icon tinted with the inactive color.
        new ClearableEditText(binding.nameField, close, color);

        // Spinners and item lists must exist before updateViewsFromModel selects entries in them.
        setupSpinners();
        updateViewsFromModel();

        // Requests enabled course categories, passing the two intent flags and whether the session
        // has company fitness. The categories are shown once a CategoriesRequest event reaches
        // onGetCategoryListEvent.
        dispatcher.addJob(CategoriesJob.newParams(sessionId)
            .setType(CategoryType.course)
            .setIncludeProjectOne(fnCategories)
            .setIncludeProjectTwo(gymCategories)
            .setIncludeProjectThree(component.hasFnCompanyFitness())
            .setEnabled(true).setLimit(0)
            .build()
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs on the main thread, because showCategories touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCategoryListEvent(CategoriesRequest req) {
        // When checkPermission returns true the event is ignored; otherwise its value is used as
        // the category list.
        if (req.checkPermission(this, sessionId)) {
            return;
        }
        showCategories((ArrayList) req.value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu reset item does the same as the reset button and keeps the current screen open.
        if (item.getItemId() == R.id.action_reset) {
            resetFilter();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onContentReady() {
        // The toolbar and apply button are tinted with the session's colors only once its context
        // reports ready.
        if (component.context.isReady()) {
            component.context.applyTint(this, binding.toolbar);
            TintUtils.setTextAndBackgroundColors(component.context.accentColor, component.context.buttonTextColor, binding.applyButton);
        }
    }
}
