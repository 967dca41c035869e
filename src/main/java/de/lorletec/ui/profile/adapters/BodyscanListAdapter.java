/*
 * Feeds a RecyclerView with body-scan results in three layouts chosen by the public mode field:
 * mode 0 shows up to six detail cards for the one selected scan, BODYCHECK_MODE shows eleven
 * stacked-bar cards that compare every scan in the list, and HISTORY_MODE shows one date row per
 * scan. setItems and setMode choose the mode, getItemCount and getItemViewType turn it into card
 * counts and view types, and onCreateViewHolder picks one of four inner holder classes. The
 * holders read adapter state directly rather than their bound item: selectedScan for the detail
 * cards, and items plus selectedIndices for the bar cards. Info buttons send a card's title and
 * description to the StreamCallback, while scan selection goes out through the inherited
 * itemClickListener.
 */
package de.lorletec.ui.profile.adapters;

import app.profile.stream.StreamCallback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;

import de.lorletec.common.views.BarProgressLayout;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.core.model.bodyscan.BodyScanParsed;
import de.mcshape.R;

import graphics.IconDrawable;

import recycler.RecyclerSelector;

import shapes.BodyPartDrawable;

import app.feed2.DateFormatUtils;
import app.ui.EmptyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * items, itemClickListener and layoutRes are inherited from AdapterBase and are used throughout
 * without being declared here.
 */
public class BodyscanListAdapter extends RecyclerSelector.AdapterBase<BodyScanParsed, RecyclerSelector.BaseViewHolder> {

    /**
     * Values of the public mode field. 0 is the default set in the constructor and restored by
     * collapse, and it shows the detail cards of selectedScan.
     */
    private static final int HISTORY_MODE = 2;
    private static final int BODYCHECK_MODE = 1;
    /**
     * View types for the two list modes. They start at 6 so they never clash with mode 0, where
     * the view type equals the position (0 to 5).
     */
    private static final int HISTORY_VIEW_TYPE = 6;
    private static final int BODYCHECK_VIEW_TYPE = 7;

    /**
     * Number of stacked segments in each bar on the water, muscle-mass and fat-mass bodycheck
     * cards. Each count must match the distinct barIndex branches of the BarValueSource that
     * bindEntry passes with it.
     */
    private static int WATER_BARS_COUNT = 2;
    private static int MUSCLE_MASS_BARS_COUNT = 2;
    private static int FAT_MASS_BARS_COUNT = 3;
    /**
     * Every count, type and item decision branches on this value, as does the history click
     * handler. Changing it without notifyDataSetChanged would leave stale cards; setMode does both
     * steps.
     */
    public int mode;

    /**
     * The scan that every mode-0 card draws from. setItems sets it to the first item and a history
     * row tap sets it to that row. While it is null, mode 0 shows nothing because getItemCount
     * returns 0.
     */
    private BodyScanParsed selectedScan;

    /**
     * Resolved once from resources. bodyscanColor1-3 color pie slices and bar segments in order,
     * altColor1-6 color the six overview slices, and altColor4 also serves as the fourth bar
     * segment.
     */
    private int bodyscanColor1, bodyscanColor2, bodyscanColor3, altColor1, altColor2, altColor3, altColor4, altColor5, altColor6;
    /**
     * Receives (title, description, null) whenever the info view on any card is tapped.
     */
    private StreamCallback infoListener;
    /**
     * Saved bar selection per bodycheck card, keyed by adapter position 0 to 10, each value an
     * index into items. setMode creates it lazily and it is kept across later mode changes.
     */
    private SparseIntArray selectedIndices;
    /**
     * Unit suffix appended to absolute mass values; percentage values use "%" instead.
     */
    private String unitLabel;

    public BodyscanListAdapter(@NonNull Context context, @NonNull StreamCallback listener) {
        // Passes the card layout to the base adapter. onCreateViewHolder uses layoutRes for every
        // view type it does not map to a dedicated layout.
        super(R.layout.view_bodyscan_iq);
        infoListener = listener;
        // Stays 0 until setItems receives an empty list or a caller switches modes.
        mode = 0;

        bodyscanColor1 = ContextCompat.getColor(context, R.color.bodyscan_color1);
        bodyscanColor2 = ContextCompat.getColor(context, R.color.bodyscan_color2);
        bodyscanColor3 = ContextCompat.getColor(context, R.color.bodyscan_color3);

        altColor1 = ContextCompat.getColor(context, R.color.bodyscan_alt_color1);
        altColor2 = ContextCompat.getColor(context, R.color.bodyscan_alt_color2);
        altColor3 = ContextCompat.getColor(context, R.color.bodyscan_alt_color3);
        altColor4 = ContextCompat.getColor(context, R.color.bodyscan_alt_color4);
        altColor5 = ContextCompat.getColor(context, R.color.bodyscan_alt_color5);
        altColor6 = ContextCompat.getColor(context, R.color.bodyscan_alt_color6);

        //we assume KG
        unitLabel = context.getResources().getString(R.string.kg_short);
    }

    /**
     * A null or empty list forces HISTORY_MODE. Otherwise, outside history mode, the first scan
     * becomes selected and itemClickListener is told as if position 0 had been clicked, with no view.
     */
    @Override
    public void setItems(List<BodyScanParsed> l) {
        // The list is stored by reference, with no copy. The bodycheck holders, the axis renderer
        // and the history clicks all read this same field later.
        items = l;
        //no scans found? -> history mode
        if(EmptyUtils.isEmpty(items)) {
            // In history mode getItemCount returns 0 for a null list and items.size(), which is 0,
            // for an empty one, so the history list stays empty.
            setMode(HISTORY_MODE);
        } else {
            //not in history mode -> we show the 1st bodyscan
            if(mode != HISTORY_MODE) {
                // Every new list re-selects position 0, so a scan chosen earlier is replaced even
                // if it is still in the list.
                selectedScan = items.get(0);
                // Position 0 with a null view and extra mimics a tap, so the listener handles this
                // automatic selection the same way it handles a history row tap, which passes a
                // real view.
                if(itemClickListener != null) itemClickListener.onItemClick(selectedScan, 0, null, null);
            }
        }
        // Needed in the non-empty branch because setMode, which also notifies, is only called for
        // an empty list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Bodycheck always has eleven cards, one for each case 0 to 10 of bindEntry, whatever the
        // number of scans. Each card plots every scan as a bar.
        if(mode == BODYCHECK_MODE) {
            return items != null ? 11 : 0;
        } else if(mode == HISTORY_MODE) {
            return items != null ? items.size() : 0;
        }
        // Mode 0: a manual scan gets five cards (positions 0-4), so the overview card at position
        // 5 is dropped; a measured scan gets all six.
        if(selectedScan == null) return 0;

        if(selectedScan.isManualData) {
            return 5;
        }

        return 6;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after a mode switch the same id names different content.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if(mode == HISTORY_MODE) {
            return HISTORY_VIEW_TYPE;
        } else if(mode == BODYCHECK_MODE) {
            return BODYCHECK_VIEW_TYPE;
        }
        // In mode 0 each position has its own view type. RecyclerView pools holders by type, so a
        // detail holder is only rebound at the position it was created for, possibly with a
        // different scan.
        return position;
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 2 in mode 0 is the muscle-distribution body card, which has its own layout.
        // Mode 0 never yields types 6 or 7 because its positions stop at 5.
        if (viewType == 2) {
            return new BodyscanIqBodyViewHolder(parent, R.layout.view_bodyscan_iq_body);
        } else if (viewType == HISTORY_VIEW_TYPE) {
            return new BodyCheckHistoryViewHolder(parent, R.layout.view_bodyscan_iq_history);
        } else if (viewType == BODYCHECK_VIEW_TYPE) {
            return new BodyCheckBarsViewHolder(parent, R.layout.view_bodyscan_iq_bars);
        }

        // Every other mode-0 position uses the generic detail holder, which picks its content in
        // bind from the position.
        return new BodyscanIqViewHolder(parent, layoutRes);
    }

