/*
 * Drives an import panel inside a fragment. It inflates a stub layout with three clickable source
 * titles, lazily builds one stats card per source, and keeps currentAdapter pointing at the card
 * for selectedSource. Imported activities arrive asynchronously: submitImportJob queues
 * UserActivityJob requests keyed by requestId or woymRequestId, and the EventBus handlers use that
 * key to route each reply either to the per-source cards or to the open calendar. Flags read from
 * AppSettings decide which sources appear, and onSettingsChanged rebuilds that state. Worker
 * results feed a share dialog, and calendar dialogs let the user pick, reload or delete a day's
 * activities.
 */
package app.ui.importing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.Data;

import app.core.LocaleManager;
import app.core.ThemeColors;
import app.branodor.ImportSource;
import app.iban.WorkScheduler;
import app.profile.fields.ProfileField;
import app.session.UserSession;
import app.settings.AppSettings;
import app.stream2.TimelinePagerAdapter;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;
import util.TextStyles;

import calendar.CalendarImportDialog;

import ui.calendar.CalendarListener;

import jobqueue.JobQueue;

import de.gartenex.common.ImportDayListDialog;
import de.gartenex.common.calendarview.BasicCalendarView;
import de.lorletec.AppConfig;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.integrations.RuntasticSettingsJob;
import de.lorletec.core.jobs.integrations.UserActivityJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.importData.ImportActivity;
import de.lorletec.ui.importData.ImportDataWorker;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import calendar.CalendarEvent;

import ui.home.stats.ActivityStatsCard;
import ui.home.stats.GoogleFitStatsCard;
import ui.home.stats.RuntasticTimerFragment;
import ui.home.stats.ShareImportDialog;
import ui.home.stats.TrainingTimerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the stats cards' share, data-changed and calendar callbacks, since each card is built
 * with this instance as its listener.
 */
public class ImportFrameController implements ActivityStatsCard.StatsCardListener {
    /**
     * Set through the calendar dialog's onEventClicked callback; onDayEmpty and the day-load reply
     * only push events to it when it is non-null.
     */
    private CalendarListener calendarView;
    /**
     * The value -1 means not yet resolved; onDayBound fills it on first use and reuses it for
     * later dialogs.
     */
    private int toolbarColor = -1;
    private MainActivity activity;
    private FragmentManager childFragmentManager;
    private EventBus eventBus;
    /**
     * Key for the full refresh job. Replies carrying it update the source cards, while replies
     * with any other key are treated as single-day loads.
     */
    private String requestId;
    private LocaleManager localeManager;
    private String woymRequestId;
    private UserSession session;
    private AppSettings preferences;
    private JobQueue jobQueue;
    private ThemeColors colorProvider;

    private LayoutInflater layoutInflater;
    private TimelinePagerAdapter timelineAdapter;

    private View inflatedView;
    private TextView runtasticTitle;
    private TextView googleFitTitle;
    private TextView trainingTitle;
    /**
     * Points at whichever of the three cards matches selectedSource, or is null before a source is
     * chosen or after both external sources are turned off.
     */
    private ActivityStatsCard currentAdapter;
    private ViewGroup resultContent;

    private final ViewStub importStub;
    private boolean viewInflated;

    private TrainingTimerFragment trainingAdapter;

    private RuntasticTimerFragment runtasticAdapter;
    private GoogleFitStatsCard googleFitAdapter;
    private boolean googleFitEnabled;
    private boolean runtasticEnabled;
    // 1 = Runtastic, 2 = Google Fit, 5 = training
    private int selectedSource;

