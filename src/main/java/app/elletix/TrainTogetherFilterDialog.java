/*
 * Edits a copy of a train-together filter and hands the result to a callback. showDialog puts the
 * filter into the arguments and keeps the callback on the instance; onCreate copies the filter,
 * and onViewCreated wires city autocomplete, a studio list filled from GetPoiTitlesListEvent, a
 * gender spinner and a sport field. The city text and the cityEdited flag work together: a place
 * picked from autocomplete keeps its full name, while typed text is copied into both city fields
 * on apply. Apply writes all field values into the filter, calls the callback and closes.
 */
package app.elletix;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import app.binding.TrainTogetherFilterDialogBinding;
import app.callback.Callback;
import app.callback.SuccessCallback;
import app.core.ThemeColors;
import app.profile.model.Gender;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import de.lorletec.api.model.TitleValue;
import de.lorletec.common.places.PlacesAutocompleteHelper;
import de.lorletec.common.views.ClearableEditText;
import de.lorletec.common.views.SpinnerWrapper;
import de.lorletec.ui.base.SessionBaseFragment;
import de.lorletec.ui.gyms.PoiTitleAdapter;
import de.lorletec.ui.profile.ProfilePoi;
import de.lorletec.ui.profile.TrainTogetherFilter;
import de.mcshape.R;

import resources.ColorResolver;

import events.GetPoiTitlesListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog for filtering by gender, city, studio and sport.
 */
public class TrainTogetherFilterDialog extends SessionBaseFragment<TrainTogetherFilterDialogBinding> {

    /**
     * Working copy made in onCreate. Reset replaces it with a new filter, and apply passes it to
     * the callback.
     */
    private TrainTogetherFilter filter;
    /**
     * Assigned from outside through TrainTogetherFilterDialogBinder. onViewReady reads it, so it
     * must be set before the view is created.
     */
    ThemeColors themeColors;
    private PlacesAutocompleteHelper placesAutocomplete;
    private SpinnerWrapper<String> genderSpinner;
    /**
     * Set by showDialog on the instance and never stored in the arguments.
     */
    private Callback<TrainTogetherFilter> callback;
    /**
     * True while filter.city and cityFull already hold the wanted values, after an autocomplete
     * pick or a clear. It turns false when the text later differs from cityFull.
     */
    private boolean cityEdited;

    private void setupSportField(Drawable drawable, int backgroundColor) {
        ClearableEditText sportEdit = new ClearableEditText(binding.sport, drawable, backgroundColor);
        // The keyboard's next action applies the filter at once.
        sportEdit.setOnNextAction(new SuccessCallback() {
            @Override
            public void onSuccess() {
                applyFilter();
            }
        });
        sportEdit.setClearListener(TrainTogetherFilterDialog.this::clearSport);
        if (!EmptyUtils.isEmpty(filter.sport)) {
            binding.sport.setText(filter.sport);
        }
    }

    private void clearSport() {
        filter.sport = "";
    }

    /**
     * Index 0 is the "any" entry. It matches no Gender title, so apply leaves filter.gender null
     * for it.
     */
    private void setupGenderSpinner() {
        final String selectAny = getString(R.string.any);

        List<String> genderObjects = new ArrayList<>();
        genderObjects.add(selectAny);
        genderObjects.add(Gender.male.getTitle(getContext()));
        genderObjects.add(Gender.female.getTitle(getContext()));

        genderSpinner = new SpinnerWrapper<>(binding.gender, genderObjects);
        selectGender(filter.gender, genderSpinner);
    }

    private void onResetClicked(View v) {
        resetFilter();
    }

    private void onApplyClicked(View view) {
        applyFilter();
    }

    private void onCancelClicked(View v) {
        closeDialog();
    }

    /**
     * Sets cityEdited, so apply keeps these empty values instead of copying the field text.
     */
    private void clearCity() {
        filter.city = "";
        filter.cityFull = "";
        cityEdited = true;
    }

    private void clearStudio() {
        filter.studioId = null;
        filter.studioName = "";
    }

    /**
     * Maps the spinner text back to a Gender by comparing localized titles; no match, as for the
     * "any" entry, gives null.
     */
    private void applyFilter() {
        String gender = genderSpinner.getSelectedItem();
        filter.gender = null;
        for (Gender g : Gender.values()) {
            if (g.getTitle(getContext()).equals(gender)) {
                filter.gender = g;
                break;
            }
        }

        // The studio name comes from the text, but studioId changes only on a list pick or a
        // clear, so typed text keeps the earlier id.
        filter.studioName = binding.studio.getText().toString();
        filter.sport = binding.sport.getText().toString();

        // if city was edited then it's value is already set in onPlaceSelected()
        // otherwise update it with current text
        if (!cityEdited) {
            filter.city = binding.city.getText().toString();
            // Typed text has no separate full name, so both city fields get the same value.
            filter.cityFull = filter.city;
        }

        // Without a callback the changes are dropped, but the dialog still closes.
        if (callback != null) {
            callback.onSuccess(filter);
        }
        closeDialog();
    }

    private void closeDialog() {
        ViewUtils.hideKeyboard(getActivity(), binding.city);
        dismiss();
    }

    /**
     * Builds a new filter, so a later apply starts from defaults. The spinner is set to index 0
     * explicitly, because selectGender does nothing when the gender is null.
     */
    private void resetFilter() {
        filter = new TrainTogetherFilter();
        selectGender(filter.gender, genderSpinner);
        genderSpinner.setSelection(0);
        binding.city.setText("");
        binding.studio.setText("");
        binding.sport.setText("");
    }