    @Override
    public BodyScanParsed getItem(int position) {
        // Only history rows have an item of their own. All other cards are bound against
        // selectedScan, though their holders read the adapter fields directly anyway.
        if(mode == HISTORY_MODE) {
            return items.get(position);
        }
        return selectedScan;
    }

    public boolean collapse() {
        // From mode 0 it changes nothing and returns false. From history or bodycheck it switches
        // back to the detail cards of selectedScan and returns true.
        if(mode != HISTORY_MODE && mode != BODYCHECK_MODE) return false;
        setMode(0);
        return true;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // The array is filled only the first time bodycheck opens, so bar selections survive
        // leaving and re-entering that mode. Its eleven keys match the eleven bodycheck cards, and
        // each starts at 0, the first scan.
        if(mode == BODYCHECK_MODE && selectedIndices == null) {
            selectedIndices = new SparseIntArray(11);
            for(int i = 0; i<11; i++) {
                selectedIndices.put(i, 0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Generic mode-0 detail card. One layout holds a pie chart, a category scale, a body image and
     * nine legend/value rows, and bind shows only the subset its position needs.
     */
    public class BodyscanIqViewHolder extends RecyclerSelector.BaseItemHolder<BodyScanParsed> {

        /**
         * Field initializers run after the super constructor has set itemView, so these lookups
         * see the inflated layout.
         */
        TextView titleView = itemView.findViewById(R.id.overall_title),
                overallValue1 = itemView.findViewById(R.id.overall_value_1),
                overallValue2 = itemView.findViewById(R.id.overall_value_2),
                overallValue3 = itemView.findViewById(R.id.overall_value_3),
                overallValue4 = itemView.findViewById(R.id.overall_value_4),
                overallValue5 = itemView.findViewById(R.id.overall_value_5),
                overallValue6 = itemView.findViewById(R.id.overall_value_6),
                overallValue7 = itemView.findViewById(R.id.overall_value_7),
                overallValue8 = itemView.findViewById(R.id.overall_value_8),
                overallValue9 = itemView.findViewById(R.id.overall_value_9);

        TextViewTintDrawable overallLegend1 = itemView.findViewById(R.id.overall_legend_1),
                overallLegend2 = itemView.findViewById(R.id.overall_legend_2),
                overallLegend3 = itemView.findViewById(R.id.overall_legend_3),
                overallLegend4 = itemView.findViewById(R.id.overall_legend_4),
                overallLegend5 = itemView.findViewById(R.id.overall_legend_5),
                overallLegend6 = itemView.findViewById(R.id.overall_legend_6),
                overallLegend7 = itemView.findViewById(R.id.overall_legend_7),
                overallLegend8 = itemView.findViewById(R.id.overall_legend_8),
                overallLegend9 = itemView.findViewById(R.id.overall_legend_9);

        PieChart chart = itemView.findViewById(R.id.overall_chart);
        /**
         * Scale whose highlighted block is the scan's category index for the current card.
         */
        BarProgressLayout overallBars = itemView.findViewById(R.id.overall_bars);

        AppCompatImageView humanView = itemView.findViewById(R.id.human);

        /**
         * Each show method sets this and openInfo sends it along with the title, so it matches the
         * content last bound.
         */
        private String description;

        @Keep
        public BodyscanIqViewHolder(@NonNull ViewGroup parent, @LayoutRes int resource) {
            super(parent, resource);

            // Every layout used with this holder needs an info view; otherwise findViewById
            // returns null and this call throws.
            itemView.findViewById(R.id.info).setOnClickListener(this::onInfoClick);

            // The chart is styled only when the layout contains one.
            if(chart != null) {
                styleChart(chart);
            }
        }

        private void onInfoClick(View info) {
            openInfo();
        }

        @Override
        public void bind(BodyScanParsed item, int pos) {
            // pos is the adapter position. Position 2 never reaches this holder because view type
            // 2 maps to BodyscanIqBodyViewHolder, so the default branch covers any other position.
            // item is ignored; every branch reads selectedScan.
            switch (pos) {
                case 0:
                    showWater();
                    break;
                case 1:
                    showMuscleMass();
                    break;
                case 3:
                    showFatMass();
                    break;
                case 4:
                    showFatDistribution();
                    break;
                case 5:
                    showOverview();
                    break;
                default:
                    // Hides the extra rows, the scale and the body image, but leaves the chart,
                    // the title and the first two rows as they were.
                    hideAll();
            }
        }

        private void styleChart(@NonNull PieChart chart) {
            // Description, legend, entry labels, rotation and tap highlighting are all turned off,
            // so the pie is a static ring with only center text. The tinted legend rows carry the
            // meaning of each slice.
            chart.getDescription().setEnabled(false);
            chart.setTransparentCircleColor(Color.WHITE);
            chart.setTransparentCircleAlpha(255);
            chart.setDrawCenterText(true);
            chart.setRotationEnabled(false);
            chart.setHighlightPerTapEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.setDrawEntryLabels(false);
            chart.setCenterTextSize(16);
            // Clears any highlight left from earlier data.
            chart.highlightValues(null);
        }

        /**
         * Water card. Measured scans show a two-slice ring with one row per part; manual scans
         * show only the total in the ring's center.
         */
        private void showWater() {
            titleView.setText(R.string.water);
            description = itemView.getContext().getString(R.string.bodyscan_water_descr);

            ArrayList<PieEntry> entries;
            ArrayList<Integer> colors;
            // A manual scan has only the total. The ring becomes a single slice in bodyscanColor2
            // and every breakdown row, the scale and the body image are hidden, while the total
            // still appears as center text.
            if(selectedScan.isManualData) {
                hideViews(humanView, overallBars,
                                    overallValue1, overallValue2, overallValue3, overallValue4, overallValue5, overallValue6, overallValue7, overallValue8, overallValue9,
                                    overallLegend1, overallLegend2, overallLegend3, overallLegend4, overallLegend5, overallLegend6, overallLegend7, overallLegend8, overallLegend9);

                entries = new ArrayList<>(1);
                // The pie shows shares, so any positive value for a lone slice fills the whole
                // ring; 1f is used.
                entries.add(new PieEntry(1f, "", null));

                colors = new ArrayList<>(1);
                colors.add(bodyscanColor2);
            } else {
                overallLegend1.setText(R.string.icw);
                overallLegend2.setText(R.string.ecw);
                // Rows 1 and 2 get the icw and ecw labels, and every row from 3 up stays hidden.
                showViews(chart, overallValue1, overallValue2, overallLegend1, overallLegend2, overallBars);
                hideViews(humanView, overallValue3, overallValue4, overallValue5, overallValue6, overallValue7, overallValue8, overallValue9,
                                    overallLegend3, overallLegend4, overallLegend5, overallLegend6, overallLegend7, overallLegend8, overallLegend9);


                // %.1f rounds to one decimal in the default locale, e.g. waterIcw 28.46 gives
                // "28.5" followed by unitLabel. Some locales print a comma as the separator.
                overallValue1.setText(String.format("%.1f %s", selectedScan.waterIcw, unitLabel));
                overallValue2.setText(String.format("%.1f %s", selectedScan.waterEcw, unitLabel));

                // Highlights the block of the scale chosen by waterBlockIndex.
                overallBars.setSelectedBarIndex(selectedScan.waterBlockIndex);

                entries = new ArrayList<>();
                // Slice order must match the color order below and the legend tints, so slice 1
                // and legend 1 share bodyscanColor1 and slice 2 and legend 2 share bodyscanColor2.
                entries.add(new PieEntry(selectedScan.waterIcw, "", null));
                entries.add(new PieEntry(selectedScan.waterEcw, "", null));

                colors = new ArrayList<>();
                colors.add(bodyscanColor1);
                colors.add(bodyscanColor2);

                //water
                overallLegend1.setTypeface(Typeface.DEFAULT);
                overallLegend2.setTypeface(Typeface.DEFAULT);
                overallValue1.setTypeface(Typeface.DEFAULT);
                overallValue2.setTypeface(Typeface.DEFAULT);
                // The legend markers use the slice colors, which is how the reader matches a row
                // to its part of the ring.
                overallLegend1.setDrawablesTint(bodyscanColor1);
                overallLegend2.setDrawablesTint(bodyscanColor2);
            }

            // Center text is the total water, with unitLabel on the second line.
            setPieData(chart, entries, colors, selectedScan.water);
        }


        private void showMuscleMass() {
            titleView.setText(R.string.muscle_mass);
            description = itemView.getContext().getString(R.string.bodyscan_muscle_mass_descr);

            ArrayList<PieEntry> entries;
            ArrayList<Integer> colors;

            // Same structure as showWater: manual data gives a single-color ring with only the
            // total, and measured data splits the ring into protein and water with matching rows.
            if(selectedScan.isManualData) {
                entries = new ArrayList<>(1);
                entries.add(new PieEntry(1f, "", null));

                colors = new ArrayList<>(1);
                colors.add(bodyscanColor2);

                hideViews(humanView, overallBars,
                        overallValue1, overallValue2, overallValue3, overallValue4, overallValue5, overallValue6, overallValue7, overallValue8, overallValue9,
                        overallLegend1, overallLegend2, overallLegend3, overallLegend4, overallLegend5, overallLegend6, overallLegend7, overallLegend8, overallLegend9);

            } else {
                overallLegend1.setText(R.string.muscle_protein);
                overallLegend2.setText(R.string.muscle_water);
                showViews(chart, overallValue1, overallValue2, overallLegend1, overallLegend2, overallBars);
                hideViews(humanView, overallValue3, overallValue4, overallValue5, overallValue6, overallValue7, overallValue8, overallValue9,
                                    overallLegend3, overallLegend4, overallLegend5, overallLegend6, overallLegend7, overallLegend8, overallLegend9);


                overallValue1.setText(String.format("%.1f %s", selectedScan.muscle_protein, unitLabel));
                overallValue2.setText(String.format("%.1f %s", selectedScan.muscle_water, unitLabel));

                // Highlights the block of the scale chosen by muscle_massBlockIndex.
                overallBars.setSelectedBarIndex(selectedScan.muscle_massBlockIndex);

                entries = new ArrayList<>();
                entries.add(new PieEntry(selectedScan.muscle_protein, "", null));
                entries.add(new PieEntry(selectedScan.muscle_water, "", null));

                colors = new ArrayList<>();
                colors.add(bodyscanColor1);
                colors.add(bodyscanColor2);

                //muscle mass
                overallLegend1.setTypeface(Typeface.DEFAULT);
                overallLegend2.setTypeface(Typeface.DEFAULT);
                overallValue1.setTypeface(Typeface.DEFAULT);
                overallValue2.setTypeface(Typeface.DEFAULT);
                overallLegend1.setDrawablesTint(bodyscanColor1);
                overallLegend2.setDrawablesTint(bodyscanColor2);
            }

            // Center text is the total muscle mass.
            setPieData(chart, entries, colors, selectedScan.muscle_mass);
        }

        /**
         * Fat-mass card. Three slices and three rows are always shown; only the scale depends on
         * whether the data is manual.
         */
        private void showFatMass() {
            titleView.setText(R.string.fat_mass);
            description = itemView.getContext().getString(R.string.bodyscan_fat_mass_descr);

            overallLegend1.setText(R.string.essential_fat);
            overallLegend2.setText(R.string.fat_reserve);
            overallLegend3.setText(R.string.excessive_fat);

            //fat mass
            showViews(chart, overallValue1, overallValue2, overallValue3, overallLegend1, overallLegend2, overallLegend3, overallBars);
            hideViews(humanView, overallValue4, overallValue5, overallValue6, overallValue7, overallValue8, overallValue9,
                    overallLegend4, overallLegend5, overallLegend6, overallLegend7, overallLegend8, overallLegend9);

            // showViews has just made the bars visible, and here they become INVISIBLE rather than
            // GONE, so their space stays and the rows do not shift. The three fat values are still
            // shown from the scan's fields.
            if(selectedScan.isManualData) {
                overallBars.setVisibility(View.INVISIBLE);
            } else {
                //TODO: how to handle manually entered fat_mass_block?
                overallBars.setSelectedBarIndex(selectedScan.fat_massBlockIndex);
            }

            // Each fat part is printed with one decimal and unitLabel.
            overallValue1.setText(String.format("%.1f %s", selectedScan.fat_essential, unitLabel));
            overallValue2.setText(String.format("%.1f %s", selectedScan.fat_reserve, unitLabel));
            overallValue3.setText(String.format("%.1f %s", selectedScan.fat_excessive, unitLabel));

            // Three slices in essential, reserve, excessive order, colored bodyscanColor1 to 3 and
            // mirrored by the legend tints below.
            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(selectedScan.fat_essential, "", null));
            entries.add(new PieEntry(selectedScan.fat_reserve, "", null));
            entries.add(new PieEntry(selectedScan.fat_excessive, "", null));

            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(bodyscanColor1);
            colors.add(bodyscanColor2);
            colors.add(bodyscanColor3);

            overallLegend1.setTypeface(Typeface.DEFAULT);
            overallLegend2.setTypeface(Typeface.DEFAULT);
            overallValue1.setTypeface(Typeface.DEFAULT);
            overallValue2.setTypeface(Typeface.DEFAULT);

            overallLegend1.setDrawablesTint(bodyscanColor1);
            overallLegend2.setDrawablesTint(bodyscanColor2);
            overallLegend3.setDrawablesTint(bodyscanColor3);

            // Center text is the total fat mass.
            setPieData(chart, entries,colors, selectedScan.fat_mass);
        }

        /**
         * Visceral fat card. There is no chart; the body image is the graphic, and a single legend
         * row carries the value.
         */
        private void showFatDistribution() {
            titleView.setText(R.string.fat_distribution);
            // Uses the same description text as the fat-mass card.
            description = itemView.getContext().getString(R.string.bodyscan_fat_mass_descr);

            overallLegend1.setText(R.string.visceral_fat);
            overallLegend1.setTypeface(Typeface.DEFAULT);
            overallValue1.setTypeface(Typeface.DEFAULT);

            int activeColor;
            if(selectedScan.isManualData) {
                showViews(humanView);
                hideViews(chart, overallBars,
                                    overallValue2, overallValue3, overallValue4, overallValue5, overallValue6, overallValue7, overallValue8, overallValue9,
                                    overallLegend2, overallLegend3, overallLegend4, overallLegend5, overallLegend6, overallLegend7, overallLegend8, overallLegend9);

                // Manual data has no category, so a fixed bar color is used and the scale stays
                // hidden.
                activeColor = ContextCompat.getColor(overallLegend1.getContext(), R.color.bodyscan_bar_color4);
            } else {
                showViews(overallBars, humanView);
                hideViews(chart,
                                    overallValue2, overallValue3, overallValue4, overallValue5, overallValue6, overallValue7, overallValue8, overallValue9,
                                    overallLegend2, overallLegend3, overallLegend4, overallLegend5, overallLegend6, overallLegend7, overallLegend8, overallLegend9);

                // Highlights the scale block chosen by visceralFatBlockIndex, the same index that
                // picks the color below.
                overallBars.setSelectedBarIndex(selectedScan.visceralFatBlockIndex);

                // Maps category index 0-5 to bodyscan_bar_color1-6, and any other index falls back
                // to color1 through the default branch; e.g. index 3 selects bodyscan_bar_color4.
                switch (selectedScan.visceralFatBlockIndex) {
                    case 1:
                        activeColor = ContextCompat.getColor(overallLegend1.getContext(), R.color.bodyscan_bar_color2);
                        break;
                    case 2:
                        activeColor = ContextCompat.getColor(overallLegend1.getContext(), R.color.bodyscan_bar_color3);
                        break;
                    case 3:
                        activeColor = ContextCompat.getColor(overallLegend1.getContext(), R.color.bodyscan_bar_color4);
                        break;
                    case 4:
                        activeColor = ContextCompat.getColor(overallLegend1.getContext(), R.color.bodyscan_bar_color5);
                        break;
                    case 5:
                        activeColor = ContextCompat.getColor(overallLegend1.getContext(), R.color.bodyscan_bar_color6);
                        break;
                    case 0:
                    default:
                        activeColor = ContextCompat.getColor(overallLegend1.getContext(), R.color.bodyscan_bar_color1);
                        break;
                }
            }

            // A named part of the body drawable can only be tinted on API 21 and up. Older devices
            // get the untinted image, though the legend marker below still gets the color.
            if(Build.VERSION.SDK_INT >= 21) {
                IconDrawable icArms = new IconDrawable(overallLegend1.getContext(), R.drawable.ic_human_body_left);
                // Only the part named "fat" is tinted, so the image and the legend marker share
                // the category color.
                BodyPartDrawable segmentDrawable = icArms.findPart("fat");
                segmentDrawable.setTint(activeColor);
                humanView.setImageDrawable(icArms);
            } else {
                humanView.setImageResource(R.drawable.ic_human_body_left);
            }

            overallLegend1.setDrawablesTint(activeColor);
            // The visceral fat value gets one decimal and unitLabel, like the other absolute
            // values.
            overallValue1.setText(String.format("%.1f %s", selectedScan.visceralFat, unitLabel));
        }

        /**
         * Overview card for measured scans, which are the only ones given position 5. Nine rows
         * are shown and a six-slice ring made of shares.
         */
        private void showOverview() {
            titleView.setText(R.string.overall_view);
            description = itemView.getContext().getString(R.string.bodyscan_overview_descr);

            // BMI, fat-free mass and fat mass are totals; the other six rows are the parts that
            // make up the ring.
            overallLegend1.setText(R.string.bmi);
            overallLegend2.setText(R.string.fat_free_mass);
            overallLegend3.setText(R.string.water);
            overallLegend4.setText(R.string.muscle_protein);
            overallLegend5.setText(R.string.passive_boy_tissue);
            overallLegend6.setText(R.string.fat_mass);
            overallLegend7.setText(R.string.essential_fat);
            overallLegend8.setText(R.string.fat_reserve);
            overallLegend9.setText(R.string.excessive_fat);

            //overall (pie) view
            showViews(chart, overallValue1, overallValue2, overallValue3, overallValue4, overallValue5, overallValue6, overallValue7, overallValue8, overallValue9,
                    overallLegend1, overallLegend2, overallLegend3, overallLegend4, overallLegend5, overallLegend6, overallLegend7, overallLegend8, overallLegend9);
            // This card uses neither the category scale nor the body image.
            hideViews(humanView, overallBars);

            // "#.#" keeps at most one decimal and drops a trailing zero, e.g. 23.0 gives "23" and
            // 61.47 gives "61.5". DecimalFormat rounds half-even by default.
            DecimalFormat df = new DecimalFormat("#.#");
            // BMI gets no unit. The rest are shares written like "61.5 %", where %% in the format
            // yields a literal percent sign.
            overallValue1.setText(df.format(selectedScan.overviewBmi));
            overallValue2.setText(String.format("%s %%", df.format(selectedScan.overviewFatFreeMass)));
            overallValue3.setText(String.format("%s %%", df.format(selectedScan.overviewWater)));
            overallValue4.setText(String.format("%s %%", df.format(selectedScan.overviewMuscle_protein)));
            overallValue5.setText(String.format("%s %%", df.format(selectedScan.overviewPassive_boy_tissue)));
            overallValue6.setText(String.format("%s %%", df.format(selectedScan.overviewFatMass)));
            overallValue7.setText(String.format("%s %%", df.format(selectedScan.overviewEssential_fat)));
            overallValue8.setText(String.format("%s %%", df.format(selectedScan.overviewFat_reserve)));
            overallValue9.setText(String.format("%s %%", df.format(selectedScan.overviewExcessive_fat)));

            // Six slices: three fat-free parts, then three fat parts. The totals (BMI, fat-free
            // mass, fat mass) have no slices.
            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(selectedScan.overviewWater, "", null));
            entries.add(new PieEntry(selectedScan.overviewMuscle_protein, "", null));
            entries.add(new PieEntry(selectedScan.overviewPassive_boy_tissue, "", null));
            entries.add(new PieEntry(selectedScan.overviewEssential_fat, "", null));
            entries.add(new PieEntry(selectedScan.overviewFat_reserve, "", null));
            entries.add(new PieEntry(selectedScan.overviewExcessive_fat, "", null));

            ArrayList<Integer> colors = new ArrayList<>();
            // Slice colors come from the alt palette, so this ring never looks like the ones on
            // the other cards.
            colors.add(altColor1);
            colors.add(altColor2);
            colors.add(altColor3);
            colors.add(altColor4);
            colors.add(altColor5);
            colors.add(altColor6);

            // The total rows get a white marker and bold text so they read as headings rather than
            // slices. Rows 3-5 and 7-9 get the slice colors in slice order.
            overallLegend1.setDrawablesTint(Color.WHITE);
            overallValue1.setTypeface(Typeface.DEFAULT_BOLD);
            overallLegend1.setTypeface(Typeface.DEFAULT_BOLD);

            overallLegend2.setDrawablesTint(Color.WHITE);
            overallValue2.setTypeface(Typeface.DEFAULT_BOLD);
            overallLegend2.setTypeface(Typeface.DEFAULT_BOLD);

            overallLegend3.setDrawablesTint(altColor1);
            overallLegend4.setDrawablesTint(altColor2);
            overallLegend5.setDrawablesTint(altColor3);

            overallLegend6.setDrawablesTint(Color.WHITE);
            overallValue6.setTypeface(Typeface.DEFAULT_BOLD);
            overallLegend6.setTypeface(Typeface.DEFAULT_BOLD);

            overallLegend7.setDrawablesTint(altColor4);
            overallLegend8.setDrawablesTint(altColor5);
            overallLegend9.setDrawablesTint(altColor6);

            // Center text is the weight with unitLabel, while the slices themselves are
            // percentages.
            setPieData(chart, entries, colors, selectedScan.weight);
        }

        /**
         * Hides everything beyond the first two rows so an unmatched position shows at most the
         * basic card.
         */
        private void hideAll() {
            hideViews(overallBars, humanView, overallValue3, overallValue4, overallValue5, overallValue6, overallValue7,
                    overallValue8, overallValue9, overallLegend3, overallLegend4, overallLegend5, overallLegend6,
                    overallLegend7, overallLegend8, overallLegend9);
        }

        private void setPieData(@NonNull PieChart chart, @NonNull ArrayList<PieEntry> entries, @NonNull ArrayList<Integer> colors, float centerText) {
            // A null label and no drawn values keep the slices free of text. Colors are applied to
            // entries in the order given.
            PieDataSet dataSet = new PieDataSet(entries, null);
            dataSet.setDrawValues(false);
            // A 2f gap between slices keeps neighboring colors apart.
            dataSet.setSliceSpace(2f);
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setDrawValues(false);
            chart.setData(data);
            // Every pie card puts unitLabel under its total, including the overview.
            chart.setCenterText(buildCenterText(centerText, unitLabel));
        }

        private SpannableString buildCenterText(float number, String unit) {
            // String.valueOf(float) does no rounding, e.g. 72.5f gives "72.5" and 70f gives
            // "70.0", so the center can show more digits than the rows.
            String numberText = String.valueOf(number);

            final int numberTextLength = numberText.length();
            final int unitLength = unit.length();

            // Layout is number, newline, unit. For "72.5" (length 4) the number spans 0-4 at 1.8x
            // size and bold, the newline sits at index 4, and the gray unit runs from 5 to 5 +
            // unit length.
            SpannableString s = new SpannableString(numberText + "\n" + unit);
            s.setSpan(new RelativeSizeSpan(1.8f), 0, numberTextLength, 0);
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, numberTextLength, 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), numberTextLength + 1, numberTextLength + 1 + unitLength, 0);

            return s;
        }

        private void openInfo() {
            // Title and description come from the last bind; the third argument is always null.
            if(infoListener != null) infoListener.onResult(titleView.getText().toString(), description, null);
        }

        private void showViews(View... v) {
            // Returns early for empty arguments. A null element in the list would throw in the
            // loop.
            if(EmptyUtils.isEmpty(v)) return;
            for(View c: v) {
                c.setVisibility(View.VISIBLE);
            }
        }

        private void hideViews(View... v) {
            if(EmptyUtils.isEmpty(v)) return;
            for(View c: v) {
                // GONE takes the view out of layout entirely, unlike the INVISIBLE used for the
                // scale on manual fat-mass cards.
                c.setVisibility(View.GONE);
            }
        }
    }


