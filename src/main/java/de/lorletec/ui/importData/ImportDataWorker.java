/*
 * A WorkManager worker that syncs workouts from Runtastic's partner API or from Google Fit into
 * the app's activity store. doWork reads the import type from input data, and runImport sends type
 * 1 to the paged Runtastic fetch with a bearer token and types 2 to 4 to the Google Fit session
 * read. Both paths load the stored workouts for their source, match them to incoming ones by
 * workout_import.id, and build a list of add, update and delete items that applyChanges sends one
 * at a time. The progress and maxProgress fields are shared by every step and published both as a
 * foreground notification and as WorkManager progress data. schedule and cancelPeriodic manage a
 * daily run under one unique name and tag.
 */
package de.lorletec.ui.importData;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.gartenex.fit.GoogleFitImportException;
import de.lorletec.api.ApiException;
import de.lorletec.api.modelnoproguard.activity.WorkoutMetrics;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.integrations.RuntasticSettingsJob;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

import app.callback.SuccessCallback;
import activity.ActivityCategory;
import app.di.AndroidInjectionHelper;
import googlefit.GoogleFitImporter;
import app.branodor.ImportSource;
import logging.Logger;
import app.notification.NotificationChannels;
import app.profile.fields.ProfileField;
import app.feed2.ApiRequestUtils;
import app.api.response.ApiResponse;
import app.iban.WorkScheduler;
import app.session.UserSession;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import app.workout.model.ActivityListResponse;
import app.workout.model.ErrorResponse;
import app.workout.model.MetricFilter;
import app.workout.model.SyncFlags;
import app.workout.model.TimelineEntry;
import app.workout.model.WorkoutResource;
import app.workout.model.WorkoutSession;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import retrofit2.Response;

public class ImportDataWorker extends Worker {

    /**
     * Input key for the import type: 1 is Runtastic, 2, 3 and 4 are Google Fit, and a missing
     * value reads as 0, which does nothing; the type is also echoed in progress and error output.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Unique work name for the periodic request; the tag below lets schedule and cancelPeriodic
     * cancel it by tag.
     */
    private static final String PERIODIC = "ImportDataWorkerPeriodic";
    private static final String PERIODIC_TAG = PERIODIC + "Tag";

    /**
     * Read by runImport only for type 1, as the Runtastic bearer token.
     */
    private static final String EXTRA_TOKEN = "EXTRA_TOKEN";
    /**
     * Output key that carries the exception message when an import fails.
     */
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    /**
     * Output key for a one-element string array of the form "activityId,occurredAtMillis" for the
     * newest created activity.
     */
    public static final String RESULT_ACTS = "EXTRA_RESULT_ACTS";

    /**
     * EXTRA_PROGRESS carries a percentage from 0 to 100, while EXTRA_MAX_PROGRESS carries the raw
     * maxProgress count.
     */
    private static final String EXTRA_PROGRESS = "EXTRA_PROGRESS";
    private static final String EXTRA_MAX_PROGRESS = "EXTRA_MAX_PROGRESS";

    /**
     * Set once in doWork and read by every later step to choose a branch, a date window and the
     * notification look.
     */
    private int importType;

    /**
     * Set through ImportDataWorkerInjector; runImport returns early when activityApi is still
     * null.
     */
    ActivityApi activityApi;
    UserSession user;

    /**
     * prefs supplies the stored settings that become SyncFlags or MetricFilter, and user supplies
     * the profileKey for API calls.
     */
    UserSession prefs;

    /**
     * Shared counters. The published percentage is progress * 100 / maxProgress, and each phase
     * resets them to its own scale.
     */
    private int maxProgress;
    private int progress;

    /**
     * Collects Runtastic items across all pages; it stays null until a page returns at least one
     * item.
     */
    private List<WorkoutResource> runtasticActivities;
    private GoogleFitImporter googleFitImporter;
    /**
     * Built lazily on first need and reused for patches, add bodies and error parsing.
     */
    private Gson gson;

    public ImportDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds a request that repeats every day with default constraints and the periodic tag; only
     * type 2 waits one day before its first run.
     */
    private static PeriodicWorkRequest createPeriodicRequest(int type) {

        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(ImportDataWorker.class, 1, TimeUnit.DAYS)
                .setInputData(new Data.Builder().putInt(EXTRA_TYPE, type).build())
                .setConstraints(WorkScheduler.defaultConstraints())
                .addTag(PERIODIC_TAG);
        if (type == 2) {
            builder.setInitialDelay(1, TimeUnit.DAYS);
        }

        return builder.build();
    }

