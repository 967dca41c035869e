/*
 * Lists the history of one training measurement, weight or fat depending on the EXTRA_TYPE
 * argument, and lets the user add, redate, change and delete entries. Pages are requested as
 * BodyMeasurementJob action 0 through LoadableListAdapter's load-more hook or swipe refresh, and
 * results come back as CategoryListRequest events whose limit code decides how the list changes.
 * The row callbacks from TrainingHistoricalDataAdapter build jobs that share this fragment's
 * requestId and profileId, so their results reach the same handler.
 */
package app.profile.body;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import app.binding.RecyclerViewBasicBinding;
import app.core.ThemeColors;
import app.dialog.ConfirmationDialog;
import app.dialog.EditTextDialog;
import core.requests.CategoryListRequest;
import app.feed2.LoadableListAdapter;
import app.picker.DatePickerLauncher;
import app.profile.fields.ProfileField;
import app.profile.model.Measurement;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SafeParser;
import app.session.UserSession;

import de.lorletec.core.jobs.profile.BodyMeasurementJob;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.lorletec.ui.profile.edit.adapters.TrainingHistoricalDataAdapter;
import de.mcshape.R;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainingHistoryFragment extends BaseBindingFragment<RecyclerViewBasicBinding>
        implements TrainingHistoricalDataAdapter.ActionListener {

    /**
     * settings and userManager are injected by TrainingHistoryFragmentInjector; userManager is
     * read in onCreate, settings in onDateClick.
     */
    ThemeColors settings;
    UserSession userManager;

    private LoadableListAdapter<Measurement, TrainingHistoricalDataAdapter.TrainingHistoricalDataViewHolder> historyAdapter;

    private String profileId;

    /**
     * From EXTRA_TYPE; training_weight means weight, and any other field is handled as fat in the
     * menu, the unit and the page request.
     */
    private ProfileField trainingType;

    // Cleared when a new value is being added.
    private boolean pendingRefresh;

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = RecyclerViewBasicBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The argument must be a serialized ProfileField; without arguments getArguments() returns
        // null and this line throws.
        trainingType = (ProfileField) getArguments().getSerializable("EXTRA_TYPE");

        profileId = userManager.getAppPreferences().getSelectedProfileId();

        // Needed so onCreateOptionsMenu adds the add button.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            pendingRefresh = false;

            Fragment fragment = new BodyValueFragment();
            Bundle args = new Bundle();

            // The new-value screen gets the kind as "weight" or "fat" and, when the list has
            // entries, the first entry's value to start from; for example a first row of 80.5
            // passes EXTRA_VALUE 80.5.
            boolean isWeight = trainingType.equals(ProfileField.training_weight);
            args.putString("EXTRA_TYPE", isWeight ? "weight" : "fat");

            if (!EmptyUtils.isEmpty(historyAdapter.getItems())) {
                float v = historyAdapter.getItems().get(0).value;
                args.putFloat("EXTRA_VALUE", v);
            }

            fragment.setArguments(args);
            ((BaseEditProfileActivity) getActivity()).addFragment(fragment, R.string.add_new);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.swipeRefresh.setColorSchemeResources(R.color.primary_dark);
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);

        // The row adapter gets this fragment as its action listener and the unit label: "kg" for
        // weight, "%" otherwise.
        historyAdapter = new LoadableListAdapter<>(
                binding.mainList,
                new TrainingHistoricalDataAdapter(this,
                        trainingType.equals(ProfileField.training_weight) ? "kg" : "%"));

        // request the next page when the list asks for it
        historyAdapter.setLoadMoreListener(this::requestEntryPage);
    }

    /**
     * Requests a page of entries if the list can load it
     *
     * @param page The page
     */
    private void requestEntryPage(int page) {
        // When the list adapter's canLoadPage is false no job is queued; otherwise the measurement
        // id is "weight" or "fat" by the same rule as the menu.
        if (!historyAdapter.canLoadPage(page)) return;
        enqueueJob(BodyMeasurementJob.newParams(requestId)
                .setProfileId(profileId)
                .setAction(0)
                .setMeasurementId(trainingType.equals(ProfileField.training_weight) ? "weight" : "fat")
                .setPage(page)
                .build());
    }

    /**
     * Swipe refresh, code 1 with an empty result and code 2 in the event handler all reload from
     * page 1.
     */
    public void onRefresh() {
        requestEntryPage(1);
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // Stops the swipe spinner once the base class reports the request finished.
        binding.swipeRefresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodyMeasurementsEvent(CategoryListRequest evt) {
        // When handleMatchingResponse returns true the event is not processed further.
        if (handleMatchingResponse(evt, requestId)) return;

        // Code 0 is the page result matching requestEntryPage and 3 the delete matching
        // onClearClick; for 1 the first returned entry is added to the list, or the list reloads
        // when none came back; 2 reloads; any other code is ignored.
        switch (evt.limit) {
            case 0:
                historyAdapter.setListFromResult(evt.value, evt);
                break;
            case 1:
                if (!EmptyUtils.isEmpty(evt.value)) {
                    historyAdapter.addItem(evt.value.get(0), true);
                } else {
                    onRefresh();
                }
                break;
            case 3:
                ((TrainingHistoricalDataAdapter) historyAdapter.adapter).removeItem(evt.name);
                break;
            case 2:
                onRefresh();
                break;
        }
    }

    @Override
    public void onDateClick(final Measurement item) {
        // The picker opens on the entry's date, takes the theme accent when the theme is ready,
        // and only allows dates from the epoch start up to now.
        SublimeOptions o = new SublimeOptions(SublimeOptions.Picker.DATE_PICKER, 1, false,
                item.date);
        if (settings.isReady()) {
            o.setAccentColor(settings.accentColor);
        }
        o.setDateRange(0L, new Date().getTime());
        DatePickerLauncher.show(getChildFragmentManager(), o, new DatePickerLauncher.DatePickerCallback() {
            @Override
            public void onDateSelected(com.appeaser.sublimepickerlibrary.datepicker.SelectedDate picker,
                                  int yyyy,
                                  int mm) {
                Calendar cal = picker.getStartDate();
                if (cal != null) {
                    Calendar old = Calendar.getInstance();
                    old.setTime(item.date);
                    // A job is built only for a different calendar day; picking the same day does
                    // nothing. The new Measurement keeps the value and carries the picked date,
                    // and diffMeasurement may return null, in which case nothing is queued.
                    if (cal.get(Calendar.YEAR) != old.get(Calendar.YEAR)
                            || cal.get(Calendar.MONTH) != old.get(Calendar.MONTH)
                            || cal.get(Calendar.DAY_OF_YEAR) != old.get(Calendar.DAY_OF_YEAR)) {
                        Measurement measurement = new Measurement();
                        measurement.date = cal.getTime();
                        measurement.value = item.value;
                        BodyMeasurementJob job = BodyMeasurementJob.diffMeasurement(item, measurement,
                                profileId, requestId);
                        if (job != null) {
                            enqueueJob(job);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onValueClick(final Measurement item) {
        new EditTextDialog(getContext())
                .setTitle(R.string.edit_value)
                .setHint(trainingType.titleRes)
                .setDefaultValue(item.value)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .show(new EditTextDialog.DialogInputListener() {
                    @Override
                    public void onValueEntered(String value) {
                        // Empty input is dropped; otherwise the parsed value is compared with the
                        // old one, e.g. entering "72.5" for an entry of 72.5 builds no job, and a
                        // different value builds a diff job with the entry's date unchanged.
                        if (EmptyUtils.isEmpty(value)) return;
                        final Float fVal = SafeParser.parseFloatSafe(value);
                        if (!EqualityUtils.objectsEqual(fVal, item.value)) {
                            Measurement measurement = new Measurement();
                            measurement.date = item.date;
                            measurement.value = fVal;
                            BodyMeasurementJob job = BodyMeasurementJob.diffMeasurement(item, measurement,
                                    TrainingHistoryFragment.this.profileId, TrainingHistoryFragment.this.requestId);
                            if (job != null) enqueueJob(job);
                        }
                    }
                });
    }

    @Override
    public void onClearClick(final Measurement item, int position) {
        ConfirmationDialog.showWithTitle(getChildFragmentManager(), R.string.are_you_sure_delete_entry, new ConfirmationDialog.ConfirmationListener() {
            @Override
            public void onConfirmed() {
                // Runs only after confirmation; the job uses action 3, matching case 3 of the
                // event handler, which removes the row.
                enqueueJob(BodyMeasurementJob.newParams(requestId)
                        .setAction(3)
                        .setProfileId(TrainingHistoryFragment.this.profileId)
                        .setLocale(item.id).build());
            }
        });
    }
}