    //supplies the value of one bar segment; always overridden
    private static class BarValueSource {

        /**
         * throw null raises a NullPointerException, so every caller passes an anonymous subclass
         * that returns a value for each barIndex it is given.
         */
        public float getValue(@NonNull BodyScanParsed bodyCheck, int barIndex) {
            throw null;
        }
    }


    /**
     * One bodycheck card: a stacked bar chart with one bar per scan, plus a title, a date and up
     * to five legend/value rows for the scan currently selected on that card.
     */
    public class BodyCheckBarsViewHolder extends RecyclerSelector.BaseItemHolder<BodyScanParsed> {

        TextView titleView = itemView.findViewById(R.id.title),
                dateView = itemView.findViewById(R.id.date),
                legend1 = itemView.findViewById(R.id.legend_1),
                legend2 = itemView.findViewById(R.id.legend_2),
                legend3 = itemView.findViewById(R.id.legend_3),
                legend4 = itemView.findViewById(R.id.legend_4),
                legend5 = itemView.findViewById(R.id.legend_5),
                value1 = itemView.findViewById(R.id.value_1),
                value2 = itemView.findViewById(R.id.value_2),
                value3 = itemView.findViewById(R.id.value_3),
                value4 = itemView.findViewById(R.id.value_4),
                value5 = itemView.findViewById(R.id.value_5);

