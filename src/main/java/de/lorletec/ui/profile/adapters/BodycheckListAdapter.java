/*
 * Shows body analyses in one of two modes. In summary mode, the rows follow a fixed list of view
 * types: score, mass, an optional matrix and history. Every one of those rows is bound to
 * selectedItem, and there are no rows while nothing is selected. In detail mode there is one list
 * row per analysis. Tapping a row selects that analysis and switches back to summary mode.
 * setItems picks the first analysis and reports it to the click listener, unless detail mode is
 * on. Info clicks from the holders all go through showInfo to the StreamCallback.
 */
package de.lorletec.ui.profile.adapters;

import app.profile.model.BodyAnalysis;
import app.profile.stream.BodyCheckHistoryDecoration;
import app.profile.stream.StreamCallback;
import app.elletix.ElleTixHolder;
import app.feed2.DateFormatUtils;
import app.session.UserSession;
import app.ui.AutoSizeTextHelper;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.AppConfig;
import de.lorletec.common.views.BodyscanHuman;
import de.lorletec.common.views.recyclerView.PrefetchLayoutManager;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.List;

public class BodycheckListAdapter extends RecyclerSelector.AdapterBase<BodyAnalysis, RecyclerSelector.BaseViewHolder> {

    /**
     * The analysis that every summary row shows. setItems sets it to the first item, and tapping a
     * row in detail mode sets it to that row's item; detail mode leaves it unchanged.
     */
    private BodyAnalysis selectedItem;
    /**
     * When true, the adapter lists every item with view type 4. When false, it shows the summary
     * rows from itemTypes for selectedItem.
     */
    private boolean detailMode;
    /**
     * Receives info texts (title, description, unit) and share clicks. When it is null, those
     * clicks do nothing.
     */
    private StreamCallback infoListener;

    /**
     * Pixel sizes of the BMI scale, set once from screen width and density: the gap before the
     * first segment and the width of each of its six segments.
     */
    private final float barSpacing;
    private final float barWidth;

    /**
     * iconMargin (12dp) is subtracted so the matrix marker is placed by its centre; barMargin
     * (32dp) is the top band of the matrix area kept out of the grid.
     */
    private int iconMargin;
    private int barMargin;

    /**
     * View types of the summary rows in display order. Each also serves as that row's stable item
     * id.
     */
    private final ArrayList<Integer> itemTypes;

    public BodycheckListAdapter(Context context, UserSession userSession, StreamCallback infoListener) {
        // No single layout is given here; onCreateViewHolder inflates a layout per view type.
        super(-1);
        this.infoListener = infoListener;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels per dp, used to turn the dp constants below into pixels.
        float density = ViewUtils.dpToPx(dm, 1);

        iconMargin = (int) (12f * density);
        barMargin = (int) (32f * density);
        // Screen width less 56dp, split over six segments. For example, a 1080px screen at density
        // 3 gives (1080 - 168) / 6 = 152px per segment.
        barWidth = (ViewUtils.getScreenWidth(context) - 56f * density) / 6f;
        barSpacing = 4f * density;

        itemTypes = new ArrayList<>();

        itemTypes.add(0);
        itemTypes.add(1);
        // The matrix row (type 2) is added only when the bodycheck is enabled and the session does
        // not disable the matrix. A null or not-ready session counts as not disabling it.
        if (AppConfig.bodycheckEnabled &&
                (userSession == null || !userSession.context.isReady() || !userSession.context.settings.disableBodycheckMatrix)) {
            itemTypes.add(2);
        }
        itemTypes.add(3);
    }

    /**
     * Sends the title's current text, the resolved description string and the unit to the
     * listener. Holders pass an empty unit.
     */
    private void showInfo(TextView title, @StringRes int desc, String unit) {
        if(infoListener != null) {
            Context context = title.getContext();
            String titleString = title.getText().toString();
            String descString = context.getString(desc);

            infoListener.onResult(titleString, descString, unit);
        }
    }