    /**
     * Returns null when there is no API, the type is 0 or the type is unknown. An exception from
     * either importer becomes output data holding the type and the message, so the worker still
     * ends in success.
     */
    private Data runImport(Data data) {
        if (activityApi == null || importType == 0) return null;

        try {
            if (importType == 1) {
                final String token = data.getString(EXTRA_TOKEN);
                return importRuntastic(token);
            }

            if (importType == 2 || importType == 3 || importType == 4) {
                return importGoogleFit();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new Data.Builder().putInt(EXTRA_TYPE, importType).putString(EXTRA_MESSAGE, e.getLocalizedMessage()).build();
        }
        return null;
    }

    /**
     * The read phase uses a scale of 100, and each read callback adds 5 points. Example: three
     * callbacks give 15 of 100, then the fetch of stored workouts adds 10 more.
     */
    private Data importGoogleFit() throws GoogleFitImportException {

        SyncFlags flags = new SyncFlags(prefs.getAppPreferences().getPreferences(), ProfileField.gfitSettingNames());
        progress = 0;
        maxProgress = 100;

        googleFitImporter = new GoogleFitImporter(flags);
        final Context context = getApplicationContext();
        // This exception is caught in runImport and reported through EXTRA_MESSAGE.
        if (!googleFitImporter.hasPermissions(context)) {
            throw new GoogleFitImportException(context.getString(R.string.core_utils_permission_not_granted));
        }

        List<WorkoutSession> workoutSessionList = googleFitImporter.readSessions(getApplicationContext(), importType, new SuccessCallback() {
            @Override
            public void onSuccess() {
                progress = progress + 5;
                publishProgress();
            }
        });

        // When the read returns no sessions, the method returns before any comparing, so no stored
        // workout is deleted.
        if (isStopped() || EmptyUtils.isEmpty(workoutSessionList)) return null;

        // Keyed by session id; when two sessions share an id, the later one wins.
        final Map<String, WorkoutSession> sessionsMapToImport = new HashMap<>(workoutSessionList.size());
        for (WorkoutSession s : workoutSessionList) {
            sessionsMapToImport.put(s.id, s);
        }

        // Uses the date window of the current type, so types 3 and 4 only compare recent stored
        // workouts.
        List<UserActivity> existingLiftActivities = fetchWorkouts("gfit");

        if (isStopped()) return null;

        progress = progress + 10;
        publishProgress();

        final ArrayList<SyncItem> syncItemList = new ArrayList<>();
        if (!EmptyUtils.isEmpty(existingLiftActivities)) {
            for (Iterator<UserActivity> iterator = existingLiftActivities.iterator(); iterator.hasNext(); ) {
                UserActivity liftActivity = iterator.next();
                // The skipped activity stays in the list and is therefore deleted below.
                if (liftActivity.workout_import == null || EmptyUtils.isEmpty(liftActivity.workout_import.id)) {
                    // if it can't be matched to given sessions because of id is missing
                    // it won't update but get deleted
                    continue;
                }
                // can we match the activity from lift for the one that to import?
                WorkoutSession session = sessionsMapToImport.remove(liftActivity.workout_import.id);
                // Taking the match out of the map means only unmatched sessions are left to add
                // later.
                if (session != null) {
                    TimelineEntry newA = new TimelineEntry(session, flags.stepsSynced, flags.heartRateSynced,
                            flags.distanceSynced, flags.caloriesSynced, flags.speedSynced, flags.paceSynced, flags.locationSynced);
                    // oldA is rebuilt from the stored activity so that equals can compare it with
                    // newA; any difference produces an update patch.
                    TimelineEntry oldA = this.buildActivityModel(liftActivity, false, true, flags.stepsSynced, flags.heartRateSynced,
                            flags.distanceSynced, flags.caloriesSynced, flags.speedSynced, flags.paceSynced, flags.locationSynced);
                    if (!oldA.equals(newA)) {
                        // add for update
                        if (gson == null) {
                            gson = DefaultGson.build();
                        }
                        // For Google Fit the patch always includes duration.
                        syncItemList.add(new SyncItem(SyncItem.TYPE_UPDATE, liftActivity.getId(), buildPatch(gson, newA, true)));
                    }
                    // Removing a matched activity from the list keeps it out of the delete pass,
                    // whether or not it needed an update.
                    iterator.remove();
                }
            }

            // Every stored activity still in the list had no matching session, so each one is
            // deleted.
            if (!EmptyUtils.isEmpty(existingLiftActivities)) {
                for (UserActivity liftActivity : existingLiftActivities) {
                    // existing lift activities that don't get overwritten from new import get deleted
                    syncItemList.add(new SyncItem(SyncItem.TYPE_DELETE, liftActivity.getId(), null));
                }
            }
        }

        // Sessions still in the map had no stored match and are created as new activities.
        if (!EmptyUtils.isEmpty(sessionsMapToImport)) {
            if (gson == null) {
                gson = DefaultGson.build();
            }
            // activities left
            for (WorkoutSession workoutSession : sessionsMapToImport.values()) {
                syncItemList.add(new SyncItem(SyncItem.TYPE_ADD, null, ApiRequestUtils.toGsonBody(gson, new TimelineEntry(workoutSession, flags.stepsSynced, flags.heartRateSynced,
                        flags.distanceSynced, flags.caloriesSynced, flags.speedSynced, flags.paceSynced, flags.locationSynced))));
            }
        }

        // Type 2 starts the send progress at 80 and returns the newest created entry. Types 3 and
        // 4 start at 105 and return nothing. Example: 20 items under type 2 give maxProgress 100,
        // with progress going from 80 to 100.
        switch (importType) {
            case 2:
                return applyChanges(syncItemList, true, 80);
            case 3:
            case 4:
                applyChanges(syncItemList, false, 105);
                return null;
        }
        return null;
    }

    /**
     * Requests pages starting at 1 until a page reports no more items or the worker is stopped.
     */
    private void fetchRuntasticActivities(String token) {
        final String authHeader = "Bearer " + token;
        int page = 1;
        while (fetchRuntasticPage(page, authHeader) && !isStopped()) {
            page++;
        }
    }

    /**
     * Returns true while the total collected stays below meta.overall_count. Example: with
     * overall_count 120 and 50 per page, page 1 gives 50 and returns true, page 2 gives 100 and
     * returns true, and page 3 gives 120 and returns false. An empty page returns false. Failures
     * throw ApiException.
     */
    private boolean fetchRuntasticPage(int page, String authHeader) {
        final String url = "https://partnerapi.runtastic.com/v0/activities";
        final int perPage = 50;

        Response<ActivityListResponse> response;
        try {
            response = activityApi.getRuntasticActivities(url, page, perPage, authHeader).execute();
        } catch (IOException e) {
            // A network failure loses its cause and becomes a generic message, which runImport
            // reports.
            throw new ApiException(new ApiResponse(0, "Runtastic API error"));
        }
        if (response.isSuccessful()) {
            final ActivityListResponse body = response.body();
            boolean hasMore = false;
            if (body != null) {
                List<WorkoutResource> items = body.data;
                if (!EmptyUtils.isEmpty(items)) {
                    if (runtasticActivities == null) {
                        runtasticActivities = new ArrayList<>();
                    }
                    runtasticActivities.addAll(items);
                    if (runtasticActivities.size() < body.meta.overall_count) {
                        hasMore = true;
                    }
                }
            }
            return hasMore;
        }
        // Without an error body the exception carries an empty message.
        if (response.errorBody() == null) {
            throw new ApiException(new ApiResponse(0, ""));
        }

        if (gson == null) {
            gson = DefaultGson.build();
        }
        try {
            final ErrorResponse error = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
            // This ApiException is not a JsonParseException, so it passes through the catch below;
            // only a parse failure is replaced with an empty message.
            throw new ApiException(new ApiResponse(0, error.error_description));
        } catch (JsonParseException e) {
            throw new ApiException(new ApiResponse(0, ""));
        }
    }

    /**
     * Returns null when nothing was fetched. Otherwise it returns the applyChanges result, which
     * is the newest created Runtastic activity.
     */
    private Data importRuntastic(String token) {

        final MetricFilter metricFilter = new MetricFilter(prefs.getAppPreferences().getPreferences(), ProfileField.runtasticSettingNames());
        // Errors from pushing settings or subscribing are ignored, so the import continues either
        // way.
        try {
            activityApi.runtasticSetSettings(metricFilter);
            RuntasticSettingsJob.subscribeIfNeeded(activityApi);
        } catch (Throwable e) { }

        fetchRuntasticActivities(token);

        // With no remote activities nothing is compared, so stored Runtastic workouts are kept.
        if (EmptyUtils.isEmpty(runtasticActivities)) return null;
        final Map<String, WorkoutResource> runtasticMap = new HashMap<>(runtasticActivities.size());
        for (WorkoutResource r : runtasticActivities) {
            runtasticMap.put(r.id, r);
        }

        // If fetchWorkouts fails it throws, and runImport reports the message, so nothing is
        // updated, deleted or added.
        List<UserActivity> existingLiftActivities = fetchWorkouts("runtastic");

        if (isStopped()) return null;

        final ArrayList<SyncItem> syncItemList = new ArrayList<>();
        if (!EmptyUtils.isEmpty(existingLiftActivities)) {
            for (Iterator<UserActivity> iterator = existingLiftActivities.iterator(); iterator.hasNext(); ) {
                UserActivity liftActivity = iterator.next();
                if (liftActivity.workout_import == null || EmptyUtils.isEmpty(liftActivity.workout_import.id)) {
                    // if it can't be matched to given activity because id is missing it won't update but get deleted
                    continue;
                }
                // can we match the activity from lift for the one that to be import?
                WorkoutResource workoutResource = runtasticMap.remove(liftActivity.workout_import.id);
                if (workoutResource != null) {
                    TimelineEntry newA = new TimelineEntry(workoutResource, metricFilter.duration, metricFilter.distance, metricFilter.pace, metricFilter.calories);
                    // Only the metrics enabled in metricFilter are copied into oldA, and steps,
                    // heart rate and speed never are, so equals compares only the synced fields.
                    TimelineEntry oldA = this.buildActivityModel(liftActivity, true, metricFilter.pace, metricFilter.sport_type, false,
                            false, metricFilter.distance, false, metricFilter.calories, metricFilter.duration);

                    if (!oldA.equals(newA)) {
                        // add for update
                        if (gson == null) {
                            gson = DefaultGson.build();
                        }
                        // Duration goes into the patch only when the filter enables it.
                        syncItemList.add(new SyncItem(SyncItem.TYPE_UPDATE, liftActivity.getId(), buildPatch(gson, newA, metricFilter.duration)));
                    }
                    iterator.remove();
                }
            }
        }

        if (!EmptyUtils.isEmpty(existingLiftActivities)) {
            for (UserActivity liftActivity : existingLiftActivities) {
                // existing lift activities that don't get overwritten from new import get deleted
                syncItemList.add(new SyncItem(SyncItem.TYPE_DELETE, liftActivity.getId(), null));
            }
        }

        if (!EmptyUtils.isEmpty(runtasticMap)) {
            if (gson == null) {
               gson = DefaultGson.build();
            }
            // Only newly added Runtastic entries get the package name as app name; updates do not.
            String packageName = getApplicationContext().getPackageName();
            // activities left
            for (WorkoutResource workoutResource : runtasticMap.values()) {
                TimelineEntry a = new TimelineEntry(workoutResource, metricFilter.duration, metricFilter.distance, metricFilter.pace, metricFilter.calories);
                a.setAppName(packageName);
                syncItemList.add(new SyncItem(SyncItem.TYPE_ADD, null,
                        ApiRequestUtils.toGsonBody(gson, a)));
            }
        }

        // Starts at 0, so maxProgress equals the number of sync items.
        return applyChanges(syncItemList, true, 0);
    }

    /**
     * Copies occurred_at and only the flagged metrics into an empty entry, and leaves every other
     * field at its default. A missing pace is derived when pace, duration and distance are all
     * enabled and distance is not 0. Example: 1800 seconds over 5000 meters gives 30 / 5 = 6
     * minutes per kilometer. isRuntastic is only passed on to getDurationSec.
     */
    private TimelineEntry buildActivityModel(UserActivity activity, boolean isRuntastic, boolean pace, boolean sportType, boolean steps, boolean heartbeat, boolean distance, boolean speed, boolean calorie, boolean duration) {
        TimelineEntry a = new TimelineEntry();
        a.occurred_at = activity.getOccurredAt();
        if (duration) {
            a.duration = activity.getDuration();
        }
        a.workout_data = new WorkoutMetrics();
        if (sportType) {
            a.workout_data.sport_type = activity.getSportType();
        }
        if (distance) {
            a.workout_data.distance = activity.getDistance();
        }
        if (speed) {
            a.workout_data.speed = activity.getSpeed();
        }
        if (calorie) {
            a.workout_data.calories = activity.getCaloriesRaw();
        }
        if (pace) {
            a.workout_data.pace = activity.getPaceRaw();
            if (a.workout_data.pace == 0 && duration && distance && a.workout_data.distance != 0) {
                // our activity has no pace, but it should, compute it from duration and distance
                // a.workout_data.distance is in meters so /1000 for kilometers & /60 for duration (=minutes)
                a.workout_data.pace = activity.getDurationSec(isRuntastic) / 60f / (((float)a.workout_data.distance) / 1000f);
            }
        }
        if (steps) {
            a.workout_data.steps = activity.getSteps();
        }
        if (heartbeat) {
            a.workout_data.heartbeat = activity.getHr();
        }
        return a;
    }

    /**
     * Builds change operations for occurred_at, for duration when it is enabled, and for
     * workout_data as one whole object.
     */
    private RequestBody buildPatch(Gson gson, TimelineEntry a, boolean duration) {
        ArrayList<PatchModel> list = new ArrayList<>();
        list.add(PatchModel.change("occurred_at", a.occurred_at));
        if (duration) {
            list.add(PatchModel.change("duration", a.duration));
        }
        list.add(PatchModel.change("workout_data", a.workout_data));
        return ApiRequestUtils.toGsonBody(gson, list);
    }

    /**
     * @return the newest entry if send = true
     */
    private Data applyChanges(ArrayList<SyncItem> upload, boolean send, int initialProgress) {
        if (EmptyUtils.isEmpty(upload)) return null;

        maxProgress = upload.size() + initialProgress;
        progress = initialProgress;

        String activityId = null;
        Date newest = null;
        for (SyncItem u : upload) {
            switch (u.type) {

                case SyncItem.TYPE_ADD:
                    try {
                        // The response data is cast to UserActivity so that its date and id can be
                        // read.
                        UserActivity data = (UserActivity) activityApi.create(u.body, user.profileKey, ActivityCategory.WORKOUT.getKey(), true, null).data;
                        if (send && !data.is_deleted) {
                            if (newest == null) {
                                newest = data.getOccurredAt();
                                activityId = data._id;
                            } else {
                                // Uses strict after, so on equal timestamps the first created
                                // activity is kept.
                                if (data.getOccurredAt().after(newest)) {
                                    newest = data.getOccurredAt();
                                    activityId = data._id;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    break;

                case SyncItem.TYPE_UPDATE:
                    try {
                        activityApi.updateVoid(u.activityId, u.body);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    break;

                case SyncItem.TYPE_DELETE:
                    try {
                        activityApi.delete(u.activityId);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    break;
            }
            if (isStopped()) {
                // A stopped run gives the same result shape as a finished one.
                if (!send || EmptyUtils.isEmpty(activityId)) return null;
                List<String> list = new ArrayList<>(1);
                // The timestamp is the newest activity's date in epoch milliseconds.
                list.add(activityId + "," + newest.getTime());
                return new Data.Builder().putStringArray(RESULT_ACTS, list.toArray(new String[0])).build();
            }
            progress = progress + 1;
            // import of 5 items done -> update
            if ((progress % 5) == 0) {
                publishProgress();
            }
        }
        if (!send || EmptyUtils.isEmpty(activityId)) return null;
        List<String> list = new ArrayList<>(1);
        list.add(activityId + "," + newest.getTime());
        return new Data.Builder().putStringArray(RESULT_ACTS, list.toArray(new String[0])).build();
    }

    @Override
    public Result doWork() {
        // Runs first so that the injected fields are set before any import step reads them.
        AndroidInjectionHelper.injectContext(this, getApplicationContext());
        final Data data = getInputData();

        // A missing type gives 0, so runImport returns null and the worker succeeds with no
        // output.
        importType = data.getInt(EXTRA_TYPE, 0);
        maxProgress = 0;
        progress = 0;
        // With maxProgress 0 the notification text is empty, and the percentage is 0 because (int)
        // of 0.0 / 0.0, which is NaN, is 0.
        publishProgress();

        final Data resultData = runImport(data);
        // The result is success in every case; a failure is reported only through EXTRA_MESSAGE in
        // the output data.
        return resultData != null ? ListenableWorker.Result.success(resultData) : ListenableWorker.Result.success();
    }

    /**
     * Creates channels before building. The fixed id 300 makes each call replace the previous
     * notification. Its action cancels this work by id, and tapping it opens ImportActivity with
     * the matching import source.
     */
    private ForegroundInfo buildProgressNotification() {
        final Context context = getApplicationContext();
        NotificationChannels.createChannels(context);

        final String title;
        if (importType == 1) {
            title = context.getString(R.string.adidas_runtastics);
        } else {
            title = context.getString(R.string.google_fit) + " " + context.getString(R.string.data_importing);
        }
        final String cancel = context.getString(R.string.cancel);
        // Example: progress 85 of maxProgress 100 gives "85%". Locale.ROOT keeps the digits plain
        // ASCII.
        final String progressPercentage = maxProgress == 0 ? "" : String.format(Locale.ROOT, "%d%%", (int) (100 * (((double) progress) / ((double)maxProgress))));
        PendingIntent intent = WorkManager.getInstance(context).createCancelPendingIntent(getId());

        Intent resultIntent = new Intent(context, ImportActivity.class);
        resultIntent.putExtra("EXTRA_DATA", importType == 1 ? ImportSource.runtastic : ImportSource.google_fit);
        PendingIntent infoIntent = PendingIntent.getActivity(context, 0, resultIntent, ViewUtils.withImmutable(PendingIntent.FLAG_UPDATE_CURRENT));

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_PROGRESS")
                .setContentTitle(title)
                .setContentText(progressPercentage)
                .setTicker(title)
                .setOngoing(true)
                .setProgress(maxProgress, progress, false)
                .setContentIntent(infoIntent)
                .addAction(R.drawable.ic_close, cancel, intent)
                .setSilent(true);
        // Types 3 and 4 use a sync icon, and the other types use a download icon.
        if (importType == 3 || importType == 4) {
            builder.setSmallIcon(android.R.drawable.ic_popup_sync);
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
        }

        return new ForegroundInfo(300, builder.build());
    }

    /**
     * Each call updates both the foreground notification and the progress data that observers
     * read.
     */
    private void publishProgress() {
        setForegroundAsync(buildProgressNotification());

        int p = (int) (100 * (((double) progress) / ((double)maxProgress)));
        setProgressAsync(new Data.Builder()
                .putInt(EXTRA_TYPE, importType)
                .putInt(EXTRA_PROGRESS, p)
                .putInt(EXTRA_MAX_PROGRESS, maxProgress)
                .build());
    }

    /**
     * Type 3 compares only activities from one month back, type 4 from three days back, and the
     * other types compare all of them. Example filter: "$gte:<ISO date>". Any failure is thrown
     * on.
     */
    private List<UserActivity> fetchWorkouts(String source) {
        // The catch rethrows unchanged, so failures reach runImport. The projection limits the
        // response to the fields that matching and comparing use.
        String importDateFilter = null;
        try {
            if (importType == 3) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                String sevenDaysAgoFormatted = DateTimeUtils.formatIsoDate(calendar);
                importDateFilter = String.format("$gte:%s", sevenDaysAgoFormatted);
            } else if (importType == 4) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -3);
                String sevenDaysAgoFormatted = DateTimeUtils.formatIsoDate(calendar);
                importDateFilter = String.format("$gte:%s", sevenDaysAgoFormatted);
            }

            final String projection = "workout_import.id,occurred_at,duration,workout_data";
            return (List) activityApi.getList(ActivityCategory.WORKOUT.getKey(), source, true, importDateFilter, projection, user.profileKey, null, 1, 0).data;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * One pending change: add items have a null activityId, and delete items have a null body.
     */
    private static class SyncItem {
        private static final int TYPE_ADD = 0;
        private static final int TYPE_UPDATE = 1;
        private static final int TYPE_DELETE = 2;

        public int type;
        public String activityId;
        public RequestBody body;

        public SyncItem(int type, String activityId, RequestBody body) {
            this.type = type;
            this.activityId = activityId;
            this.body = body;
        }
    }

    /**
     * Stores "G_FIT" as the import provider for any type. It cancels tagged work first, then
     * enqueues with REPLACE so that only one periodic run exists.
     */
    public static void schedule(UserSession prefs, Context context, int type) {
        prefs.setImportProvider("G_FIT");
        WorkManager.getInstance(context).cancelAllWorkByTag(PERIODIC_TAG);
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(PERIODIC, ExistingPeriodicWorkPolicy.REPLACE, createPeriodicRequest(type));
    }

    /**
     * Cancels every work item that carries the periodic tag, whether it is running or waiting.
     */
    public static void cancelPeriodic(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(PERIODIC_TAG);
    }
}