        BarChart chart = itemView.findViewById(R.id.chart);

        /**
         * Set in bindEntry for the card's position and sent by openInfo.
         */
        private String description;


        @Keep
        public BodyCheckBarsViewHolder(@NonNull ViewGroup parent, @LayoutRes int resource) {
            super(parent, resource);
            itemView.findViewById(R.id.info).setOnClickListener(this::onInfoClick);

            // Zoom, drag and scale are switched off, so a tap is the only interaction; tapping a
            // bar selects it and triggers onValueSelected.
            chart.setLogEnabled(false);
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.setDrawValueAboveBar(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            // Highlights the whole stacked bar rather than one segment, because selection is per
            // scan.
            chart.setHighlightFullBarEnabled(true);
            chart.setMinOffset(0f);

            //Y axis -> its simple. The values start at 0
            AxisBase axisLeft = chart.getAxisLeft();
            // Bars rise from 0; the top of the axis is left to the chart.
            axisLeft.setAxisMinimum(0f);
            axisLeft.setTextColor(Color.LTGRAY);

            //hide the other (right axis)
            YAxis rightAxis = chart.getAxisRight();
            // Only the left axis is drawn.
            rightAxis.setEnabled(false);

            //X axis with a custom labels logic: the date of each bar
            XAxis xAxis = chart.getXAxis();
            xAxis.setTextColor(Color.LTGRAY);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            // Read once during construction, so a holder keeps the label style of the list size it
            // was created with. items must be non-null here, which holds because getItemCount
            // returns 0 in bodycheck mode for a null list.
            if(items.size() > 3) {
                //more than 3 bars -> we dont show labels
                xAxis.setDrawLabels(false);
            } else {
                //we show labels -> first we rotate them by 30 degrees
                xAxis.setLabelRotationAngle(-30f);
                // Replaces label drawing so each bar is labeled with its scan's date instead of an
                // axis value.
                chart.setXAxisRenderer(new XAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)) {

                    @Override
                    protected void drawLabels(Canvas c, float fixedPosition, MPPointF pts) {

                        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
                        int from = 0;
                        // Two floats per axis entry: even slots hold the entry's x value and odd
                        // slots stay 0 as y, the pairwise layout that pointValuesToPixel expects.
                        int to = mXAxis.mEntryCount * 2;
                        float[] accessPts = new float[to];
                        BarData barData = chart.getBarData();
                        // The chart holds one data set, built in setBarData, with entries in items
                        // order.
                        BarDataSet barDataSet = (BarDataSet) barData.getDataSetByIndex(0);
                        for (int i = from; i < to; i += 2) {
                            accessPts[i] = mXAxis.mEntries[i / 2];
                        }

                        // Converts the value positions to screen pixels in place.
                        mTrans.pointValuesToPixel(accessPts);

                        int labelCounter = 0;
                        for (int i = from; i < to; i += 2) {
                            int position = i / 2;
                            // Only odd axis entries get a label. With the label count forced to
                            // 2n+1 below, those are n anchors, one per bar; for three scans the
                            // entries are 0 to 6 and labels go at 1, 3 and 5.
                            if (i != 0 && position != to - 1 && position % 2 != 0) {
                                float x = accessPts[i];
                                // Anchors outside the visible area are skipped and do not advance
                                // labelCounter.
                                if (mViewPortHandler.isInBoundsX(x)) {
                                    //it the labelCounter. "position" would be wrong, because we skip every 2nd x
                                    BarEntry entry = barDataSet.getEntryForIndex(labelCounter);

                                    // The cast relies on setBarData storing each scan's created
                                    // Date as the entry data.
                                    Date date = (Date)entry.getData();
                                    String label = DateFormatUtils.formatDate(date);
                                    drawLabel(c, label, x, fixedPosition, pts, labelRotationAngleDegrees);
                                    labelCounter++;
                                }
                            }
                        }
                    }
                });

                //-> next thing we do is set the labels count
                //the formatter is only to calculate the width
                xAxis.setValueFormatter(new ValueFormatter() {

                    @Override
                    public String getFormattedValue(float value) {
                        // Label text from this formatter is never drawn, because drawLabels above
                        // supplies each date itself.
                        return "88.88.8888";
                    }
                });

                //we need to multiple by 2. each bar will have an "anchor" for the label
                //a complete date has 10 characters
                xAxis.setLabelCount((items.size() * 2) + 1, true);
            }

            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry _entry, Highlight highlight) {
                    // x equals the scan's index in items, because setBarData places scan i at x =
                    // i.
                    int entryIndex = (int)_entry.getX();
                    // The adapter position identifies the card (0-10) and is the key for its saved
                    // selection.
                    int pos = getAdapterPosition();

                    //save the index of the selected entry
                    selectedIndices.put(pos, entryIndex);
                    // The tapped scan is looked up in the adapter's current list, not taken from
                    // the entry.
                    BodyScanParsed item = items.get(entryIndex);

                    //item has to be bound, the chart data stays
                    BodyCheckBarsViewHolder.this.bindEntry(item, pos, false);
                }

