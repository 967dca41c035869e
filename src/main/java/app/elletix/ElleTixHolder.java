/*
 * Binds one body analysis to a fixed set of title, value and info views, all found once in the
 * constructor under a single root view. Whether a callback is passed decides if a
 * BodyCompositionInfoView helper exists. bind hands the analysis to that helper first, then writes
 * the formatted values. Last, it lets each title wrap to two lines only where the title has a
 * space or soft hyphen to break at. getVisceralFatLabel is static and maps a numeric level to a
 * localized rating string.
 */
package app.elletix;

import app.profile.stream.StreamCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import de.mcshape.R;

import app.profile.model.BodyAnalysis;

import app.ui.SpanUtils;

/**
 * Fills the body composition views with the values of an analysis.
 */
public class ElleTixHolder {

    /**
     * Value views get new text on each bind; in this class the title and info views are only
     * restyled or shown, never given text.
     */
    private final TextView weightValue;
    private final TextView waterValue;
    private final TextView muscleValue;
    private final TextView bodyfatValue;
    private final TextView bioageValue;
    private final TextView metabolicValue;
    private final TextView visceralFatValue;
    private final TextView muscleProteinValue;
    private final TextView weightTitle;
    private final TextView waterTitle;
    private final TextView muscleTitle;
    private final TextView bodyfatTitle;
    private final TextView bioageTitle;
    private final TextView metabolicTitle;
    private final TextView visceralFatTitle;
    private final TextView muscleProteinTitle;
    private final View weightInfo;
    private final View waterInfo;
    private final View muscleProteinInfo;
    private final View muscleInfo;
    private final View bodyfatInfo;
    private final View bioageInfo;
    private final View metabolicInfo;
    private final View visceralFatInfo;
    /**
     * Taken from the root view in the constructor; bind uses it to resolve the rating strings.
     */
    private Context context;
    /**
     * Null when the constructor got no callback; bind checks for this before passing the analysis
     * on.
     */
    private BodyCompositionInfoView helper;
    /**
     * Passed to SpanUtils.formatValue for every mass value; kcalUnit is used only for the
     * metabolic rate.
     */
    private String unit;
    private String kcalUnit;

