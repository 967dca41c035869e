/*
 * Stats card for activities typed by RuntasticSportType. addActivity groups activities by their
 * start of day in the app time zone. bindStats fills the duration, calories, distance and pace
 * cells for the current activity and hides any cell the MetricFilter turns off. updateValues turns
 * calendar events into titles and subtitles using the same filter. initConfig must run before
 * bindStats or updateValues, since both read displaySettings, which is null until then.
 */
package ui.home.stats;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calendar.CalendarEvent;
import app.sport.RuntasticSportType;
import app.profile.fields.ProfileField;
import app.session.UserSession;
import app.settings.AppSettings;
import app.ui.AutoSizeTextHelper;
import app.ui.DateFormats;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.workout.model.MetricFilter;

import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RuntasticTimerFragment extends ActivityStatsCard {
    private ViewGroup frameView;
    private TextView durationValue;
    private TextView durationTitle;
    private TextView caloriesValue;
    private TextView caloriesTitle;
    private TextView distanceValue;
    private TextView distanceTitle;
    private TextView paceValue;
    private TextView paceTitle;

    /**
     * Holds which metrics to show, read from preferences in initConfig; null before that.
     */
    private MetricFilter displaySettings;

    public RuntasticTimerFragment(Resources resources, int sessionUnitSource, UserSession userSession, ViewGroup container, LayoutInflater inflater, AppSettings settings, StatsCardListener listener) {
        super(resources, settings, sessionUnitSource, userSession, container, inflater, R.layout.fragment_home_content_timer_runtastic, R.id.runtastic_frame, listener);
    }

    // Collects activities keyed by the normalized date they occurred on.
    public void addActivity(UserActivity activity) {
        if (activity == null) {
            return;
        }
        Date occurredAt = activity.getOccurredAtSafe();
        if (occurredAt == null) {
            return;
        }
        // Truncating to start of day in DateFormats.TIME_ZONE gives activities at 08:00 and 21:30
        // on the same day one key. The device zone could split or merge days.
        Calendar calendar = Calendar.getInstance(DateFormats.TIME_ZONE);
        calendar.setTime(occurredAt);
        DateTimeUtils.setStartOfDay(calendar);
        Date day = calendar.getTime();
        List<UserActivity> list;
        // The map is created lazily; while it is null no list can exist, so a new list is always
        // put for this day.
        if (activitiesByDate == null) {
            activitiesByDate = new HashMap<>();
            list = new ArrayList<>();
            activitiesByDate.put(day, list);
        } else {
            list = activitiesByDate.get(day);
            if (list == null) {
                list = new ArrayList<>();
                activitiesByDate.put(day, list);
            }
        }
        // Activities are appended in call order, and duplicates are not filtered out.
        list.add(activity);
    }

    @Override
    public void initConfig() {
        this.displaySettings = new MetricFilter(settings.getPreferences(), ProfileField.runtasticSettingNames());
    }

    @Override
    protected void bindStats() {
        // Without a current activity the whole frame is hidden and no cell is touched.
        if (this.activity == null) {
            frameView.setVisibility(View.GONE);
            return;
        } else {
            frameView.setVisibility(View.VISIBLE);
        }
        if (displaySettings.duration) {
            durationValue.setText(DateTimeUtils.formatSeconds(activity.getDurationSec(true)));
            durationValue.setVisibility(View.VISIBLE);
            durationTitle.setVisibility(View.VISIBLE);
        } else {
            durationValue.setVisibility(View.GONE);
            durationTitle.setVisibility(View.GONE);
        }
        if (displaySettings.calories) {
            caloriesValue.setText(activity.getCalories());
            caloriesValue.setVisibility(View.VISIBLE);
            caloriesTitle.setVisibility(View.VISIBLE);
        } else {
            caloriesValue.setVisibility(View.GONE);
            caloriesTitle.setVisibility(View.GONE);
        }
        if (displaySettings.distance) {
            distanceValue.setText(activity.getDistanceKmStr());
            distanceValue.setVisibility(View.VISIBLE);
            distanceTitle.setVisibility(View.VISIBLE);
        } else {
            distanceValue.setVisibility(View.GONE);
            distanceTitle.setVisibility(View.GONE);
        }
        if (displaySettings.pace) {
            // The pace is multiplied by 60 before formatting, so a pace of 5.5 is passed to
            // formatDuration as 330.
            paceValue.setText(DateTimeUtils.formatDuration(activity.getPace(activity.isImportDurationMsec()) * 60));
            paceValue.setVisibility(View.VISIBLE);
            paceTitle.setVisibility(View.VISIBLE);
        } else {
            paceValue.setVisibility(View.GONE);
            paceTitle.setVisibility(View.GONE);
        }
        // Text sizes are applied after visibility is set: duration gets the larger preset of 20,
        // and the other three values get 10.
        AutoSizeTextHelper helper = new AutoSizeTextHelper(frameView);
        helper.setPresetTextSize(20, durationValue);
        helper.setPresetTextSize(10, caloriesValue, distanceValue, paceValue);
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // These lookups must run before bindStats, which dereferences every one of these fields.
        frameView = view.findViewById(R.id.runtastic_frame);
        durationValue = view.findViewById(R.id.result_duration);
        durationTitle = view.findViewById(R.id.result_duration_title);
        caloriesValue = view.findViewById(R.id.result_calories);
        caloriesTitle = view.findViewById(R.id.result_calories_title);
        paceValue = view.findViewById(R.id.result_pace);
        paceTitle = view.findViewById(R.id.result_pace_title);
        distanceValue = view.findViewById(R.id.result_distance);
        distanceTitle = view.findViewById(R.id.result_distance_title);
    }

    @Override
    public void updateValues(List<CalendarEvent> items) {
        for (CalendarEvent item : items) {
            // The processed flag stops an event from being rebuilt on later calls, so it keeps its
            // first title and subtitle.
            if (item.processed) continue;
            item.processed = true;
            RuntasticSportType title = RuntasticSportType.fromValue(item.type);
            // item.type is overwritten with a localized title. Without the processed check, a
            // second pass would feed that title back into fromValue.
            item.type = title.getTitle(resources);
            item.value = title.getValue();

            SpannableStringBuilder textTitle = new SpannableStringBuilder(item.type);
            // A dash and the time are appended only when the event date is set.
            if (!EmptyUtils.isUnset(item.date)) {
                textTitle.append(getDashSeparator());
                textTitle.append(DateTimeUtils.formatTime(item.date));
            }
            item.title = textTitle;

            SpannableStringBuilder textSubTitle = new SpannableStringBuilder();
            boolean addPipe = false;
            if (displaySettings.duration) {
                textSubTitle.append(DateTimeUtils.formatDurationWithUnits(item.durationSec, getHourLabel(), getMinuteLabel()));
                addPipe = true;
            }
            // Calories and distance appear only when positive, each preceded by a pipe if
            // something came before. Duration appears whenever enabled, even at zero.
            if (displaySettings.calories && item.calories > 0) {
                if (addPipe) textSubTitle.append(getPipeSeparator());
                textSubTitle.append(String.valueOf(item.calories)).append(" ").append(getKcalLabel());
                addPipe = true;
            }
            if (displaySettings.distance && item.distanceMeters > 0) {
                if (addPipe) textSubTitle.append(getPipeSeparator());
                // Kilometres are printed with two decimals under Locale.ROOT, so 5000 metres
                // becomes 5.00 with a dot separator.
                textSubTitle.append(String.format(Locale.ROOT, "%.2f", item.distanceMeters / 1000f)).append(" ").append(getDistanceLabel());
            }
            item.subtitle = textSubTitle;
        }
    }
}
