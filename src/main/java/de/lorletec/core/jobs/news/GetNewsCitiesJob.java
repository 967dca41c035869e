/*
 * Job that asks the news service for news entries and reduces them to the distinct city names of
 * their event addresses, reporting the names through the nested CitiesResult keyed by event id.
 */
package de.lorletec.core.jobs.news;

import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import de.lorletec.AppConfig;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.news.News;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GetNewsCitiesJob extends BaseJob<ArrayList<String>> {
    transient NewsService newsService;

    public GetNewsCitiesJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<ArrayList<String>> createResultHolder() {
        return new CitiesResult(eventId);
    }

    @Override
    protected ArrayList<String> loadResult() {
        String projectId = null;
        String subProject = null;

        // Only one of the two filters is sent: the fixed project id when AppConfig.useProject is
        // set, otherwise the subproject value, with the other left null.
        if (AppConfig.useProject) {
            projectId = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
        } else {
            subProject = "$null";
        }
        List<News> newsCitiesList = newsService.getNewsCitiesList(projectId, subProject);

        // A null or empty list yields null rather than an empty city list.
        if (EmptyUtils.isEmpty(newsCitiesList)) {
            return null;
        }

        // get the list of all city names
        HashSet<String> cityList = new HashSet<>();
        // The HashSet drops repeated names, so two items in the same city give one entry, and the
        // order of the returned list is not defined.
        for (News n : newsCitiesList) {
            cityList.add(n.event_address.city);
        }

        return new ArrayList<>(cityList);
    }

    public static class CitiesResult extends PermissionCheck<ArrayList<String>> {
        public CitiesResult(String eventId) {
            super(eventId);
        }
    }
}