    public BodyAnalysis getSelectedItem() {
        return selectedItem;
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1, the mass row, has no case of its own and is built by the default branch, like
        // any other unlisted type.
        switch (viewType) {
            case 0:
                return new BodyCheckScoreViewHolder(parent, R.layout.view_bodycheck_score);
            case 2:
                return new BodyCheckMatrixViewHolder(parent, R.layout.view_bodycheck_matrix);
            case 3:
                return new BodyCheckHistoryViewHolder(parent, R.layout.view_bodycheck_history);
            case 4:
                return new BodyCheckListViewHolder(parent, R.layout.view_bodycheck_list);
            default:
                return new BodyCheckMassViewHolder(parent, R.layout.view_bodycheck_mass);
        }
    }

    @Override
    public void setItems(List<BodyAnalysis> items) {
        this.items = items;
        if(EmptyUtils.isEmpty(items)) {
            detailMode = true;
        } else if(!detailMode) {
            selectedItem = this.items.get(0);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(selectedItem, 0, null, null);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(detailMode) {
            return super.getItemCount();
        }

        // With no selection, summary mode shows zero rows rather than rows with nothing to bind.
        return selectedItem == null ? 0 : itemTypes.size();
    }

    @Override
    public long getItemId(int position) {
        if(detailMode) {
            return position;
        }

        // The view type doubles as the id, so for example the history row keeps id 3 whichever
        // analysis is selected.
        return itemTypes.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (detailMode) {
            return 4;
        }

        return itemTypes.get(position);
    }

    @Override
    public BodyAnalysis getItem(int position) {
        if (detailMode) {
            return items.get(position);
        }

        // Every summary position returns the same selected analysis; the row's view type decides
        // what part of it is shown.
        return selectedItem;
    }

    /**
     * Returns whether detail mode was on, so the caller can tell if this call changed anything.
     */
    public boolean collapseDetailMode() {
        if (detailMode) {
            setDetailMode(false);
            return true;
        }
        return false;
    }

    public void setDetailMode(boolean mode) {
        // Skips the full refresh when the mode does not change.
        if (detailMode == mode) {
            return;
        }

        detailMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Shows the BMI value placed over a six-segment scale, the kg/kcal bars handled by
     * ElleTixHolder, and muscle and fat mass per body part.
     */
    public class BodyCheckMassViewHolder extends RecyclerSelector.BaseItemHolder<BodyAnalysis> {

        TextView bmiValue;
        TextView muscleDistrTitle;
        TextView fatDistrTitle;

        TextView bmiValue1;
        TextView bmiValue2;
        TextView bmiValue3;
        TextView bmiValue4;
        TextView bmiValue5;
        TextView bmiValue6;
        View bmiBars1;
        View bmiBars2;
        View bmiBars3;
        View bmiBars4;
        View bmiBars5;

        private ElleTixHolder bmiBarsHelper;

        BodyscanHuman muscleHuman;
        BodyscanHuman fatHuman;

        @Keep
        public BodyCheckMassViewHolder(ViewGroup parent, @LayoutRes int resLayout) {
            super(parent, resLayout);

            muscleDistrTitle = itemView.findViewById(R.id.muscle_distr_title);
            itemView.findViewById(R.id.muscle_distr_info).setOnClickListener(this::onMuscleInfoClick);

            fatDistrTitle = itemView.findViewById(R.id.fat_distr_title);
            itemView.findViewById(R.id.fat_distr_info).setOnClickListener(this::onFatInfoClick);

            itemView.findViewById(R.id.share_button).setOnClickListener(this::onShareClick);

            bmiValue = itemView.findViewById(R.id.bmi_value);

            muscleHuman = itemView.findViewById(R.id.human);
            fatHuman = itemView.findViewById(R.id.human_fat);

            bmiValue1 = itemView.findViewById(R.id.bmi_value1_2);
            bmiValue2 = itemView.findViewById(R.id.bmi_value2_2);
            bmiValue3 = itemView.findViewById(R.id.bmi_value3_2);
            bmiValue4 = itemView.findViewById(R.id.bmi_value4_2);
            bmiValue5 = itemView.findViewById(R.id.bmi_value5_2);
            bmiValue6 = itemView.findViewById(R.id.bmi_value6_2);

            bmiBars1 = itemView.findViewById(R.id.bmi_bars1);
            bmiBars2 = itemView.findViewById(R.id.bmi_bars2);
            bmiBars3 = itemView.findViewById(R.id.bmi_bars3);
            bmiBars4 = itemView.findViewById(R.id.bmi_bars4);
            bmiBars5 = itemView.findViewById(R.id.bmi_bars5);

            Resources resources = parent.getContext().getResources();
            // The helper gets the whole item view, the kg and kcal unit labels and the info
            // listener; bind passes it each item.
            bmiBarsHelper = new ElleTixHolder(itemView, resources.getString(R.string.kg_capital), resources.getString(R.string.kcal_capital), infoListener);

            // Fits the six scale labels to a single line each.
            AutoSizeTextHelper.autoSizeSingleLine(bmiValue1,bmiValue2,bmiValue3,bmiValue4,bmiValue5,bmiValue6);
        }

        private void onMuscleInfoClick(View v) {
            showMuscleDistrInfo();
        }

        private void onFatInfoClick(View v) {
            showFatDistrInfo();
        }

        private void onShareClick(View v) {
            shareData();
        }

        private void showMuscleDistrInfo() {
            showInfo(muscleDistrTitle, R.string.muscle_distr_desc, "");
        }

        private void showFatDistrInfo() {
            showInfo(fatDistrTitle, R.string.fat_distr_desc, "");
        }

        private void updateBmi(BodyAnalysis item) {
            // The label shows the rounded BMI before clamping, so 52.3 reads 52 even though the
            // marker sits at 50.
            bmiValue.setText(String.valueOf(Math.round(item.body_mass_index)));

            // The clamp writes back into the item itself, keeping the marker within the scale from
            // 10 to 50.
            if (item.body_mass_index < 10f) {
                item.body_mass_index = 10f;
            } else if (item.body_mass_index > 50f) {
                item.body_mass_index = 50f;
            }

            // Pick the bar segment the BMI falls into, its lower bound and its value range
            int index;
            float minValue = 10f;
            float barRange;
            if (item.body_mass_index < 18.5) {
                index = 0;
                barRange = 8.4f;
            } else if (item.body_mass_index < 25f) {
                index = 1;
                minValue = 18.5f;
                barRange = 6.4f;
            } else {
                barRange = 4.9f;
                if (item.body_mass_index < 30f) {
                    index = 2;
                    minValue = 25f;
                } else if (item.body_mass_index < 35f) {
                    index = 3;
                    minValue = 30f;
                } else if (item.body_mass_index < 40f) {
                    index = 4;
                    minValue = 35f;
                } else {
                    index = 5;
                    minValue = 40f;
                    // The last segment covers 40 to 50, so a clamped 50 lands at the end of the
                    // sixth segment.
                    barRange = 10f;
                }
            }

            // The offset within the segment is proportional to BMI. For example, BMI 27 falls in
            // segment 2, 25 to 30 with range 4.9. With 152px segments and a 12px gap, the offset
            // is 2 * 152 / 4.9 ≈ 62px, and the margin is round(12 + 304 + 62.04) = 378px.
            float offset = (item.body_mass_index - minValue) * (barWidth / barRange);
            int roundedMargin = Math.round(barSpacing + (index * barWidth + offset));

            // Moves the BMI label along the scale by its start margin. This needs the label's
            // parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bmiValue.getLayoutParams();
            params.setMarginStart(roundedMargin);
            bmiValue.setLayoutParams(params);
        }

        @Override
        public void bind(BodyAnalysis item) {
            // The BMI and bars use the bound item, and the body figures read selectedItem; getItem
            // returns selectedItem for summary rows, so these are the same analysis.
            updateBmi(item);
            bmiBarsHelper.bind(item);

            muscleHuman.setBody(selectedItem.trunk_lean_mass);
            muscleHuman.setLeftArm(selectedItem.left_arm_lean_mass, R.string.arm_r);
            muscleHuman.setRightArm(selectedItem.right_arm_lean_mass, R.string.arm_l);
            muscleHuman.setLeftLeg(selectedItem.left_leg_lean_mass, R.string.leg_r);
            muscleHuman.setRightLeg(selectedItem.right_leg_lean_mass, R.string.leg_l);

            fatHuman.setBody(selectedItem.trunk_fat_mass);
            fatHuman.setLeftArm(selectedItem.left_arm_fat_mass, R.string.arm_r);
            fatHuman.setRightArm(selectedItem.right_arm_fat_mass, R.string.arm_l);
            fatHuman.setLeftLeg(selectedItem.left_leg_fat_mass, R.string.leg_r);
            fatHuman.setRightLeg(selectedItem.right_leg_fat_mass, R.string.leg_l);
        }

        /**
         * The share button does not build anything itself; it only calls onReset on the listener.
         */
        private void shareData() {
            if (infoListener != null) {
                infoListener.onReset();
            }
        }
    }

    /**
     * Places a marker on a 3 by 3 body-type grid from the selected analysis's x and y axis values.
     */
    public class BodyCheckMatrixViewHolder extends RecyclerSelector.BaseItemHolder<BodyAnalysis> {

        ImageView centerView;
        ViewGroup rootView;

        /**
         * Pixel size of one grid cell, recomputed on each layout of the area.
         */
        private int axisXPosition;
        private int axisYPosition;

        @Keep
        public BodyCheckMatrixViewHolder(ViewGroup parent, @LayoutRes int resLayout) {
            super(parent, resLayout);

            centerView = itemView.findViewById(R.id.center);
            rootView = itemView.findViewById(R.id.root);

            // Each layout of the area places the marker by the axis values of selectedItem; bind
            // shows or hides it for the item bound.
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                private void applyLayoutParams(ConstraintLayout.LayoutParams params) {
                    centerView.setLayoutParams(params);
                }

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Cells are a third of the width and a third of the height below barMargin. Y
                    // is inverted, so 3 is the top. For example, 900x932px with barMargin 96 gives
                    // cells of 300 and 278. Axis values (1.5, 2) then place the marker at left 450
                    // - 36 = 414 and top 278 - 36 + 96 = 338.
                    axisXPosition = (right - left) / 3;
                    axisYPosition = (bottom  - top - barMargin) / 3;

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) centerView.getLayoutParams();
                    // Reads selectedItem rather than the bound item.
                    int leftMargin = (int) (selectedItem.body_type_analysis_axis_x * axisXPosition - iconMargin);
                    int topMargin =  (int) ((3f - selectedItem.body_type_analysis_axis_y) * axisYPosition - iconMargin + barMargin);
                    params.leftMargin = leftMargin;
                    params.topMargin = topMargin;

                    // The new params are applied in a post, after the layout pass that raised this
                    // callback.
                    centerView.post(() -> applyLayoutParams(params));
                }
            });
        }

        @Override
        public void bind(BodyAnalysis item) {
            // Both axes at zero hides the marker. Otherwise it shows, and the area is laid out
            // again to place it for this item.
            if (item.body_type_analysis_axis_x == 0 && item.body_type_analysis_axis_y == 0) {
                centerView.setVisibility(View.GONE);
            } else {
                centerView.setVisibility(View.VISIBLE);
                rootView.requestLayout();
            }
        }
    }

    /**
     * Shows the health score as a progress bar and a value label, coloured by score band.
     */
    public class BodyCheckScoreViewHolder extends RecyclerSelector.BaseItemHolder<BodyAnalysis> {

        ProgressBar progressBar;
        TextView progressValueView;
        TextView titleView;

        @Keep
        public BodyCheckScoreViewHolder(ViewGroup parent, @LayoutRes int resLayout) {
            super(parent, resLayout);
            progressBar = itemView.findViewById(R.id.hs_progress);
            titleView = itemView.findViewById(R.id.title);
            progressValueView = itemView.findViewById(R.id.hs_progress_val);

            itemView.findViewById(R.id.health_score_info).setOnClickListener(this::onInfoClick);
        }

        private void onInfoClick(View v) {
            showHealthScoreInfo();
        }

        private void showHealthScoreInfo() {
            showInfo(titleView, R.string.health_score_desc, "");
        }

        @Override
        public void bind(BodyAnalysis item) {
            final float value = item.getHealthScore();
            // The bar takes the rounded score, so 62.5 becomes 63.
            progressBar.setProgress(Math.round(value));

            // Starts the value label's text at the score's share of the label width once it has a
            // width, then removes itself. (right - left) / 100 is integer division: a 350px label
            // gives 3px per point, so 62.5 pads 187px.
            progressValueView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                        int oldRight, int oldBottom) {
                    if (right <= left) {
                        return;
                    }
                    progressValueView.removeOnLayoutChangeListener(this);
                    progressValueView.setPaddingRelative(
                            (int) ((right - left) / 100 * value), 0, 0, 0);
                }
            });
            // Shows the float as it stands, for example "62.5" or "70.0".
            progressValueView.setText("" + value);

            // Assumes the bar's progress drawable is a LayerDrawable with a layer whose id is
            // android.R.id.progress.
            LayerDrawable drawable = (LayerDrawable) progressBar.getProgressDrawable();
            Drawable d = drawable.findDrawableByLayerId(android.R.id.progress);
            // Red below 30, yellow from 30 to under 70, green from 70 up.
            if (value < 30f) {
                TintUtils.tintDrawableByRes(d, R.color.hr_zone_red, itemView.getContext());
            } else if (value < 70) {
                TintUtils.tintDrawableByRes(d, R.color.hr_zone_yellow, itemView.getContext());
            } else {
                TintUtils.tintDrawableByRes(d, R.color.hr_zone_green, itemView.getContext());
            }
        }
    }

    /**
     * Shows every analysis of the adapter, not only the selected one, in a horizontal
     * HistoryListAdapter list.
     */
    public class BodyCheckHistoryViewHolder extends RecyclerSelector.BaseItemHolder<BodyAnalysis> {
        RecyclerView historyList;

        private RecyclerSelector<BodyAnalysis, HistoryListAdapter.ViewHolder> historyController;
        /**
         * This adapter's list that the history shows.
         */
        private List<BodyAnalysis> historyItems;

        @Keep
        public BodyCheckHistoryViewHolder(ViewGroup parent, @LayoutRes int resLayout) {
            super(parent, resLayout);

            historyList = itemView.findViewById(R.id.history);

            // A horizontal list with a fixed item width from bodycheck_history_width, prefetching
            // one item ahead.
            PrefetchLayoutManager manager = new PrefetchLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false);
            manager.setItemSize(ViewUtils.getDimension(parent.getResources(), R.dimen.bodycheck_history_width));
            manager.setPrefetchCount(1);

            // The history list is built from this adapter's items when the holder is created, and
            // again in bind once setItems has given another list.
            HistoryListAdapter adapter = new HistoryListAdapter(new ArrayList<>(items));
            // Keeps the list object that the history was built from, so bind can detect a new
            // list.
            historyItems = items;
            historyController = new RecyclerSelector<>(historyList, adapter, false, false, manager);

            // The decoration is built for this adapter instance and has to be replaced whenever
            // the adapter is.
            historyList.addItemDecoration(new BodyCheckHistoryDecoration(parent.getContext(), adapter));
        }

        @Override
        public void bind(BodyAnalysis item) {
            // The lists are compared by reference. Passing the same list object to setItems again
            // keeps the old history, even if its contents changed.
            if (historyItems != items) {
                HistoryListAdapter adapter = new HistoryListAdapter(new ArrayList<>(items));
                historyItems = items;
                historyController.setup(historyList, adapter, false, false, historyController.layoutManager);

                // Replaces the decoration at index 0, the one added in the constructor, with one
                // for the new adapter.
                historyList.removeItemDecorationAt(0);
                historyList.addItemDecoration(new BodyCheckHistoryDecoration(itemView.getContext(), adapter));
            }
        }
    }

    /**
     * One row per analysis in detail mode, showing its date and health score.
     */
    public class BodyCheckListViewHolder extends RecyclerSelector.BaseItemHolder<BodyAnalysis> {

        TextView dateView;
        TextView hsView;

        @Keep
        public BodyCheckListViewHolder(ViewGroup parent, @LayoutRes int resLayout) {
            super(parent, resLayout);

            dateView = itemView.findViewById(R.id.date);
            hsView = itemView.findViewById(R.id.hs);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do something only in detail mode. A tap selects the row's analysis,
                    // returns to summary mode, refreshes, and reports the click with the row's
                    // view.
                    if (detailMode) {
                        detailMode = false;
                        int position = getAdapterPosition();
                        selectedItem = items.get(position);
                        notifyDataSetChanged();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(selectedItem, position, v, null);
                        }
                    }
                }
            });
        }

        @Override
        public void bind(BodyAnalysis item) {
            // The score is shown unrounded as float text, unlike the rounded progress bar.
            dateView.setText(DateFormatUtils.formatDateTime(item.created));
            hsView.setText(String.valueOf(item.getHealthScore()));
        }
    }

}
