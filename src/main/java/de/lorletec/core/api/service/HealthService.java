/*
 * Answers health and body-check questions through a HealthApi, turning counts into yes or no
 * answers and lists into their first element. UserSession is read only by coursesExist, to decide
 * whether to ask for company-fitness courses.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.model.bodyscan.BodyscanIq;

import java.util.List;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import app.profile.model.BodyAnalysis;
import app.profile.model.HealthInfo;

import app.session.UserSession;

import app.ui.EmptyUtils;

public class HealthService {

    private final HealthApi healthApi;
    private final UserSession settings;

    public HealthService(HealthApi healthApi, UserSession settings) {
        this.healthApi = healthApi;
        this.settings = settings;
    }

    public boolean coursesExist(String projectId) {
        if (EmptyUtils.isEmpty(projectId)) {
            return false;
        }
        boolean hasCompanyFitness = settings.hasFnCompanyFitness();
        // Without the company-fitness feature the flag is sent as null rather than false. A null
        // or zero count means no courses.
        ApiResponse<Integer> r = healthApi.getCourses(projectId, !hasCompanyFitness ? null : Boolean.TRUE);
        return r.data != null && r.data > 0;
    }

    public HealthInfo createHealthCheck(String profileId, HealthInfo body) {
        return healthApi.createHealthCheck(profileId, body).response;
    }

    public List<BodyscanIq> getBodyScanIqList() {
        return healthApi.getBodyScanIqList().data;
    }

    public float getBodycheckHealthPoints() {
        ApiResponse<List<BodyAnalysis>> items = healthApi.getBodycheckLastItem("health_score");
        // Takes health_score from the first item the api returns for that field. An empty list
        // gives 0, so this result looks the same as a real score of zero.
        if (!EmptyUtils.isEmpty(items.data)) {
            return items.data.get(0).health_score;
        }
        return 0;
    }

    public HealthInfo getLastHealthCheck(String profileId, String fields) {
        DeprecatedApiResponse<List<HealthInfo>> r = healthApi.getLastHealthCheck(profileId, fields);
        // Only the first entry of the response list is returned; a null or empty list gives null.
        if (!EmptyUtils.isEmpty(r.response)) {
            return r.response.get(0);
        }
        return null;
    }

    public boolean healthCheckExist(String profileId, String sortAndField) {
        ApiResponse<Integer> r = healthApi.getHealthCheckCount(profileId, sortAndField);
        return r.data > 0;
    }

    public boolean workoutGenExist(String profileId, String sortAndField) {
        ApiResponse<Integer> r = healthApi.getWorkoutGenCount(profileId, sortAndField);
        return r.data > 0;
    }
}