    /**
     * Selects the item whose text equals the value's localized title; a null value or no match
     * leaves the selection unchanged.
     */
    private void selectGender(TitleValue value, SpinnerWrapper<String> genderSpinner) {
        if (value == null) {
            return;
        }

        List<String> items = genderSpinner.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (value.getTitle(getContext()).equals(items.get(i))) {
                genderSpinner.getSpinner().setSelection(i);
                break;
            }
        }
    }

    private void setupCityField(Drawable clearDrawable, int clearDrawableColor) {
        ClearableEditText cityEdit = new ClearableEditText(binding.city, clearDrawable, clearDrawableColor);
        cityEdit.setClearListener(this::clearCity);

        // Acts only after a change. Once the text no longer equals cityFull, the autocomplete
        // values no longer count and apply reads the typed text again.
        binding.city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // if field changed then we didn't select anything from the autocomplete
                // so we have to reset cityEdited to false
                if (cityEdited && !EqualityUtils.stringsEqual(filter.cityFull, s.toString())) {
                    cityEdited = false;
                }
            }
        });

        // Starts from the filter's current city. A pick stores the short and full names and marks
        // the city as edited, so apply keeps both.
        placesAutocomplete = new PlacesAutocompleteHelper(getContext(), R.string.places_api_key, binding.city, filter.city, false, new PlacesAutocompleteHelper.PlacesListener() {
            @Override
            public void onPlaceSelected(String shortName, String fullName, String description) {
                filter.cityFull = fullName;
                filter.city = shortName;
                cityEdited = true;
            }

            @Override
            public void onLatLngResolved(LatLng latLng) {
            }
        });
    }

    /**
     * Created in setupStudioField and unregistered in onDestroy.
     */
    private PoiTitleAdapter poiAdapter;

    private void setupStudioField(Drawable clearDrawable, int clearDrawableColor) {
        ClearableEditText studioEdit = new ClearableEditText(binding.studio, clearDrawable, clearDrawableColor);
        studioEdit.setClearListener(this::clearStudio);

        poiAdapter = new PoiTitleAdapter(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1);
        // The saved studio name is shown only when the filter also has a studio id.
        if (!EmptyUtils.isEmpty(filter.studioId)) {
            binding.studio.setText(filter.studioName);
        }
        binding.studio.setAdapter(poiAdapter);
        binding.studio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null place at the tapped position clears both the studio id and the name.
                ProfilePoi p = poiAdapter.getPoi(position);
                if (p == null) {
                    filter.studioId = null;
                    filter.studioName = null;
                } else {
                    filter.studioId = p.id;
                    filter.studioName = p.title;
                }
                ViewUtils.hideKeyboard(getActivity(), binding.studio);
            }
        });
    }

    /**
     * Does nothing without a fragment manager. Only the filter goes into the arguments; the
     * callback is set on this instance, so onCreate closes a recreated dialog. A null filter
     * leaves the argument out, and onCreate then builds the working filter from null.
     */
    public static void showDialog(FragmentManager fm, TrainTogetherFilter filter, Callback<TrainTogetherFilter> callback) {
        if (fm == null) {
            return;
        }
        TrainTogetherFilterDialog f = new TrainTogetherFilterDialog();
        f.callback = callback;
        Bundle b = new Bundle();
        if (filter != null) {
            b.putParcelable("EXTRA_FILTER", Parcels.wrap(filter));
        }
        f.setArguments(b);
        f.show(fm, "TrainTogetherFilterDialog");
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup root) {
        binding = TrainTogetherFilterDialogBinding.inflate(inflater, root, false);
        binding.reset.setOnClickListener(this::onResetClicked);
        binding.apply.setOnClickListener(this::onApplyClicked);
        binding.close.setOnClickListener(this::onCancelClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle b = getArguments();
        TrainTogetherFilter filter = (TrainTogetherFilter) Parcels.unwrap(b.getParcelable("EXTRA_FILTER"));
        // The callback receives this new object, built from the caller's filter.
        this.filter = new TrainTogetherFilter(filter);
        // style 1: no title
        setStyle(1, R.style.DefaultAlertDialogTheme);
        // A dialog the system recreates has no callback to apply the filter to, so it closes.
        if (callback == null) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Both are released and set to null, so a late GetPoiTitlesListEvent finds no adapter and
        // is ignored.
        if (placesAutocomplete != null) {
            placesAutocomplete.release();
            placesAutocomplete = null;
        }
        if (poiAdapter != null) {
            poiAdapter.unregister();
            poiAdapter = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiTitlesListEvent(GetPoiTitlesListEvent event) {
        // Events without a value are ignored; otherwise the list replaces the adapter's items.
        if (event.value != null) {
            if (poiAdapter != null) {
                poiAdapter.setItems((List) event.value);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
        // One close drawable and the inactive colour serve the clear icons of the city, studio and
        // sport fields.
        final int clearColor = ContextCompat.getColor(getContext(), R.color.color_inactive);
        Drawable clearDrawable = ColorResolver.getDrawable(getContext(), R.drawable.ic_close);
        setupCityField(clearDrawable, clearColor);
        setupStudioField(clearDrawable, clearColor);
        setupGenderSpinner();
        setupSportField(clearDrawable, clearColor);
    }

    @Override
    protected void onViewReady() {
        // Tints the apply button only once the theme colours are ready.
        if (themeColors.isReady()) {
            TintUtils.setTextAndBackgroundColors(themeColors.accentColor, themeColors.buttonTextColor, binding.apply);
        }
    }

}
