/*
 * Job that searches photo streams for a text through the news service, one page at a time using
 * the inherited page and limit, and reports them via a PhotoStreamListRequest keyed by page and
 * event id.
 */
package de.lorletec.core.jobs.news;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.news.PhotoStream;
import news.PhotoStreamListRequest;

import java.util.List;

public class GetPhotoStreamSearchJob extends BaseJob<List<PhotoStream>> {

    /**
     * Transient, so Java serialization leaves the service out and it has to be set again before
     * loadResult runs.
     */
    protected transient NewsService newsService;

    //------- job parameters -------
    private String searchText;
    // -------------------------------

    public GetPhotoStreamSearchJob(String searchText, Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
        this.searchText = searchText;
    }

    @Override
    protected PermissionCheck<List<PhotoStream>> createResultHolder() {
        return new PhotoStreamListRequest(page, eventId);
    }

    @Override
    protected List<PhotoStream> loadResult() {
        return newsService.getPhotosStream(searchText, page, limit);
    }
}
