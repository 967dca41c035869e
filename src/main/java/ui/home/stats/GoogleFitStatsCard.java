/*
 * Shows Google Fit data on a home stats card. bindStats converts the latest activity into a
 * StreamItem and lists the enabled stats in a two-column grid. updateValues fills in the title,
 * icon and summary of each calendar event not yet processed. SyncFlags read from preferences in
 * initConfig decide which rows and summary parts appear.
 */
package ui.home.stats;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.api.model.StreamItemType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import app.profile.fields.ProfileField;
import app.session.UserSession;
import app.settings.ui.DotTextAdapter;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.workout.model.SyncFlags;

import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.sport.GfitSportType;
import calendar.CalendarEvent;

import app.settings.AppSettings;

public class GoogleFitStatsCard extends ActivityStatsCard {

    private RecyclerView recyclerView;

    /**
     * Set by initConfig during the base constructor; with no initializer here, the later field
     * setup leaves it in place.
     */
    private SyncFlags config;
    /**
     * Built on the first bindStats and reused afterwards, so the grid is set up only once.
     */
    private RecyclerSelector<CharSequence, DotTextAdapter.DotTextViewHolder> gridAdapter;

    public GoogleFitStatsCard(Resources resources, int colorRes, UserSession unitSource, ViewGroup container, LayoutInflater inflater, AppSettings settings,
                              StatsCardListener listener) {
        super(resources, settings, colorRes, unitSource, container, inflater, R.layout.fragment_home_content_timer_gfit, R.id.gfit_frame, listener);
    }

    /**
     * Adds a "Label: value units" row with a bold label, but only when condition holds and value
     * is above zero.
     */
    private void appendStat(boolean condition, int value, Context context, int res, String val, String units, ArrayList<CharSequence> list) {
        if (condition && value > 0) {
            SpannableStringBuilder stat = new SpannableStringBuilder(context.getString(res));
            SpanUtils.makeBold(stat);
            stat.append(": ");
            stat.append(val);
            // With empty units, no trailing space is added.
            if (!units.isEmpty()) {
                stat.append(" ");
                stat.append(units);
            }

            list.add(stat);
        }
    }

    @Override
    protected void bindStats() {
        // Stays null when there is no activity, and the null goes to the adapter or setItems as
        // is.
        ArrayList<CharSequence> data = null;

        if (activity != null) {
            // recyclerView comes from onViewInflated, so bindStats needs the card's view inflated,
            // as refresh ensures.
            Context context = recyclerView.getContext();
            data = new ArrayList<>();
            StreamItem si = new StreamItem();
            activity.toStreamItem(si, StreamItemType.import_gfit, config.locationSynced, config.caloriesSynced);

            // Rows follow a fixed order, each gated by its flag and a positive int value. A float
            // is truncated first, so a 0.7 km distance becomes 0 and its row is skipped.
            appendStat(config.locationSynced, si.woDurationSec, context, R.string.duration,
                    DateTimeUtils.formatDurationWithUnits(si.woDurationSec, getHourLabel(), getMinuteLabel()), "", data);
            appendStat(config.caloriesSynced, (int) si.woDistance, context, R.string.distance,
                    String.format(Locale.ROOT, "%.2f", si.woDistance), "km", data);
            appendStat(config.speedSynced, (int) si.woSpeed, context, R.string.speed,
                    String.format(Locale.ROOT, "%.2f", si.woSpeed), "km/h", data);
            appendStat(config.locationSynced && config.caloriesSynced, (int) si.woPace, context, R.string.pace,
                    DateTimeUtils.formatDurationHms(si.woPace), "min/km", data);
            appendStat(config.heartRateSynced, si.woSteps, context, R.string.steps,
                    String.valueOf(si.woSteps), "", data);
            appendStat(config.paceSynced, si.woCalories, context, R.string.calories,
                    String.valueOf(si.woCalories), "Kcal", data);
            appendStat(config.distanceSynced, si.woHeartbeat, context, R.string.hearth_rate,
                    String.valueOf(si.woHeartbeat), "", data);
        }
        if (gridAdapter == null) {
            Context context = recyclerView.getContext();
            DotTextAdapter adapter = new DotTextAdapter(context, unitSource.context, data);
            // Two columns, so rows fill pairwise left to right.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridAdapter = new RecyclerSelector<>(recyclerView, adapter, false, false, gridLayoutManager);
        } else {
            // Later binds only swap the items in the existing adapter.
            gridAdapter.setItems(data);
        }
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Looked up after the base class wires the share and calendar buttons.
        recyclerView = view.findViewById(R.id.values);
    }

    @Override
    public void initConfig() {
        // Reads the same Google Fit setting names that ActivityImportFragment uses to build its
        // connector.
        config = new SyncFlags(settings.getPreferences(), ProfileField.gfitSettingNames());
    }

    @Override
    public void updateValues(List<CalendarEvent> events) {
        for (CalendarEvent e : events) {
            // Each event is formatted once. activityType is overwritten with the display title, so
            // a second pass would feed that title back into fromValue.
            if (e.processed) {
                continue;
            }
            e.processed = true;
            SpannableStringBuilder title;

            // Without this flag the icon falls back to unknown and the title holds only the time
            // part.
            if (config.stepsSynced) {
                GfitSportType res = GfitSportType.fromValue(e.activityType);
                e.activityType = res.getTitle(resources);

                e.iconRes = res.getValue();
                title = new SpannableStringBuilder(e.activityType);
            } else {
                e.iconRes = GfitSportType.unknown.iconRes;
                title = new SpannableStringBuilder();
            }
            // The time is added after a colored dash, and only when it is set.
            if (!EmptyUtils.isUnset(e.time)) {
                title.append(getDashSeparator()).append(DateTimeUtils.formatTime(e.time));
            }
            e.title = title;

            // The summary starts with the duration; each enabled part with a positive value adds a
            // colored pipe, the number and its label.
            SpannableStringBuilder details = new SpannableStringBuilder(DateTimeUtils.formatDurationWithUnits(e.durationSec, getHourLabel(), getMinuteLabel()));
            if (config.paceSynced && e.calories > 0) {
                details.append(getPipeSeparator())
                        .append(String.format(Locale.ROOT, "%.0f", e.calories))
                        .append(" ")
                        .append(getKcalLabel());
            }
            if (config.caloriesSynced && e.distanceMeters > 0) {
                details.append(getPipeSeparator())
                        .append(String.format(Locale.ROOT, "%.2f", e.distanceMeters / 1000f))
                        .append(" ")
                        .append(getDistanceLabel());
            }
            if (config.heartRateSynced && e.steps > 0) {
                details.append(getPipeSeparator())
                        .append(String.format(Locale.ROOT, "%.0f", e.steps))
                        .append(" ")
                        .append(getStepsLabel());
            }
            e.summary = details;
        }
    }
}
