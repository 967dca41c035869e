/*
 * Lets the user enter one body value, weight or another type given in the arguments, with a
 * measurement date, then saves it through a queued job. onCreate reads the type and value from the
 * arguments and needs profileService already injected. prepareContent wires the listeners, and
 * onViewCreated fills the labels and sets titleRes, which the value dialog later uses as its hint.
 * save picks a bodycheck job or a measurement job, both tagged with requestId, and either result
 * event closes the screen unless handleMatchingResponse returns true.
 */
package app.profile.body;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions.Picker;

import app.auth.UserProvider;

import app.binding.TrainingHistoricItemBinding;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.SafeParser;
import app.ui.TintUtils;
import app.dialog.EditTextDialog;
import app.profile.model.Measurement;

import de.lorletec.core.jobs.profile.BodyMeasurementJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.mcshape.R;

import core.requests.CategoryListRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import app.picker.DatePickerLauncher;

import org.greenrobot.eventbus.Subscribe;

public class BodyValueFragment extends BaseBindingFragment<TrainingHistoricItemBinding> {

    /**
     * Injected through FragmentDependencies and read by onViewReady and save.
     */
    app.session.UserSession dataManager;
    /**
     * Injected through FragmentDependencies; it must be set before onCreate, which reads the user
     * id from it.
     */
    UserProvider profileService;

    /**
     * Set to the current time in onCreate and replaced only when the date picker returns a
     * non-null start date.
     */
    private Date measuredDate;
    private String type;
    private Float value;

    private String userId;

    private int titleRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            type = args.getString("EXTRA_TYPE");
            // Bundle.getFloat yields 0 when the key is absent, so a missing value shows as "0,0".
            value = args.getFloat("EXTRA_VALUE");
        }
        measuredDate = new Date();
        userId = profileService.getUserId();
        setHasOptionsMenu(true);
    }

    private void onSaveClicked(View v) {
        save();
    }

    private boolean onValueTouched(View view, MotionEvent event) {
        // Only the finger-up event opens the dialog; other actions return false so they are not
        // consumed.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        EditTextDialog d = new EditTextDialog(getContext());
        d.setTitle(R.string.edit_value)
                .setHint(titleRes)
                .setDefaultValue(value)
                .setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)
                .show(new EditTextDialog.DialogInputListener() {
                    @Override
                    public void onValueEntered(String value) {
                        // Empty input keeps the previous value; otherwise the text is parsed and
                        // shown with one decimal and a German comma, so 80 becomes "80,0".
                        if (EmptyUtils.isEmpty(value)) {
                            return;
                        }
                        BodyValueFragment.this.value = SafeParser.parseFloatSafe(value);
                        binding.value.setText(String.format(Locale.GERMAN, "%.1f", BodyValueFragment.this.value));
                    }
                });
        return true;
    }

    private boolean onDateTouched(View view, MotionEvent event) {

        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        SublimeOptions o = new SublimeOptions(Picker.DATE_PICKER, 1, false, measuredDate);
        // The range runs from the epoch to now, so future dates cannot be chosen.
        o.setDateRange(0L, new Date().getTime());

        DatePickerLauncher.show(getChildFragmentManager(), o, new DatePickerLauncher.DatePickerCallback() {
            @Override
            public void onDateSelected(SelectedDate selectedDate, int startHour, int startMonth) {
                Calendar sc = selectedDate.getStartDate();
                // A null start date leaves measuredDate and the label unchanged.
                if (sc != null) {
                    measuredDate = sc.getTime();
                    binding.date.setText(DateTimeUtils.formatDate(measuredDate));
                }
            }
        });
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = TrainingHistoricItemBinding.inflate(inflater, container, false);
        binding.date.setOnTouchListener(this::onDateTouched);
        binding.value.setOnTouchListener(this::onValueTouched);
        binding.save.setOnClickListener(this::onSaveClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.date.setText(DateTimeUtils.formatDate(new Date()));
        binding.value.setText(String.format(Locale.GERMAN, "%.1f", value));
        // Any type other than "weight" gets the body-fat title; titleRes must be set here before
        // the value dialog uses it as a hint.
        titleRes = type.equals("weight") ? R.string.weight_kg : R.string.body_fat_percent;
        binding.typeTitle.setText(titleRes);
    }

    @Override
    protected void onViewReady() {
        // The save button is tinted only once the session context reports ready; otherwise it
        // keeps its default colours.
        if (dataManager.context.isReady()) {
            TintUtils.setTextAndBackgroundColors(
                    dataManager.context.accentColor,
                    dataManager.context.buttonTextColor,
                    binding.save);
        }
    }

    private void save() {
        // With bodycheck enabled and an existing bodycheck, the weight is stored on the bodycheck instead
        if ("weight".equals(type) && dataManager.getProjectData().enableBodycheck) {
            // The appearance data is loaded before its bodycheckId is checked; an empty id falls
            // through to the measurement job below.
            dataManager.getUserProfile().appearanceData.load();
            if (!EmptyUtils.isEmpty(dataManager.getUserProfile().appearanceData.bodycheckId)) {
                dataManager.getUserProfile().appearanceData.weight = value;
                enqueueJob(BodycheckJob.newParams(requestId)
                        .setMode(2)
                        .setAppearance(dataManager.getUserProfile().appearanceData)
                        .build());
                return;
            }
        }
        // Reached for non-weight types, when bodycheck is disabled, or when no bodycheck exists;
        // the value is stored with the chosen date for this user.
        enqueueJob(BodyMeasurementJob.newParams(requestId)
                        .setProfileId(userId)
                        .setAction(1)
                        .setMeasurement(new Measurement(type, measuredDate, value))
                        .build()
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodyMeasurementsEvent(CategoryListRequest r) {
        // When handleMatchingResponse returns true the fragment stays open; otherwise the edit
        // activity pops this screen.
        if (handleMatchingResponse(r, requestId)) {
            return;
        }
        ((BaseEditProfileActivity) getActivity()).popBackStack();
    }


    /**
     * Handles the result of the bodycheck branch of save the same way as measurement results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBodycheckJobEvent(BodycheckJob.BodycheckResult r) {
        if (handleMatchingResponse(r, requestId)) {
            return;
        }

        ((BaseEditProfileActivity) getActivity()).popBackStack();

    }
}
