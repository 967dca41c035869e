/*
 * Turns taps on the info icons of a body-composition screen into a title, a description and a
 * standard-values text, and hands them to a StreamCallback. The constructor looks up eight title
 * views and wires each info icon to a handler. Each handler calls a show method that takes the
 * title from the matching view and the description from a string resource. Ranges come from the
 * BodyAnalysis passed to setBodyComposition, so that setter must run before the body fat, protein,
 * water or muscle icons are tapped.
 */
package app.elletix;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import de.mcshape.R;

import java.util.Locale;

import app.profile.model.BodyAnalysis;
import app.profile.stream.StreamCallback;

public class BodyCompositionInfoView {

    /**
     * Taken from the root view in the constructor and used only when formatting the standard-range
     * label.
     */
    private Context context;
    private TextView weightView;
    private TextView bioageView;
    private TextView metabolicView;
    private TextView visceralFatView;
    private TextView waterView;
    private TextView muscleView;
    private TextView muscleProteinView;
    private TextView bodyFatView;
    /**
     * May be null; every show method then reports nothing.
     */
    private StreamCallback listener;
    /**
     * Holds the ranges and muscle values; it stays null until setBodyComposition is called.
     */
    private BodyAnalysis bodyComposition;

    public BodyCompositionInfoView(View rootView, StreamCallback listener) {
        weightView = rootView.findViewById(R.id.weight_title);
        bioageView = rootView.findViewById(R.id.bioage_title);
        metabolicView = rootView.findViewById(R.id.metabolic_title);
        visceralFatView = rootView.findViewById(R.id.visceral_fat_title);
        waterView = rootView.findViewById(R.id.water_title);
        muscleView = rootView.findViewById(R.id.muscle_title);
        muscleProteinView = rootView.findViewById(R.id.muscle_protein_title);
        bodyFatView = rootView.findViewById(R.id.bodyfat_title);

        // Each info icon is paired with the title view of the same metric, and that view's current
        // text becomes the reported title.
        rootView.findViewById(R.id.water_info).setOnClickListener(this::onWaterInfoClicked);
        rootView.findViewById(R.id.muscle_info).setOnClickListener(this::onMuscleInfoClicked);
        rootView.findViewById(R.id.muscle_protein_info).setOnClickListener(this::onMuscleProteinInfoClicked);
        rootView.findViewById(R.id.bodyfat_info).setOnClickListener(this::onBodyFatInfoClicked);
        rootView.findViewById(R.id.weight_info).setOnClickListener(this::onWeightInfoClicked);
        rootView.findViewById(R.id.bioage_info).setOnClickListener(this::onBioageInfoClicked);
        rootView.findViewById(R.id.metabolic_info).setOnClickListener(this::onMetabolicInfoClicked);
        rootView.findViewById(R.id.visceral_fat_info).setOnClickListener(this::onVisceralFatInfoClicked);

        context = rootView.getContext();
        this.listener = listener;
    }

    /**
     * Shared path for most metrics. The title is the current text of the given view, the
     * description is resolved from the resource id, and standardValues is passed on unchanged,
     * empty for metrics without a range.
     */
    private void showInfo(TextView v, @StringRes int description, String standardValues) {
        if (listener != null) {
            Context context = v.getContext();
            String title = v.getText().toString();
            listener.onResult(title, context.getString(description), standardValues);
        }
    }

    /**
     * Joins the localized label with both limits at one decimal, e.g. 12.34 and 20 give the label
     * followed by ": 12.3 — 20.0". Locale.ROOT keeps a dot as the decimal separator whatever the
     * device locale is.
     */
    private String formatStandardRange(Context context, float min, float max) {
        return context.getString(R.string.standard_values) + ": " + String.format(Locale.ROOT, "%.1f — %.1f", min, max);
    }

    private void onWaterInfoClicked(View view) {
        showWaterInfo();
    }

    private void onMuscleInfoClicked(View view) {
        showMuscleInfo();
    }

    private void onMuscleProteinInfoClicked(View view) {
        showMuscleProteinInfo();
    }

    private void onBodyFatInfoClicked(View view) {
        showBodyFatInfo();
    }

    private void onWeightInfoClicked(View view) {
        showWeightInfo();
    }

    private void onBioageInfoClicked(View view) {
        showBioageInfo();
    }

    private void onMetabolicInfoClicked(View view) {
        showMetabolicInfo();
    }

    private void onVisceralFatInfoClicked(View view) {
        showVisceralFatInfo();
    }

    /**
     * Bio age, metabolic, weight and visceral fat pass an empty range, so only the description is
     * reported for them.
     */
    private void showBioageInfo() {
        showInfo(bioageView, R.string.bioage_desc, "");
    }

    private void showBodyFatInfo() {
        showInfo(bodyFatView, R.string.body_fat_desc, formatStandardRange(context,
                bodyComposition.fat_mass_normal_range_lower_limit,
                bodyComposition.fat_mass_normal_range_upper_limit));
    }

    private void showMetabolicInfo() {
        showInfo(metabolicView, R.string.metabolic_desc, "");
    }

    /**
     * Muscle builds its own text instead of using showInfo. The skeletal muscle mass is wrapped in
     * bold tags inside the description, and smm_standardization picks a rating: 85 gives below
     * standard, 90 up to just under 110 gives standard, and 110 or more gives above standard.
     */
    private void showMuscleInfo() {
        if (listener != null) {
            Context context = muscleView.getContext();
            String title = muscleView.getText().toString();
            // The bold tags stay in the plain string; they show as bold only where the receiver
            // renders HTML, as InfoDialog does through Html.fromHtml.
            String description = context.getString(R.string.muscle_mass_desc, "<b>" + bodyComposition.skeletal_muscle_mass + "</b>");
            String sentence;
            if (bodyComposition.smm_standardization < 90) {
                sentence = context.getString(R.string.below_standard);
            } else if (bodyComposition.smm_standardization < 110) {
                sentence = context.getString(R.string.standard);
            } else {
                sentence = context.getString(R.string.above_standard);
            }
            listener.onResult(title, description, context.getString(R.string.muscle_info_result) + ": " + sentence);
        }
    }

    private void showMuscleProteinInfo() {
        showInfo(muscleProteinView, R.string.muscle_protein_desc, formatStandardRange(context,
                bodyComposition.protein_normal_range_lower_limit,
                bodyComposition.protein_normal_range_upper_limit));
    }

    /**
     * The total body water range is the sum of the extracellular and intracellular limits, e.g.
     * lower limits 10 and 15 with upper limits 12 and 18 give 25.0 — 30.0.
     */
    private void showWaterInfo() {
        showInfo(waterView, R.string.body_water_desc, formatStandardRange(context,
                bodyComposition.ecw_normal_range_lower_limit + bodyComposition.icw_range_lower,
                bodyComposition.ecw_normal_range_upper_limit + bodyComposition.icw_range_upper));
    }

    private void showWeightInfo() {
        showInfo(weightView, R.string.weight_desc, "");
    }

    private void showVisceralFatInfo() {
        showInfo(visceralFatView, R.string.visceral_fat_desc, "");
    }

    /**
     * Replaces the analysis that later taps read; the title views are not updated here.
     */
    public void setBodyComposition(BodyAnalysis bodyComposition) {
        this.bodyComposition = bodyComposition;
    }
}
