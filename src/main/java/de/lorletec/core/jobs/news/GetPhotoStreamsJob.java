/*
 * Job that loads one page of homepage galleries as photo streams from the news service, using the
 * inherited page and limit, and reports them via a PhotoStreamRequest keyed by page and event id.
 */
package de.lorletec.core.jobs.news;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.news.PhotoStream;
import news.PhotoStreamRequest;

import java.util.List;

public class GetPhotoStreamsJob extends BaseJob<List<PhotoStream>> {

    NewsService newsApi;

    public GetPhotoStreamsJob(Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
    }

    @Override
    protected PermissionCheck<List<PhotoStream>> createResultHolder() {
        return new PhotoStreamRequest(page, eventId);
    }

    @Override
    protected List<PhotoStream> loadResult() {
        return newsApi.getHomepageGalleries(page, limit);
    }

}
