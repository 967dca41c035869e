// Stand-in for Google Fit's Fitness entry point (play-services-fitness, not served here). The
// recorded sessions live in memory; there are none unless a test adds them with addSession.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Fitness {

    static final Map<Session, List<DataSet>> SESSIONS = new LinkedHashMap<>();

    private Fitness() {
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient();
    }

    /**
     * Records a session with its data sets, as an app writing to Google Fit would.
     */
    public static void addSession(Session session, List<DataSet> dataSets) {
        synchronized (SESSIONS) {
            SESSIONS.put(session, new ArrayList<>(dataSets));
        }
    }
}