    /**
     * Order matters here: readSettings must run before setupViews so the enabled flags decide
     * which titles are shown and which cards are built. At this point selectedSource is still 0,
     * so readSettings cannot switch sources or touch the not-yet-bound titles. fragment.getView()
     * must already exist and the host activity must be a MainActivity, or the cast fails.
     */
    public ImportFrameController(Fragment fragment, TimelinePagerAdapter timelineAdapter, ThemeColors colorProvider, UserSession session, AppSettings preference, LocaleManager localeManager, EventBus eventBus, JobQueue jobQueue) {
        View view = fragment.getView();
        importStub = view.findViewById(R.id.import_frame);
        layoutInflater = fragment.getLayoutInflater();
        activity = (MainActivity) fragment.getActivity();
        viewInflated = false;
        childFragmentManager = fragment.getChildFragmentManager();
        preferences = preference;
        this.localeManager = localeManager;

        this.session = session;

        this.eventBus = eventBus;
        this.timelineAdapter = timelineAdapter;
        this.jobQueue = jobQueue;

        this.colorProvider = colorProvider;
        // Two separate random keys let onGetImportedActivityEvent tell a full refresh (type 1 job)
        // apart from a calendar day load (type 0 job).
        requestId = UUID.randomUUID().toString();
        woymRequestId = UUID.randomUUID().toString();

        readSettings();
        registerEventBus();
        setupViews();
    }

    /**
     * Checks for a pending import worker (Runtastic or Google Fit)
     * and opens the matching import screen.
     *
     * @return true if a Runtastic or Google Fit import is pending, false otherwise
     */
    private boolean hasPendingImport() {
        final String tag = "ImportDataWorkerTag";
        boolean isGoogleFitImport = false;
        boolean isRuntaticImport = false;
        // Only the EXTRA_TYPE value of the pending work matters. A value of 1 opens the Runtastic
        // import screen and 2 opens the Google Fit one; the default 0 or any other value opens
        // nothing and yields false.
        Data workInfo = WorkScheduler.findPendingWork(activity, tag);
        if (workInfo != null) {
            int type = workInfo.getInt("EXTRA_TYPE", 0);
            if (type == 1) {
                openRuntasticImport();
                isRuntaticImport = true;
            } else if (type == 2) {
                openGoogleFitImport();
                isGoogleFitImport = true;
            }
        }

        return isRuntaticImport || isGoogleFitImport;
    }

    /**
     * Opens the import activity for Runtastic.
     */
    private void openRuntasticImport() {
        ImportActivity.start(activity, ImportSource.runtastic);
    }

    /**
     * Inflates the content layout unless it is already visible and binds its views.
     */
    private void inflateContent() {
        // Skips inflation when the content is already showing, so the repeated call from
        // onSettingsChanged through setupViews reuses the bound views. ViewStub.inflate replaces
        // the stub in its parent, so bindViews reads the titles and content from the returned
        // root.
        if (inflatedView != null && inflatedView.getVisibility() == View.VISIBLE) {
            return;
        }
        inflatedView = importStub.inflate();
        bindViews(inflatedView);
    }

    private void onTrainingTitleClick(View v) {
        showTrainingSource();
    }

    private void onRuntasticTitleClick(View v) {
        showRuntasticSource();
    }

    private void onGoogleFitTitleClick(View v) {
        showGoogleFitSource();
    }

