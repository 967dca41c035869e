// Stand-in for Google Fit's SessionsClient (play-services-fitness, not served here): reads the
// sessions that Fitness keeps in memory (none unless a test adds them) within the request's time
// span, with the data sets of the types it asks for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SessionsClient {

    SessionsClient() {
    }

    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Session> sessions = new ArrayList<>();
        Map<Session, List<DataSet>> sets = new HashMap<>();
        synchronized (Fitness.SESSIONS) {
            for (Map.Entry<Session, List<DataSet>> e : Fitness.SESSIONS.entrySet()) {
                Session s = e.getKey();
                if (s.getStartTime(TimeUnit.MILLISECONDS) < start || s.getStartTime(TimeUnit.MILLISECONDS) > end) {
                    continue;
                }
                sessions.add(s);
                List<DataSet> asked = new ArrayList<>();
                for (DataSet set : e.getValue()) {
                    for (DataType type : request.getDataTypes()) {
                        if (set.getDataType() == type) {
                            asked.add(set);
                        }
                    }
                }
                sets.put(s, asked);
            }
        }
        return Tasks.forResult(new SessionReadResponse(sessions, sets));
    }
}