    /**
     * unit is the unit for mass values and kcalUnit the unit for the metabolic rate. Without a callback
     * there is no info helper: the info views keep their layout visibility and the titles keep
     * their layout typeface.
     */
    public ElleTixHolder(View v, String unit, String kcalUnit, StreamCallback callback) {
        // Every view is looked up under the same root, so that layout must hold all 24 ids, or a
        // later call on the missing view fails.
        weightTitle = v.findViewById(R.id.weight_title);
        bioageTitle = v.findViewById(R.id.bioage_title);
        metabolicTitle = v.findViewById(R.id.metabolic_title);
        visceralFatTitle = v.findViewById(R.id.visceral_fat_title);
        waterTitle = v.findViewById(R.id.water_title);
        muscleTitle = v.findViewById(R.id.muscle_title);
        muscleProteinTitle = v.findViewById(R.id.muscle_protein_title);
        bodyfatTitle = v.findViewById(R.id.bodyfat_title);

        weightValue = v.findViewById(R.id.weight_value);
        waterValue = v.findViewById(R.id.water_value);
        muscleValue = v.findViewById(R.id.muscle_value);
        bodyfatValue = v.findViewById(R.id.bodyfat_value);
        bioageValue = v.findViewById(R.id.bioage_value);
        metabolicValue = v.findViewById(R.id.metabolic_value);
        visceralFatValue = v.findViewById(R.id.visceral_fat_value);
        muscleProteinValue = v.findViewById(R.id.muscle_protein_value);

        waterInfo = v.findViewById(R.id.water_info);
        muscleInfo = v.findViewById(R.id.muscle_info);
        muscleProteinInfo = v.findViewById(R.id.muscle_protein_info);
        bodyfatInfo = v.findViewById(R.id.bodyfat_info);
        weightInfo = v.findViewById(R.id.weight_info);
        bioageInfo = v.findViewById(R.id.bioage_info);
        metabolicInfo = v.findViewById(R.id.metabolic_info);
        visceralFatInfo = v.findViewById(R.id.visceral_fat_info);

        context = v.getContext();
        this.unit = unit;
        this.kcalUnit = kcalUnit;
        // With a callback, every info view is made visible and every title is switched to
        // Typeface.DEFAULT, so the info views and the plain titles appear together.
        if (callback != null) {
            helper = new BodyCompositionInfoView(v, callback);
            waterInfo.setVisibility(View.VISIBLE);
            muscleInfo.setVisibility(View.VISIBLE);
            muscleProteinInfo.setVisibility(View.VISIBLE);
            bodyfatInfo.setVisibility(View.VISIBLE);
            weightInfo.setVisibility(View.VISIBLE);
            bioageInfo.setVisibility(View.VISIBLE);
            metabolicInfo.setVisibility(View.VISIBLE);
            visceralFatInfo.setVisibility(View.VISIBLE);
            weightTitle.setTypeface(Typeface.DEFAULT);
            bioageTitle.setTypeface(Typeface.DEFAULT);
            metabolicTitle.setTypeface(Typeface.DEFAULT);
            visceralFatTitle.setTypeface(Typeface.DEFAULT);
            waterTitle.setTypeface(Typeface.DEFAULT);
            muscleTitle.setTypeface(Typeface.DEFAULT);
            muscleProteinTitle.setTypeface(Typeface.DEFAULT);
            bodyfatTitle.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Buckets levels in pairs: 1–2 very good, 3–4 good, 5–6 over standard, then 7 high and 8 very
     * high. Any other value, such as 0, 9 or a negative, falls to the unknown label; for example
     * level 6 returns over_standard.
     */
    public static String getVisceralFatLabel(int level, Context context) {
        switch (level) {
            case 1:
            case 2:
                return context.getString(R.string.very_good);
            case 3:
            case 4:
                return context.getString(R.string.good);
            case 5:
            case 6:
                return context.getString(R.string.over_standard);
            case 7:
                return context.getString(R.string.high);
            case 8:
                return context.getString(R.string.very_high);
            default:
                return context.getString(R.string.unknown_visc_fat);
        }
    }

    /**
     * Reads the title's current text, so it has to run after that text is set. A space or soft
     * hyphen (U+00AD) gives the view room to wrap; for example "Body fat" gets two lines and
     * "Weight" stays on one.
     */
    private void fitTitleLines(TextView view) {
        String title = view.getText().toString();
        if (title.contains(" ") || title.contains("\u00ad")) {
            view.setMaxLines(2);
        } else {
            view.setMaxLines(1);
        }
    }

    /**
     * elletix must not be null; every field is read from it. The info helper, when present, gets
     * the analysis first.
     */
    public void bind(BodyAnalysis elletix) {
        // The helper sees the analysis before any view text changes.
        if (helper != null) {
            helper.setBodyComposition(elletix);
        }

        weightValue.setText(SpanUtils.formatValue(elletix.weight, unit));
        waterValue.setText(SpanUtils.formatValue(elletix.total_body_water, unit));
        muscleValue.setText(SpanUtils.formatValue(elletix.skeletal_muscle_mass, unit));
        bodyfatValue.setText(SpanUtils.formatValue(elletix.fm_fat_mass, unit));
        bioageValue.setText(SpanUtils.formatValue(elletix.biological_age, ""));
        metabolicValue.setText(SpanUtils.formatValue(elletix.bacal_metabolic_rate, kcalUnit));
        // The level for the label mapping is read from muscle_mass_assessment, and the view shows
        // a rating word rather than a formatted number.
        visceralFatValue.setText(getVisceralFatLabel(elletix.muscle_mass_assessment, context));
        muscleProteinValue.setText(SpanUtils.formatValue(elletix.protein_mass, unit));

        // Line limits are worked out again on every bind from whatever text each title holds at
        // that moment.
        fitTitleLines(weightTitle);
        fitTitleLines(bioageTitle);
        fitTitleLines(metabolicTitle);
        fitTitleLines(visceralFatTitle);
        fitTitleLines(waterTitle);
        fitTitleLines(muscleTitle);
        fitTitleLines(muscleProteinTitle);
        fitTitleLines(bodyfatTitle);
    }
}
