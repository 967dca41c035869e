package googlefit;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import app.callback.SuccessCallback;
import app.workout.model.SyncFlags;
import app.workout.model.WorkoutSession;
import de.gartenex.fit.GoogleFitImportException;

/**
 * Reads the workouts (sessions) recorded in Google Fit, with the metrics the sync flags switch on,
 * as WorkoutSessions for the import.
 */
public class GoogleFitImporter {

    private final SyncFlags flags;

    public GoogleFitImporter(SyncFlags flags) {
        this.flags = flags;
    }

    /**
     * The access to Google Fit the import needs: reading the sessions and the data types of the
     * enabled metrics.
     */
    public static FitnessOptions fitnessOptions(SyncFlags flags) {
        FitnessOptions.Builder b = FitnessOptions.builder()
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ);
        for (DataType type : dataTypes(flags)) {
            b.addDataType(type, FitnessOptions.ACCESS_READ);
        }
        return b.build();
    }

    /**
     * The flags hold the switches in the order of ProfileField.gfitSettings, as the import worker
     * and the stats cards read them: sport type (stepsSynced), steps (heartRateSynced), heart rate
     * (distanceSynced), distance (caloriesSynced), speed, calories (paceSynced) and duration
     * (locationSynced, from the session's times).
     */
    private static List<DataType> dataTypes(SyncFlags flags) {
        List<DataType> types = new ArrayList<>();
        if (flags.heartRateSynced) types.add(DataType.TYPE_STEP_COUNT_DELTA);
        if (flags.distanceSynced) types.add(DataType.TYPE_HEART_RATE_BPM);
        if (flags.caloriesSynced) types.add(DataType.TYPE_DISTANCE_DELTA);
        if (flags.paceSynced) types.add(DataType.TYPE_CALORIES_EXPENDED);
        if (flags.speedSynced) types.add(DataType.TYPE_SPEED);
        return types;
    }

    /**
     * Whether the Google account has granted the access the import needs.
     */
    public boolean hasPermissions(Context context) {
        FitnessOptions options = fitnessOptions(flags);
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, options);
        return GoogleSignIn.hasPermissions(account, options);
    }

    /**
     * The sessions of the import's time span: one month back for type 3, three days back for type
     * 4, all for the others. progress is told once the sessions are read and once they are
     * converted.
     */
    public List<WorkoutSession> readSessions(Context context, int importType, SuccessCallback progress)
            throws GoogleFitImportException {
        long end = System.currentTimeMillis();
        long start = 1;
        if (importType == 3 || importType == 4) {
            Calendar calendar = Calendar.getInstance();
            if (importType == 3) {
                calendar.add(Calendar.MONTH, -1);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, -3);
            }
            start = calendar.getTimeInMillis();
        }

        List<DataType> types = dataTypes(flags);
        SessionReadRequest.Builder request = new SessionReadRequest.Builder()
                .setTimeInterval(start, end, TimeUnit.MILLISECONDS)
                .readSessionsFromAllApps();
        for (DataType type : types) {
            request.read(type);
        }

        FitnessOptions options = fitnessOptions(flags);
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, options);
        SessionReadResponse response;
        try {
            response = Tasks.await(Fitness.getSessionsClient(context, account).readSession(request.build()));
        } catch (ExecutionException e) {
            throw new GoogleFitImportException(e.getLocalizedMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new GoogleFitImportException(e.getLocalizedMessage(), e);
        }
        if (progress != null) progress.onSuccess();

        List<WorkoutSession> result = new ArrayList<>(response.getSessions().size());
        for (Session session : response.getSessions()) {
            WorkoutSession ws = new WorkoutSession();
            // The sport type is set first, because setTimes builds the id from it.
            ws.sportType = session.getActivity();
            ws.appName = session.getAppPackageName();
            ws.setTimes(session.getStartTime(TimeUnit.MILLISECONDS), session.getEndTime(TimeUnit.MILLISECONDS));

            // the flags in gfitSettings order, see dataTypes
            if (flags.heartRateSynced) {
                ws.steps = sum(response.getDataSet(session, DataType.TYPE_STEP_COUNT_DELTA), Field.FIELD_STEPS);
            }
            if (flags.caloriesSynced) {
                ws.distance = sum(response.getDataSet(session, DataType.TYPE_DISTANCE_DELTA), Field.FIELD_DISTANCE);
            }
            if (flags.paceSynced) {
                ws.calories = sum(response.getDataSet(session, DataType.TYPE_CALORIES_EXPENDED), Field.FIELD_CALORIES);
            }
            if (flags.speedSynced) {
                ws.speed = average(response.getDataSet(session, DataType.TYPE_SPEED), Field.FIELD_SPEED);
            }
            if (flags.distanceSynced) {
                List<DataSet> hr = response.getDataSet(session, DataType.TYPE_HEART_RATE_BPM);
                ws.hrAvg = average(hr, Field.FIELD_BPM);
                float min = 0, max = 0;
                for (DataSet set : hr) {
                    for (DataPoint p : set.getDataPoints()) {
                        float bpm = p.getValue(Field.FIELD_BPM).asFloat();
                        if (min == 0 || bpm < min) min = bpm;
                        if (bpm > max) max = bpm;
                    }
                }
                ws.hrMin = min;
                ws.hrMax = max;
            }
            ws.updateMetricCount();
            result.add(ws);
        }
        if (progress != null) progress.onSuccess();
        return result;
    }

    private static float sum(List<DataSet> sets, Field field) {
        float total = 0;
        for (DataSet set : sets) {
            for (DataPoint p : set.getDataPoints()) {
                total += field.getFormat() == Field.FORMAT_INT32 ? p.getValue(field).asInt() : p.getValue(field).asFloat();
            }
        }
        return total;
    }

    /**
     * The mean of the field over all points; 0 without points.
     */
    private static float average(List<DataSet> sets, Field field) {
        float total = 0;
        int count = 0;
        for (DataSet set : sets) {
            for (DataPoint p : set.getDataPoints()) {
                total += p.getValue(field).asFloat();
                count++;
            }
        }
        return count == 0 ? 0 : total / count;
    }
}
