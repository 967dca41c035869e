/*
 * Wraps ProjectApi calls, unwrapping the data payload of each response and putting a default in
 * place when it is missing. The locale manager is read on each getProjectData call, so the
 * language follows the locale setting at call time.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.jobs.project.ProjectSettingsJob;

import app.core.LocaleManager;

import app.deeplink.TokenResponse;

import java.util.ArrayList;
import java.util.List;

import project.ApiProject;
import project.DefaultService;

public class ProjectService {

    private final ProjectApi projectApi;
    private final LocaleManager language;

    public ProjectService(ProjectApi projectApi, LocaleManager language) {
        this.projectApi = projectApi;
        this.language = language;
    }

    public ProjectApi getApi() {
        return projectApi;
    }

    /**
     * Never returns null: a missing payload becomes an empty ApiProject. The language sent is
     * whatever getLanguageOrDefault() yields at call time.
     */
    public ApiProject getProjectData(ProjectSettingsJob.ProjectSettingsJobParams params) {
        ApiProject data = projectApi.getProjectData(params.projectId, params.fields, language.getLanguageOrDefault()).data;
        return data == null ? new ApiProject() : data;
    }

    public List<DefaultService> getProjectDefaultServices() {
        // The payload is cast to a list without a type check; a null payload becomes a new, empty
        // and mutable list.
        List<DefaultService> data = (List<DefaultService>) projectApi.getProjectDefaultServices("prj::PROJECT_ID").data;
        return data == null ? new ArrayList<>() : data;
    }

    public String getPsTechQrId() {
        TokenResponse tokenResponse = (TokenResponse) projectApi.getPsTechQrId().data;
        // Unlike the other two lookups, this one can return null, when no token payload arrives.
        return tokenResponse == null ? null : tokenResponse.token;
    }
}