                @Override
                public void onNothingSelected() {
                }
            });
        }

        @Override
        public void bind(BodyScanParsed item, int pos) {
            // SparseIntArray.get returns 0 for a missing key, so a card with no saved value shows
            // the first scan.
            int entryIndex = selectedIndices.get(pos);
            // Guards a list that shrank after the selection was saved; e.g. index 4 with three
            // scans falls back to 0, and the stored value is reset too.
            if(entryIndex >= items.size()) {
                entryIndex = 0;
                selectedIndices.put(pos, entryIndex);
            }

            //we use the index of the selected item and look for it in the list
            item = items.get(entryIndex);

            //with chart data
            bindEntry(item, pos, true);
        }

        /**
         * Fills the texts of one card position from the given scan. With initAnimated true it also
         * rebuilds the chart from every scan; bind does that, while the tap handler skips it so
         * the chart and its highlight stay.
         */
        private void bindEntry(BodyScanParsed item, int pos, boolean initAnimated) {

            // The date shown is the selected scan's, not the newest one's.
            dateView.setText(DateFormatUtils.formatDate(item.created));

            // Bodycheck positions 0-10: water, muscle mass, fat mass, visceral fat, overview, five
            // muscle-distribution cards (four limbs, then trunk), and weight.
            switch (pos) {
                case 0:
                    titleView.setText(R.string.water);
                    description = itemView.getContext().getString(R.string.bodyscan_water_descr);

                    // Legend 1 and value 1 hold the total and later slots hold the parts. A 0
                    // resource id or a 0 value hides that slot.
                    setLegends(R.string.water, R.string.icw, R.string.ecw, 0, 0);
                    setValueTexts(item.water, item.waterIcw, unitLabel, item.waterEcw, 0, 0);
                    if(initAnimated) {
                        // Two stacked segments per bar, icw at the bottom and ecw on top, colored
                        // bodyscanColor1 and 2.
                        setBarData(WATER_BARS_COUNT, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return barIndex == 0 ? scan.waterIcw : scan.waterEcw;
                            }
                        });
                    }

                    break;
                case 1:
                    titleView.setText(R.string.muscle_mass);
                    description = itemView.getContext().getString(R.string.bodyscan_muscle_mass_descr);
                    setLegends(R.string.muscle_mass, R.string.muscle_protein, R.string.muscle_water, 0, 0);
                    setValueTexts(item.muscle_mass, item.muscle_protein, unitLabel, item.muscle_water, 0, 0);
                    if(initAnimated) {
                        // Protein at the bottom, water on top, in the same colors as the water
                        // card.
                        setBarData(MUSCLE_MASS_BARS_COUNT, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return barIndex == 0 ? scan.muscle_protein : scan.muscle_water;
                            }
                        });
                    }

                    break;
                case 2:
                    titleView.setText(R.string.fat_mass);
                    description = itemView.getContext().getString(R.string.bodyscan_fat_mass_descr);
                    setLegends(R.string.fat_mass, R.string.essential_fat, R.string.fat_reserve, R.string.excessive_fat, 0);
                    setValueTexts(item.fat_mass, item.fat_essential, unitLabel, item.fat_reserve, item.fat_excessive, 0);
                    if(initAnimated) {
                        // Three segments: barIndex 0 and 1 pick essential and reserve, and any
                        // higher index returns excessive fat.
                        setBarData(FAT_MASS_BARS_COUNT, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                if(barIndex == 0) {
                                    return scan.fat_essential;
                                } else if(barIndex == 1) {
                                    return scan.fat_reserve;
                                } else {
                                    return scan.fat_excessive;
                                }
                            }
                        });
                    }
                    break;
                case 3:
                    titleView.setText(R.string.visceral_fat);
                    description = itemView.getContext().getString(R.string.bodyscan_visceral_descr);
                    setLegends(0, R.string.visceral_fat, 0,0, 0);
                    // Visceral fat sits in slot 2 with empty slots 1 and 3-5, so only the second
                    // row shows, followed by unitLabel.
                    setValueTexts(0, item.visceralFat, unitLabel,0, 0, 0);
                    if(initAnimated) {
                        setBarData(1, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return scan.visceralFat;
                            }
                        });
                    }
                    break;
                case 4:
                    titleView.setText(R.string.overall_view);
                    description = itemView.getContext().getString(R.string.bodyscan_overview_descr);

                    setLegends(R.string.weight, R.string.water, R.string.muscle_protein, R.string.passive_boy_tissue, R.string.fat_mass);
                    // The overview shares use "%" for slots 2-5, while the weight in slot 1 still
                    // gets unitLabel.
                    setValueTexts(item.weight, item.overviewWater, "%", item.overviewMuscle_protein, item.overviewPassive_boy_tissue, item.overviewFatMass);
                    if(initAnimated) {
                        // Four segments need a fourth color, which setBarData takes from
                        // altColor4; barIndex 3 and above return overviewFatMass.
                        setBarData(4, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                if(barIndex == 0) {
                                    return scan.overviewWater;
                                } else if(barIndex == 1) {
                                    return scan.overviewMuscle_protein;
                                } else if(barIndex == 2) {
                                    return scan.overviewPassive_boy_tissue;
                                } else
                                    return scan.overviewFatMass;
                            }
                        });
                    }
                    break;
                case 5:
                    // A fixed suffix per body segment is appended to the title, which also serves
                    // as the only legend.
                    String title = titleView.getContext().getString(R.string.muscle_distribution) + " (RA)";
                    titleView.setText(title);
                    description = itemView.getContext().getString(R.string.bodyscan_muscle_distr_descr);

                    setLegendTexts(title, "", "", "", "");
                    // Only value 1 shows, because the zeros hide every other row, so the empty
                    // unit is never printed.
                    setValueTexts(item.rightArmMuscles, 0, "", 0, 0, 0);
                    if(initAnimated) {
                        setBarData(1, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return scan.rightArmMuscles;
                            }
                        });
                    }
                    break;
                case 6:
                    title = titleView.getContext().getString(R.string.muscle_distribution) + " (LA)";
                    titleView.setText(title);
                    description = itemView.getContext().getString(R.string.bodyscan_muscle_distr_descr);

                    setLegendTexts(title, "", "", "", "");
                    setValueTexts(item.leftArmMuscles, 0, "", 0, 0, 0);
                    if(initAnimated) {
                        setBarData(1, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return scan.leftArmMuscles;
                            }
                        });
                    }
                    break;
                case 7:
                    title = titleView.getContext().getString(R.string.muscle_distribution) + " (LL)";
                    titleView.setText(title);
                    description = itemView.getContext().getString(R.string.bodyscan_muscle_distr_descr);

                    setLegendTexts(title, "", "", "", "");
                    setValueTexts(item.leftLegMuscles, 0, "", 0, 0, 0);
                    if(initAnimated) {
                        setBarData(1, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return scan.leftLegMuscles;
                            }
                        });
                    }
                    break;
                case 8:
                    title = titleView.getContext().getString(R.string.muscle_distribution) + " (RL)";
                    titleView.setText(title);
                    description = itemView.getContext().getString(R.string.bodyscan_muscle_distr_descr);

                    setLegendTexts(title, "", "", "", "");
                    setValueTexts(item.rightLegMuscles, 0, "", 0, 0, 0);
                    if(initAnimated) {
                        setBarData(1, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return scan.rightLegMuscles;
                            }
                        });
                    }
                    break;
                case 9:
                    title = titleView.getContext().getString(R.string.muscle_distribution) + " (T)";
                    titleView.setText(title);
                    description = itemView.getContext().getString(R.string.bodyscan_muscle_distr_descr);

                    setLegendTexts(title, "", "", "", "");
                    setValueTexts(item.trunkMuscles, 0, "", 0, 0, 0);
                    if(initAnimated) {
                        setBarData(1, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return scan.trunkMuscles;
                            }
                        });
                    }
                    break;
                case 10:
                    titleView.setText(R.string.weight);
                    description = itemView.getContext().getString(R.string.bodyscan_weight_descr);
                    // Weight card: one legend, one value and single-segment bars of each scan's
                    // weight.
                    setLegends(R.string.weight, 0, 0,0, 0);
                    setValueTexts(item.weight, 0, "",0, 0, 0);
                    if(initAnimated) {
                        setBarData(1, new BarValueSource() {
                            @Override
                            public float getValue(@NonNull BodyScanParsed scan, int barIndex) {
                                return scan.weight;
                            }
                        });
                    }
                    break;
            }
        }

        /**
         * Slot 1 always uses unitLabel and slots 2-5 use unit2. A value of exactly 0 counts as
         * absent and hides its row, so a real 0 measurement is not shown either.
         */
        private void setValueTexts(float v1, float v2, String unit2, float v3, float v4, float v5) {
            if(v1 != 0) {
                // One decimal in the default locale, e.g. 81.25 gives "81.3" before the unit.
                value1.setText(String.format("%.1f %s", v1, unitLabel));
                value1.setVisibility(View.VISIBLE);
            } else {
                value1.setVisibility(View.GONE);
            }

            if(v2 != 0) {
                value2.setText(String.format("%.1f %s", v2, unit2));
                value2.setVisibility(View.VISIBLE);
            } else {
                value2.setVisibility(View.GONE);
            }

            if(v3 != 0) {
                value3.setText(String.format("%.1f %s", v3, unit2));
                value3.setVisibility(View.VISIBLE);
            } else {
                value3.setVisibility(View.GONE);
            }

            if(v4 != 0) {
                value4.setText(String.format("%.1f %s", v4, unit2));
                value4.setVisibility(View.VISIBLE);
            } else {
                value4.setVisibility(View.GONE);
            }

            if(v5 != 0) {
                value5.setText(String.format("%.1f %s", v5, unit2));
                value5.setVisibility(View.VISIBLE);
            } else {
                value5.setVisibility(View.GONE);
            }
        }

        private void onInfoClick(View info) {
            openInfo();
        }

        private void openInfo() {
            if(infoListener != null) infoListener.onResult(titleView.getText().toString(), description, null);
        }

        /**
         * A resource id of 0 means no legend for that slot; the strings are resolved through
         * legend1's context.
         */
        private void setLegends(int s1, int s2, int s3, int s4, int s5) {
            String t1 = s1 != 0 ? legend1.getContext().getString(s1) : "";
            String t2 = s2 != 0 ? legend1.getContext().getString(s2) : "";
            String t3 = s3 != 0 ? legend1.getContext().getString(s3) : "";
            String t4 = s4 != 0 ? legend1.getContext().getString(s4) : "";
            String t5 = s5 != 0 ? legend1.getContext().getString(s5) : "";

            setLegendTexts(t1, t2, t3, t4, t5);
        }

        /**
         * An empty text hides the row with GONE instead of leaving a blank line.
         */
        private void setLegendTexts(String l1, String l2, String l3, String l4, String l5) {
            if(!l1.isEmpty()) {
                legend1.setText(l1);
                legend1.setVisibility(View.VISIBLE);
            } else {
                legend1.setVisibility(View.GONE);
            }

            if(!l2.isEmpty()) {
                legend2.setText(l2);
                legend2.setVisibility(View.VISIBLE);
            } else {
                legend2.setVisibility(View.GONE);
            }

            if(!l3.isEmpty()) {
                legend3.setText(l3);
                legend3.setVisibility(View.VISIBLE);
            } else {
                legend3.setVisibility(View.GONE);
            }

            if(!l4.isEmpty()) {
                legend4.setText(l4);
                legend4.setVisibility(View.VISIBLE);
            } else {
                legend4.setVisibility(View.GONE);
            }

            if(!l5.isEmpty()) {
                legend5.setText(l5);
                legend5.setVisibility(View.VISIBLE);
            } else {
                legend5.setVisibility(View.GONE);
            }
        }

        /**
         * Builds one stacked BarEntry per scan in items order, so a bar's x is its index in items,
         * and the Date stored as entry data feeds the axis labels.
         */
        private void setBarData(int bars, @NonNull BodyscanListAdapter.BarValueSource source) {
            final int size = items.size();
            ArrayList<BarEntry> values = new ArrayList<>(size);
            for(int i = 0; i<size; i++) {
                //each entry keeps its own array
                float[] valuesBars = new float[bars];
                BodyScanParsed entry = items.get(i);
                for(int j = 0; j<bars; j++) {
                    // E.g. on the water card with two scans, scan 0 becomes {icw0, ecw0} at x 0
                    // and scan 1 becomes {icw1, ecw1} at x 1.
                    valuesBars[j] = source.getValue(entry, j);
                }
                values.add(new BarEntry(i, valuesBars, entry.created));
            }

            //colors
            ArrayList<Integer> colors = new ArrayList<>(bars);
            // Colors follow segment order: bodyscanColor1-3, then altColor4 for a fourth. The
            // callers use at most four segments, and no color is added beyond that.
            for(int i = 0; i<bars; i++) {
                if(i == 0) {
                    colors.add(bodyscanColor1);
                } else if(i == 1) {
                    colors.add(bodyscanColor2);
                } else if(i == 2) {
                    colors.add(bodyscanColor3);
                } else if(i == 3) {
                    colors.add(altColor4);
                }
            }

            BarDataSet barDataSet = new BarDataSet(values, "");
            barDataSet.setDrawValues(false);
            barDataSet.setColors(colors);
            // Highlighted bars are drawn in light gray.
            barDataSet.setHighLightColor(Color.LTGRAY);
            if(bars < 3) {
                barDataSet.setValueTextColor(Color.WHITE);
            } else {
                barDataSet.setValueTextColor(Color.BLACK);
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<>(1);
            dataSets.add(barDataSet);

            BarData bodyscanData = new BarData(dataSets);
            // Setting new data replaces every bar at once, which is why the tap path skips it to
            // keep the highlight.
            chart.setData(bodyscanData);
        }
    }

    /**
     * Mode-0 card at position 2: a front body image tinted per segment, plus five value rows and
     * five category scales, one for each segment.
     */
    public class BodyscanIqBodyViewHolder extends RecyclerSelector.BaseItemHolder<BodyScanParsed> {

        TextView titleView = itemView.findViewById(R.id.title),
                 overallValue1 = itemView.findViewById(R.id.value_1),
                 overallValue2 = itemView.findViewById(R.id.value_2),
                 overallValue3 = itemView.findViewById(R.id.value_3),
                 overallValue4 = itemView.findViewById(R.id.value_4),
                 overallValue5 = itemView.findViewById(R.id.value_5);

        AppCompatImageView humanView = itemView.findViewById(R.id.human);

        BarProgressLayout bars1 = itemView.findViewById(R.id.bars1),
                          bars2 = itemView.findViewById(R.id.bars2),
                          bars3 = itemView.findViewById(R.id.bars3),
                          bars4 = itemView.findViewById(R.id.bars4),
                          bars5 = itemView.findViewById(R.id.bars5);

        @Keep
        public BodyscanIqBodyViewHolder(@NonNull ViewGroup parent, @LayoutRes int resource) {
            super(parent, resource);
            itemView.findViewById(R.id.info).setOnClickListener(this::onInfoClick);
        }

        /**
         * Overrides the one-argument bind, unlike the other detail holder, and reads selectedScan
         * rather than item.
         */
        @Override
        public void bind(BodyScanParsed item) {
            Context c = overallValue1.getContext();

            if(Build.VERSION.SDK_INT >= 21) {
                IconDrawable icArms = new IconDrawable(c, R.drawable.ic_human_body_front);
                // The part names must exist in the drawable; each part found is tinted on its own.
                BodyPartDrawable trunkDrawable = icArms.findPart("torso");
                BodyPartDrawable leftArmDrawable = icArms.findPart("left_arm");
                BodyPartDrawable rigthArmDrawable = icArms.findPart("right_arm");
                BodyPartDrawable leftLegDrawable = icArms.findPart("left_leg");
                BodyPartDrawable rigthLegDrawable = icArms.findPart("right_leg");

                final int trunkMusclesColorInt, leftArmMusclesColorInt, rightArmMusclesColorInt, leftLegMusclesColorInt, rightLegMusclesColorInt;

                // Manual scans have no categories, so every segment gets bodyscan_bar_color4.
                if(selectedScan.isManualData) {
                    trunkMusclesColorInt = ContextCompat.getColor(c, R.color.bodyscan_bar_color4) ;
                    leftArmMusclesColorInt = trunkMusclesColorInt;
                    rightArmMusclesColorInt = trunkMusclesColorInt;
                    leftLegMusclesColorInt = trunkMusclesColorInt;
                    rightLegMusclesColorInt = trunkMusclesColorInt;
                } else {
                    // Six colors indexed by category. Each muscle index must be 0-5, or colors.get
                    // throws an IndexOutOfBoundsException.
                    ArrayList<Integer> colors = new ArrayList<>(6);
                    colors.add(ContextCompat.getColor(c, R.color.bodyscan_bar_color1));
                    colors.add(ContextCompat.getColor(c, R.color.bodyscan_bar_color2));
                    colors.add(ContextCompat.getColor(c, R.color.bodyscan_bar_color3));
                    colors.add(ContextCompat.getColor(c, R.color.bodyscan_bar_color4));
                    colors.add(ContextCompat.getColor(c, R.color.bodyscan_bar_color5));
                    colors.add(ContextCompat.getColor(c, R.color.bodyscan_bar_color6));

                    //the color of each body part follows its muscle index
                    trunkMusclesColorInt = colors.get(selectedScan.trunkMusclesIndex);
                    leftArmMusclesColorInt = colors.get(selectedScan.leftArmMusclesIndex);
                    rightArmMusclesColorInt = colors.get(selectedScan.rightArmMusclesIndex);
                    leftLegMusclesColorInt = colors.get(selectedScan.leftLegMusclesIndex);
                    rightLegMusclesColorInt = colors.get(selectedScan.rightLegMusclesIndex);
                }

                trunkDrawable.setTint(trunkMusclesColorInt);
                leftArmDrawable.setTint(leftArmMusclesColorInt);
                rigthArmDrawable.setTint(rightArmMusclesColorInt);
                leftLegDrawable.setTint(leftLegMusclesColorInt);
                rigthLegDrawable.setTint(rightLegMusclesColorInt);

                // The tinted drawable replaces whatever image the view showed before, so each bind
                // starts fresh.
                humanView.setImageDrawable(icArms);
            } else {
                humanView.setImageResource(R.drawable.ic_human_body_front);
            }

            // Two decimals here, unlike one on the other cards. Row order is trunk, right arm,
            // left arm, right leg, left leg, matching bars1 to bars5.
            overallValue1.setText(String.format("%.2f %s", selectedScan.trunkMuscles, unitLabel));
            overallValue2.setText(String.format("%.2f %s", selectedScan.rightArmMuscles, unitLabel));
            overallValue3.setText(String.format("%.2f %s", selectedScan.leftArmMuscles, unitLabel));
            overallValue4.setText(String.format("%.2f %s", selectedScan.rightLegMuscles, unitLabel));
            overallValue5.setText(String.format("%.2f %s", selectedScan.leftLegMuscles, unitLabel));

            if(selectedScan.isManualData) {
                //we hide the bars and make the values bold
                bars1.setVisibility(View.INVISIBLE);
                bars2.setVisibility(View.INVISIBLE);
                bars3.setVisibility(View.INVISIBLE);
                bars4.setVisibility(View.INVISIBLE);
                bars5.setVisibility(View.INVISIBLE);

                overallValue1.setTypeface(Typeface.DEFAULT_BOLD);
                overallValue2.setTypeface(Typeface.DEFAULT_BOLD);
                overallValue3.setTypeface(Typeface.DEFAULT_BOLD);
                overallValue4.setTypeface(Typeface.DEFAULT_BOLD);
                overallValue5.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Each scale highlights the same category index that chose its segment's tint.
                bars1.setSelectedBarIndex(selectedScan.trunkMusclesIndex);
                bars2.setSelectedBarIndex(selectedScan.rightArmMusclesIndex);
                bars3.setSelectedBarIndex(selectedScan.leftArmMusclesIndex);
                bars4.setSelectedBarIndex(selectedScan.rightLegMusclesIndex);
                bars5.setSelectedBarIndex(selectedScan.leftLegMusclesIndex);

                // Made visible again because the manual branch leaves them INVISIBLE, and this
                // holder can next be bound with measured data.
                bars1.setVisibility(View.VISIBLE);
                bars2.setVisibility(View.VISIBLE);
                bars3.setVisibility(View.VISIBLE);
                bars4.setVisibility(View.VISIBLE);
                bars5.setVisibility(View.VISIBLE);

                // Regular typeface is restored because the manual branch sets bold on these rows.
                overallValue1.setTypeface(Typeface.DEFAULT);
                overallValue2.setTypeface(Typeface.DEFAULT);
                overallValue3.setTypeface(Typeface.DEFAULT);
                overallValue4.setTypeface(Typeface.DEFAULT);
                overallValue5.setTypeface(Typeface.DEFAULT);
            }
        }

        private void onInfoClick(View info) {
            openInfo();
        }

        private void openInfo() {
            // The description is always the muscle-distribution text. The title is whatever the
            // layout holds, because bind never sets it.
            if(infoListener != null) infoListener.onResult(titleView.getText().toString(), itemView.getContext().getString(R.string.bodyscan_muscle_distr_descr), null);
        }
    }

    /**
     * One row per scan in history mode showing its date; tapping a row makes that scan the
     * selected one.
     */
    public class BodyCheckHistoryViewHolder extends RecyclerSelector.BaseItemHolder<BodyScanParsed> {

        TextView dateView = itemView.findViewById(R.id.date);

        @Keep
        public BodyCheckHistoryViewHolder(@NonNull ViewGroup parent, @LayoutRes int resource) {
            super(parent, resource);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive after the mode has left history are ignored.
                    if(mode == HISTORY_MODE) {
                        //in history mode the item holder notifies the adapter
                        int adapterPosition = getAdapterPosition();
                        // This handler neither changes mode nor notifies the adapter; mode-0 cards
                        // read the new selectedScan once the mode changes and they rebind.
                        selectedScan = items.get(adapterPosition);
                        if(itemClickListener != null) itemClickListener.onItemClick(selectedScan, adapterPosition, v, null);
                    }
                }
            });
        }

        @Override
        public void bind(BodyScanParsed item) {
            // Each row shows only its scan's created date, formatted by DateFormatUtils.
            dateView.setText(DateFormatUtils.formatDate(item.created));
        }

    }
}