    /**
     * Starts sharing the selected activity through the given WOYM.
     *
     * @param woym object representing the stream connection
     */
    private void startWoymFlow(WOYM woym) {
        // The listener forwards action clicks to the timeline adapter. On a change it rewrites the
        // current card's activity in place before the toast; for example, a WOYM with hasProfile
        // false sets exclude_from_timeline to true.
        woym.startCreating(activity, jobQueue, eventBus, new WOYM.WoymActionListener() {
            @Override
            public void onActionClicked(UserActivity activity, WOYM woym, String actionHref) {
                ImportFrameController.this.timelineAdapter.onActionClicked(activity, woym, actionHref);
            }

            @Override
            public void onWoymChanged(WOYM woym) {

                if (currentAdapter != null) {
                    currentAdapter.activity.exclude_from_timeline = !woym.hasProfile;
                    currentAdapter.activity.show_target = woym.createShowTarget();
                }

                Toast.makeText(ImportFrameController.this.activity, R.string.sharing_completed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Submits a job which imports activities to the {@link JobQueue}.
     *
     * @param eventId request id
     * @param date    day to import, only used when type is 0
     * @param type    import type, 0 imports a single day
     */
    private void submitImportJob(String eventId, Date date, int type) {
        // Type 0 sets the day as both the date range and the payload. Other types, such as the
        // type 1 refresh with a null date, skip this and leave the date unused.
        UserActivityJob.UserActivityJobParams builder = UserActivityJob.params(eventId);
        if (type == 0) {
            builder.withDateRange(date).setPayload(date);
        }
        // The enabled flags and selectedSource are read at submission time, so each job carries
        // the settings as they were when it was queued.
        UserActivityJob job = (UserActivityJob) builder.withRuntasticEnabled(runtasticEnabled)
                .withGfitEnabled(googleFitEnabled)
                .withSourceType(selectedSource)
                .withType(type)
                .setFields("occurred_at,duration,workout_data,exclude_from_timeline,show_target")
                .build();

        jobQueue.addJob(job);
    }

    /**
     * These three methods are the title click targets, so a click always restyles the titles
     * through selectSource with details true.
     */
    private void showGoogleFitSource() {
        selectSource(2, true);
    }

    private void showRuntasticSource() {
        selectSource(1, true);
    }

    private void showTrainingSource() {
        selectSource(5, true);
    }

    private void registerEventBus() {
        // greenrobot EventBus throws when the same subscriber is registered twice, so the
        // isRegistered check keeps repeated calls harmless.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Sets the selected source and the adapter used to display its activities
     * and actions (eg. sharing).
     *
     * @param src     1 (Runtastic), 2 (Google Fit) or 5 (training)
     * @param details if true, the titles and the adapter are also refreshed
     */
    private void selectSource(int src, boolean details) {
        // Selecting a source first makes sure its card exists, so currentAdapter is never assigned
        // a null card for 1, 2 or 5. Any other value leaves currentAdapter unchanged. Titles are
        // restyled only when details is true; setupViews passes false.
        selectedSource = src;

        ensureAdapter(selectedSource);

        if (selectedSource == 1) {
            currentAdapter = runtasticAdapter;
        } else if (selectedSource == 2) {
            currentAdapter = googleFitAdapter;
        } else if (selectedSource == 5) {
            currentAdapter = trainingAdapter;
        }

        if (details) {
            refreshTitles();
        }
    }

    private void openActivitySelection(String[] ids, boolean globalAllowed, boolean projectAllowed, boolean canExclude, boolean canChangeVisibility, boolean editAfterImport) {
        // No dialog opens when EmptyUtils.isEmpty reports the ids empty. An action chosen in the
        // dialog starts the WOYM sharing flow.
        if (EmptyUtils.isEmpty(ids)) {
            return;
        }

        ShareImportDialog.show(childFragmentManager, ids, globalAllowed, projectAllowed, canExclude, canChangeVisibility, editAfterImport, (action) -> startWoymFlow(action));
    }

    private void showRuntasticState() {
        // Clears the Google Fit title style, makes the Runtastic title bold italic, resets the
        // training label and refreshes only the Google Fit card. refreshTitles runs this when
        // selectedSource is 2.
        TextStyles.clearStyle(googleFitTitle);

        runtasticTitle.setText(SpanUtils.span(
                activity.getText(R.string.runtastic),
                new StyleSpan(Typeface.BOLD_ITALIC)
        ));

        trainingTitle.setText(R.string.training);

        if (googleFitAdapter != null) {
            googleFitAdapter.refresh();
        }
    }

    private void showGoogleFitState() {
        // Wraps the current Runtastic title text in bold italic plus underline, resets the other
        // two labels and refreshes the Runtastic card. refreshTitles runs this when selectedSource
        // is 1.
        runtasticTitle.setText(SpanUtils.span(
                runtasticTitle.getText().toString(),
                new StyleSpan(Typeface.BOLD_ITALIC),
                new UnderlineSpan()
        ));

        googleFitTitle.setText(R.string.google_fit);
        trainingTitle.setText(R.string.training);

        if (runtasticAdapter != null) {
            runtasticAdapter.refresh();
        }
    }

    private void showTrainingState() {
        // Clears the training title style, restores the plain Google Fit label and the bold italic
        // Runtastic label, then refreshes the training card. refreshTitles runs this when
        // selectedSource is 5.
        TextStyles.clearStyle(trainingTitle);

        googleFitTitle.setText(R.string.google_fit);
        runtasticTitle.setText(
                SpanUtils.span(
                        activity.getText(R.string.runtastic),
                        new StyleSpan(Typeface.BOLD_ITALIC)
                )
        );

        if (trainingAdapter != null) {
            trainingAdapter.refresh();
        }

    }

    private void fetchImportedActivities() {
        // Observes work under the tag held in preferences. Each Data result is handed to
        // onImportResult, which opens the share dialog for the imported ids.
        final String tag = preferences.getImportTag();
        WorkScheduler.observeWork(activity, tag, this::onImportResult);
    }

    private void readSettings() {
        // The setting keys are the ProfileField enum constant names.
        runtasticEnabled = preferences.isSettingEnabled(ProfileField.app_settings_runtastics_enable.name());
        googleFitEnabled = preferences.isSettingEnabled(ProfileField.app_settings_google_fit_enable.name());

        // Falls back to the other external source only when the selected one was just disabled and
        // the other is enabled. For example, Runtastic off, Google Fit on and selectedSource 1
        // switches to 2. With both off, or with training selected, the selection is kept.
        if (!runtasticEnabled && selectedSource == 1 && googleFitEnabled) {
            selectSource(2, true);
        } else if (!googleFitEnabled && selectedSource == 2 && runtasticEnabled) {
            selectSource(1, true);
        }
    }

    private void refreshTitles() {
        // Maps selectedSource to a title style: 1 runs showGoogleFitState and 2 runs
        // showRuntasticState. Values other than 1, 2 and 5, such as the initial 0, change nothing.
        switch (selectedSource) {
            case 1:
                showGoogleFitState();
                break;
            case 2:
                showRuntasticState();
                break;
            case 5:
                showTrainingState();
                break;
        }
    }

    private void setupViews() {
        // Views must be bound before ensureAdapter runs, because each card is built with
        // resultContent.
        inflateContent();

        if (runtasticEnabled) {
            ensureAdapter(1);

            runtasticTitle.setVisibility(View.VISIBLE);
        } else {
            runtasticTitle.setVisibility(View.GONE);
        }

        if (googleFitEnabled) {
            ensureAdapter(2);

            googleFitTitle.setVisibility(View.VISIBLE);
        } else {
            googleFitTitle.setVisibility(View.GONE);
        }

        // The training card is always built, so trainingAdapter is non-null after construction.
        // refreshImports relies on this when updateDetails is true.
        ensureAdapter(5);

        // A default source is picked only when none is current, preferring Runtastic, then Google
        // Fit, then training. details is false, so the titles keep their current style.
        if (currentAdapter == null) {
            if (runtasticEnabled) {
                selectSource(1, false);
            } else if (googleFitEnabled) {
                selectSource(2, false);
            } else {
                selectSource(5, false);
            }
        }
    }

    public void refreshImports(boolean showError, boolean updateDetails) {
        // External sources are refreshed only when at least one is enabled. The refresh queues a
        // type 1 job under requestId, schedules the worker and observes its results.
        if (googleFitEnabled || runtasticEnabled) {
            submitImportJob(requestId, null, 1);
            // showError is passed on as checkDue, so true schedules the worker without the
            // one-hour due check.
            scheduleImport(showError);
            fetchImportedActivities();
        }

        if (updateDetails) {
            trainingAdapter.startTraining();
        }
    }

    public void onActivityResult(int req, int res, Intent i) {
        // Only request codes 220, 202 and 257 reload settings; the result code and intent are not
        // read.
        switch (req) {
            case 220:
            case 202:
            case 257:
                onSettingsChanged();
                break;
        }
    }

    public void onImportClick(Context ctx) {
        // hasPendingImport already opens the matching import screen when work is pending, so the
        // toast follows that screen. With nothing pending, the Runtastic import is opened.
        if (hasPendingImport()) {
            Toast.makeText(ctx, R.string.import_in_progress, Toast.LENGTH_SHORT).show();
            return;
        }
        openRuntasticImport();
    }

    private List<CalendarEvent> toImportedActivities(int source, List<UserActivity> activities) {
        // Returns null, not an empty list, when there are no activities. Otherwise it returns one
        // event per activity in the same order, each built with source.
        if (EmptyUtils.isEmpty(activities)) {
            return null;
        }

        List<CalendarEvent> events = new ArrayList<>(activities.size());
        for (UserActivity activity : activities) {
            events.add(activity.toImportedActivity(source));
        }

        return events;
    }

    private void bindViews(View root) {
        // resultContent is the container every card is built with. The three titles act as source
        // tabs whose clicks end in selectSource with details true.
        resultContent = root.findViewById(R.id.training_result_content);

        googleFitTitle = root.findViewById(R.id.gfit_title);
        trainingTitle = root.findViewById(R.id.training_title);
        runtasticTitle = root.findViewById(R.id.runtastic_title);

        trainingTitle.setOnClickListener((v) -> onTrainingTitleClick(v));
        runtasticTitle.setOnClickListener((v) -> onRuntasticTitleClick(v));
        googleFitTitle.setOnClickListener((v) -> onGoogleFitTitleClick(v));
    }

    private void ensureAdapter(int activeSource) {
        // Builds each card lazily and only once. The Runtastic and Google Fit cards are recreated
        // only after onSettingsChanged drops them. The training card gets the activity and
        // localeManager instead of resources and a color id.
        if (activeSource == 1) {
            if (runtasticAdapter == null) {
                runtasticAdapter = new RuntasticTimerFragment(
                        activity.getResources(),
                        R.color.text_2,
                        session,
                        resultContent,
                        layoutInflater,
                        preferences,
                        this
                );
            }
        } else if (activeSource == 2) {
            if (googleFitAdapter == null) {
                googleFitAdapter = new GoogleFitStatsCard(
                        activity.getResources(),
                        R.color.text_2,
                        session,
                        resultContent,
                        layoutInflater,
                        preferences,
                        this
                );
            }
        } else if (activeSource == 5) {
            if (trainingAdapter == null) {
                trainingAdapter = new TrainingTimerFragment(
                        activity,
                        preferences,
                        session,
                        localeManager,
                        resultContent,
                        layoutInflater,
                        this
                );
            }
        }
    }

    private void openGoogleFitImport() {
        ImportActivity.start(activity, ImportSource.google_fit);
    }

    public void scheduleImport(boolean checkDue) {
        // With Google Fit off, any periodic import worker is cancelled and nothing is scheduled.
        if (!googleFitEnabled) {
            ImportDataWorker.cancelPeriodic(activity);
            return;
        }

        // Without checkDue, the worker is scheduled only when preferences.isSyncDue reports G_FIT
        // due for a 3600000 ms (one hour) interval. For example, a refreshImports(false, ...) call
        // inside that interval schedules nothing.
        if (!checkDue && !preferences.isSyncDue("G_FIT", 3600000L)) {
            return;
        }

        // The value passed to schedule depends on the path: 4 when the due check was skipped, 3
        // when it passed.
        if (checkDue) {
            ImportDataWorker.schedule(session, activity, 4);
        } else {
            ImportDataWorker.schedule(session, activity, 3);
        }
    }

    public void onSettingsChanged() {
        // Settings are re-read before the views are rebuilt, so the titles and cards follow the
        // new flags.
        readSettings();
        setupViews();

        if (runtasticEnabled || googleFitEnabled) {
            // Each existing card reloads its configuration, and the current card drops its cached
            // activities. A fresh import then runs without the error path and without starting
            // training.
            if (runtasticAdapter != null) {
                runtasticAdapter.initConfig();
            }

            if (googleFitAdapter != null) {
                googleFitAdapter.initConfig();
            }

            if (currentAdapter != null) {
                currentAdapter.resetActivities();
            }

            refreshImports(false, false);
        } else {
            // With both external sources off, their cards are dropped and no card is current. The
            // training card is kept, and refreshTitles restyles for the previous selectedSource.
            runtasticAdapter = null;
            googleFitAdapter = null;

            currentAdapter = null;
            refreshTitles();
        }
    }

    @Override
    public void onShareClick() {
        if (currentAdapter == null) {
            return;
        }

        // The single id joins the activity id and its occurrence time in milliseconds; for
        // example, id a1 at 5000 ms gives "a1,5000".
        String[] ids = new String[]{currentAdapter.activity._id + "," + currentAdapter.activity.getOccurredAt().getTime()};
        boolean projectAllowed = false;
        boolean globalAllowed = false;
        boolean excludable;
        boolean editable;

        // Exclusion is offered only while the activity is still on the timeline.
        excludable = !currentAdapter.activity.exclude_from_timeline;

        ShowTargetObject showTarget = currentAdapter.activity.show_target;

        // Without a show target, nothing is editable and both stream scopes stay off. Global
        // sharing needs global_stream to be exactly TRUE, so null counts as off.
        if (showTarget != null) {
            editable = !EmptyUtils.isEmpty(showTarget.poi_stream);
            globalAllowed = Boolean.TRUE.equals(currentAdapter.activity.show_target.global_stream);
            projectAllowed = !EmptyUtils.isEmpty(currentAdapter.activity.show_target.project_stream);
        } else {
            editable = false;
        }

        // By position, excludable becomes canExclude and editable becomes canChangeVisibility.
        // Editing after import is always requested from this path.
        openActivitySelection(ids, globalAllowed, projectAllowed, excludable, editable, true);
    }

    @Override
    public void onDataChanged() {
        refreshTitles();
    }

    @Override
    public void onCalendarClick() {
        int accentColor;
        int primaryColor;
        // When theme colors are ready, the accent color serves as both dialog colors; otherwise
        // fixed resource colors are used.
        if (colorProvider.isReady()) {
            accentColor = primaryColor = colorProvider.accentColor;
        } else {
            primaryColor = ContextCompat.getColor(activity, R.color.primary);
            accentColor = ContextCompat.getColor(activity, R.color.hr_zone_green);
        }

        CalendarImportDialog.show(childFragmentManager, primaryColor, accentColor, new BasicCalendarView.CalendarListener() {
            @Override
            public void onDayBound(Calendar month, Date date, List<CalendarEvent> events) {

                if (currentAdapter == null || events.isEmpty()) {
                    return;
                }

                // Only the DATE field, the day of the month, is compared. For example, a date on
                // the 5th keeps every event in the list whose date also falls on a 5th.
                List<CalendarEvent> displayedEvents = new ArrayList<>();
                Calendar comparableCalendar = Calendar.getInstance();
                comparableCalendar.setTime(date);
                int dateInt = comparableCalendar.get(Calendar.DATE);

                for (CalendarEvent event : events) {
                    comparableCalendar.setTime(event.date);
                    if (comparableCalendar.get(Calendar.DATE) == dateInt) {
                        displayedEvents.add(event);
                    }
                }

                if (EmptyUtils.isEmpty(displayedEvents)) {
                    return;
                }

                // Events are sorted earliest first before the current card receives them and the
                // day list shows them.
                Collections.sort(displayedEvents, (e1, e2) ->
                        e1.date.compareTo(e2.date)
                );

                currentAdapter.updateValues(displayedEvents);

                // The color is resolved once and cached in toolbarColor, so a theme that becomes
                // ready later does not change the toolbar of later dialogs.
                if (toolbarColor == -1) {
                    if (colorProvider.isReady()) {
                        toolbarColor = colorProvider.primaryColor;
                    } else {
                        toolbarColor = ContextCompat.getColor(activity, R.color.default_toolbar_color);
                    }
                }

                ImportDayListDialog.show(
                        childFragmentManager,
                        date,
                        toolbarColor,
                        R.color.primary,
                        R.color.primary_very_light,
                        R.color.main_background,
                        displayedEvents,
                        new ImportDayListDialog.ActivitySelectionListener() {
                            @Override
                            public void onActivitySelected(CalendarEvent e) {
                                // The selected event is turned back into a UserActivity and shown
                                // on the current card. The calendar then closes and the titles are
                                // restyled.
                                currentAdapter.setActivity(UserActivity.fromImportedActivity(e), true);
                                calendarView.dismiss();

                                refreshTitles();
                            }

                            @Override
                            public void onActivityDeleted(CalendarEvent e) {
                                // remove the deleted event, then check for more events on the same date
                                boolean isEmpty = true;
                                // events is the list handed to onDayBound, so removing the first
                                // matching id here changes that shared list. The check below sees
                                // the list without the deleted entry.
                                for (int i = 0; i < events.size(); i++) {
                                    if (events.get(i).id.equals(e.id)) {
                                        events.remove(i);
                                        break;
                                    }
                                }

                                Calendar eventCalendar = Calendar.getInstance();
                                eventCalendar.setTime(date);
                                int eventDate = eventCalendar.get(Calendar.DATE);


                                // Uses the same day-of-month comparison as onDayBound. For
                                // example, deleting the only event on the 5th leaves isEmpty true,
                                // so the calendar is told to reselect the period.
                                for (CalendarEvent ev : events) {
                                    eventCalendar.setTime(ev.date);
                                    if (eventCalendar.get(Calendar.DATE) == eventDate) {
                                        isEmpty = false;
                                        break;
                                    }
                                }

                                // the day has no events left
                                if (isEmpty) {
                                    calendarView.onPeriodSelected(month.getTime(), date);
                                }

                                // The card forgets the activity right away, before the queued
                                // patch job runs.
                                currentAdapter.removeActivity(month, e.id);

                                // mark the activity as deleted
                                SaveActivityJob job = (SaveActivityJob) SaveActivityJob.patchActivity(e.id, "is_deleted", Boolean.TRUE, "");
                                jobQueue.addJob(job);
                            }
                        }
                );
            }

            @Override
            public void onDayEmpty(Date date) {
                // Cached activities for the day are shown directly when a calendar listener is
                // known. Otherwise a type 0 job under woymRequestId loads the day, and its reply
                // reaches the else branch of onGetImportedActivityEvent.
                if (currentAdapter != null && currentAdapter.hasActivities(date) && calendarView != null) {
                    calendarView.onDateSelected(date, toImportedActivities(selectedSource, currentAdapter.getActivities(date)));
                } else {
                    submitImportJob(woymRequestId, date, 0);
                }
            }

            @Override
            public void onEventClicked(CalendarListener l) {
                // Keeps the listener so later day loads, selections and deletions can update the
                // calendar.
                calendarView = l;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImportedActivityEvent(final UserActivityJob.UserActivityJobRequest event) {
        // Events for which checkPermissions returns true are ignored.
        if (event.checkPermissions(activity, requestId, woymRequestId)) {
            return;
        }

        // A reply keyed with requestId sets the newest activity on both external cards, clearing
        // them when the reply has no value. Any other key is handled as a single-day load.
        if (EqualityUtils.stringsEqual(requestId, event.key)) {
            if (event.value == null) {
                if (runtasticAdapter != null) {
                    runtasticAdapter.setActivity(null, false);
                }
                if (googleFitAdapter != null) {
                    googleFitAdapter.setActivity(null, false);
                }
            } else {
                if (runtasticAdapter != null) {
                    runtasticAdapter.setActivity(event.value.runtasticActivity, false);
                }
                if (googleFitAdapter != null) {
                    googleFitAdapter.setActivity(event.value.gfitActivity, false);
                }
            }

            refreshTitles();
        } else {
            // The day comes back through event.extra. Its workouts are cached on the current card
            // and pushed to the calendar as events built with event.source.
            Date date = (Date) event.extra;
            if (event.value == null) {
                return;
            }

            if (currentAdapter != null) {
                currentAdapter.putActivities(date, event.value.workouts);
            }

            if (calendarView != null) {
                List<CalendarEvent> events = toImportedActivities(event.source, event.value.workouts);
                calendarView.onDateSelected(date, events);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRuntasticJobEvent(RuntasticSettingsJob.RuntasticSettingsJobRequest event) {
        // Events for which checkPermission returns true are ignored. Otherwise the Runtastic card
        // is created if needed, shows the new activity and adds it to its list.
        if (event.checkPermission(activity, "runtastic-new-activity")) {
            return;
        }

        if (event.value != null) {
            UserActivity activity = event.value.activity;
            ensureAdapter(1);

            runtasticAdapter.setActivity(activity, false);
            runtasticAdapter.addActivity(activity);

            refreshTitles();
        }

    }

    public void onImportResult(Data info) {
        // Stored import results are cleared before the share dialog opens with every option off.
        String[] ids = info.getStringArray("EXTRA_RESULT_ACTS");

        preferences.clearImportResults();

        openActivitySelection(ids, false, false, false, false, false);
    }

    public void unregisterEventBus() {
        // Counterpart to registerEventBus; the bus keeps this subscriber until this is called, so
        // the owner must call it when the panel goes away.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
