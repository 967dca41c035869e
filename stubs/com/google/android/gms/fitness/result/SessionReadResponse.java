// Stand-in for Google Fit's SessionReadResponse (play-services-fitness, not served here): the
// sessions found and, for each, the data sets of the types asked for.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionReadResponse {

    private final List<Session> sessions;
    private final Map<Session, List<DataSet>> dataSets;

    public SessionReadResponse(List<Session> sessions, Map<Session, List<DataSet>> dataSets) {
        this.sessions = new ArrayList<>(sessions);
        this.dataSets = new HashMap<>(dataSets);
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public List<DataSet> getDataSet(Session session, DataType dataType) {
        List<DataSet> result = new ArrayList<>();
        List<DataSet> all = dataSets.get(session);
        // A session not in the response gives an empty list here; Google Fit's getDataSet throws
        // IllegalArgumentException instead.
        if (all != null) {
            for (DataSet set : all) {
                if (set.getDataType() == dataType) {
                    result.add(set);
                }
            }
        }
        return result;
    }
}
