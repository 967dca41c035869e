/*
 * Base for the home screen stat cards. Subclasses implement bindStats and can override initConfig,
 * updateValues and onViewInflated. refresh attaches the card's single inflated view as the
 * container's second child, then binds the stats into it. The card keeps the latest activity and a
 * per-day map of activities. It lazily caches its color, labels and separators, and forwards share
 * and calendar clicks to the listener.
 */
package ui.home.stats;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.UserSession;
import app.ui.EmptyUtils;
import calendar.CalendarEvent;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;
import app.settings.AppSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class ActivityStatsCard {

    /**
     * Color resource id, resolved into cachedColor on first use.
     */
    private int colorRes;
    /**
     * Zero means not resolved yet, so a resource whose color value is 0 is looked up again on
     * every call.
     */
    private int cachedColor;

    private int layoutRes;
    /**
     * Id checked against the container's child at index 1 to tell whether this card is already
     * shown.
     */
    private int frameId;

    private String hourLabel;
    private String minuteLabel;
    private String kcalLabel;
    private String stepsLabel;

    public UserActivity activity;

    private Spannable dashSeparator;
    private Spannable pipeSeparator;

    protected Resources resources;
    private LayoutInflater inflater;

    protected UserSession unitSource;
    protected AppSettings settings;
    protected ViewGroup container;
    /**
     * Stays null until resetActivities or a calendar click, and putActivities, hasActivities,
     * getActivities and removeActivity need it non-null.
     */
    protected HashMap<Date, List<UserActivity>> activitiesByDate;
    protected StatsCardListener listener;
    private View inflatedView;
    private View shareButton;
    private TextView calendarButton;

    public interface StatsCardListener {
        void onShareClick();

        void onDataChanged();

        void onCalendarClick();
    }

    public ActivityStatsCard(Resources resources, AppSettings settings, int color, UserSession unitSource, ViewGroup container, LayoutInflater inflater, int
            layoutRes, int frameId, StatsCardListener listener) {
        this.colorRes = color;
        this.settings = settings;
        this.resources = resources;
        this.unitSource = unitSource;
        this.container = container;
        this.layoutRes = layoutRes;
        this.frameId = frameId;
        this.inflater = inflater;
        this.listener = listener;
        // Runs inside the base constructor, so an override runs before the subclass's field
        // initializers and constructor body.
        initConfig();
    }

    private int getCachedColor() {
        if (cachedColor == 0) {
            cachedColor = resources.getColor(colorRes);
        }
        return cachedColor;
    }

    public void initConfig() {
        // by default; the child classes overwrite if necessary
    }

    public void resetActivities() {
        activitiesByDate = new HashMap<>();
    }

    public void setActivity(UserActivity newActivity, boolean force) {
        // Keeps the newer activity unless forced: with the current one at 10:00, a new one at
        // 09:00 is ignored and one at 11:00 replaces it. A null newActivity always clears it.
        if (force || activity == null || newActivity == null || newActivity.getOccurredAtSafe().after(activity.getOccurredAtSafe())) {
            activity = newActivity;
        }
    }

    public void removeActivity(Calendar day, String id) {
        // Date keys match by exact millisecond, so day must carry the same time of day as the Date
        // used in putActivities.
        List<UserActivity> dayActivities = activitiesByDate.get(day.getTime());
        if (EmptyUtils.isEmpty(dayActivities)) {
            return;
        }
        // Removes only the first entry whose _id equals id. Each _id checked must be non-null,
        // since equals is called on it.
        for (int i = 0; i < dayActivities.size(); i++) {
            if (dayActivities.get(i)._id.equals(id)) {
                dayActivities.remove(i);
                return;
            }
        }
    }


    public void putActivities(Date date, List<UserActivity> activities) {
        // Replaces any list already stored for that date; the list itself is kept, so
        // removeActivity changes the caller's list.
        activitiesByDate.put(date, activities);
    }

    public boolean hasActivities(Date day) {
        return activitiesByDate.containsKey(day);
    }

    public List<UserActivity> getActivities(Date day) {
        return activitiesByDate.get(day);
    }

    public void updateValues(List<CalendarEvent> events) {
        // void result by default (child classes implement behaviour)
    }

    public void refresh() {
        // Attach runs first because getContentView inflates the view and runs onViewInflated,
        // which sets up what bindStats uses.
        attachCard();
        bindStats();
    }

    protected Spannable getDashSeparator() {
        if (dashSeparator == null) {
            dashSeparator = new SpannableString(" - ");
            // The span covers only index 1, the dash, so the spaces around it keep the text color.
            dashSeparator.setSpan(new ForegroundColorSpan(getCachedColor()), 1, 2, 33);
        }
        return dashSeparator;
    }

    protected Spannable getPipeSeparator() {
        if (pipeSeparator == null) {
            // The pipe sits at index 1, the same position the color span below covers.
            pipeSeparator = new SpannableString(" | ");
        }
        pipeSeparator.setSpan(new ForegroundColorSpan(getCachedColor()), 1, 2, 33);
        return pipeSeparator;
    }

    protected String getHourLabel() {
        if (hourLabel == null) {
            hourLabel = resources.getString(R.string.hour_short2);
        }
        return hourLabel;
    }

    protected String getKcalLabel() {
        if (kcalLabel == null) {
            kcalLabel = resources.getString(R.string.kcal_capital);
        }
        return kcalLabel;
    }

    protected String getDistanceLabel() {
        // A fixed label, not taken from resources.
        return "km";
    }

    protected String getMinuteLabel() {
        if (minuteLabel == null) {
            minuteLabel = resources.getString(R.string.min_short);
        }
        return minuteLabel;
    }

    protected String getStepsLabel() {
        if (stepsLabel == null) {
            stepsLabel = resources.getString(R.string.steps);
        }
        return stepsLabel;
    }

    protected void onViewInflated(View view) {
        // Looks views up through inflatedView, which getContentView assigns before calling here.
        // Either button may be absent from a layout.
        shareButton = inflatedView.findViewById(R.id.share);
        if (shareButton != null) {
            shareButton.setOnClickListener((v) -> onShareClicked(v));
        }
        calendarButton = inflatedView.findViewById(R.id.calendar);
        if (calendarButton != null) {
            calendarButton.setOnClickListener((v) -> onCalendarClicked(v));
        }
    }

    private void onShareClicked(View view) {
        notifyShareShown();
    }

    private void onCalendarClicked(View view) {
        notifyCalendarShown();
    }

    private void notifyCalendarShown() {
        // Gives later lookups an empty map when nothing has been loaded yet.
        if (activitiesByDate == null) {
            activitiesByDate = new HashMap<>();
        }
        if (listener != null) {
            listener.onCalendarClick();
        }
    }

    private void notifyShareShown() {
        if (listener != null) {
            listener.onShareClick();
        }
    }

    /**
     * Called by refresh after the card is in the container.
     */
    protected abstract void bindStats();

    /**
     * The card's view. Inflated once and reused; with a null parent the root layout params from
     * XML are ignored.
     */
    protected View getContentView() {
        if (inflatedView == null) {
            inflatedView = inflater.inflate(layoutRes, null);
            onViewInflated(inflatedView);
        }
        return inflatedView;
    }

    protected void attachCard() {
        // Index 1 is the card slot. If the child there has frameId, nothing is added; otherwise
        // that child is removed first. addView appends, so the card lands at index 1 only when
        // exactly one child remains.
        if (container.getChildCount() > 1) {
            if (container.getChildAt(1).getId() == frameId) {
                // already added
                return;
            } else {
                container.removeViewAt(1);
            }
        }
        container.addView(getContentView());
        // The share button is made visible on every attach.
        if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
    }
}
