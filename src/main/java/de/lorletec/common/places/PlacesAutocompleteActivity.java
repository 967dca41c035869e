/*
 * Lets the user search for a city and returns the chosen one. launch packs the API key and toolbar
 * colour into an intent and starts this activity for a result. onCreate tints the toolbar and
 * wires a RecyclerSelector list to a PlacesAutocompleteHelper that watches the search field. The
 * progress bar is shown when a search starts and hidden when predictions arrive. A tap on a row
 * finishes the activity with that suggestion's primary text.
 */
package de.lorletec.common.places;

import de.mcshape.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultCaller;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import recycler.RecyclerSelector;

import java.util.List;


import launcher.ActivityLauncher;
import app.locale.ResultCallback;

import places.PlaceListenerStubs;
import places.PlaceSuggestion;

import app.ui.EmptyUtils;
import app.ui.TintUtils;

public class PlacesAutocompleteActivity extends AppCompatActivity {
    private RecyclerSelector<PlaceSuggestion, PlacesAdapter.PlacesViewHolder> placesAdapter;
    private ProgressBar progressBar;

    /**
     * Only the primary text is returned, under "KEY_CITY". The secondary text is dropped.
     */
    private void onPlaceSelected(PlaceSuggestion item, int position, View v, RecyclerView.ViewHolder holder) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("KEY_CITY", item.primaryText.toString());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public static void launch(ActivityResultCaller cnt, int toolbarColor, String apiKey, ResultCallback resultCallback) {
        Intent intent = ActivityLauncher.createIntent(cnt, PlacesAutocompleteActivity.class);
        // When no intent can be created, launch returns quietly and resultCallback is never passed
        // on or called.
        if (intent == null) return;
        intent.putExtra("EXTRA_API_KEY", apiKey);
        intent.putExtra("EXTRA_TOOLBAR_COLOR", toolbarColor);
        ActivityLauncher.startForResult(cnt, intent, 237, resultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_autocomplete);

        EditText editText = findViewById(R.id.search_edit_text);
        RecyclerView recyclerView = findViewById(R.id.places_list);
        progressBar = findViewById(R.id.progress_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Intent intent = getIntent();
        String apiKey = intent.getStringExtra("EXTRA_API_KEY");
        // A missing colour extra defaults to white.
        int toolbarColor = intent.getIntExtra("EXTRA_TOOLBAR_COLOR", Color.WHITE);
        // The second colour is the toolbar colour blended 25% toward black. For white, each
        // channel becomes (int)(255 × 0.75) = 191, giving about 0xFFBFBFBF.
        TintUtils.setToolbarColors(toolbar, this, toolbarColor, ColorUtils.blendARGB(toolbarColor, Color.BLACK, 0.25f));

        placesAdapter = new RecyclerSelector<>(recyclerView, new PlacesAdapter());
        placesAdapter.setOnItemClickListener(this::onPlaceSelected);

        // The helper is built through its EditText constructor and is not kept in a field, so no
        // AutoCompleteTextView is ever attached to it. It therefore calls only onSearchStarted and
        // onPredictionsLoaded here, and selection comes from the list's own click listener.
        new PlacesAutocompleteHelper(this, apiKey, editText, new PlacesAutocompleteHelper.PlacesListener() {
            @Override
            public void onPlaceSelected(String primary, String full, String secondary) {
                PlaceListenerStubs.onPlaceSelected(this, primary, full, secondary);
            }

            @Override
            public void onSearchStarted() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPredictionsLoaded(List<PlaceSuggestion> predictions) {
                progressBar.setVisibility(View.INVISIBLE);
                // A null list clears the rows. The helper passes null for queries shorter than two
                // characters, for no matches and for failed requests.
                if (EmptyUtils.isEmpty(predictions)) {
                    placesAdapter.clear();
                } else {
                    placesAdapter.setItems(predictions);
                }
            }

            @Override
            public void onLatLngResolved(LatLng latLng) {
                PlaceListenerStubs.onPlaceLocation(this, latLng);
            }
        });
        editText.requestFocus();
    }
}
