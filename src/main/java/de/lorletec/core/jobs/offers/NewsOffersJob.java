/*
 * Loads a list of offer news items as a background job. NewsOffersParams.build() creates the job,
 * and its constructor hands the params to BaseJob. createResultHolder supplies a NewsListRequest
 * for the current page and event id. loadResult passes that same params object to
 * NewsService.getOffers and returns the list it gets back.
 */
package de.lorletec.core.jobs.offers;

import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.news.News;

import java.util.List;

import app.network.PermissionCheck;
import news2.NewsListRequest;

/**
 * News/Offers request
 *
 */
public class NewsOffersJob extends BaseJob<List<News>> {

    /**
     * Not assigned anywhere in this class or by its constructor, so it must be set before
     * loadResult runs.
     */
    NewsService newsService;

    /**
     * Parameters for the offers request. build() turns them into the job, and loadResult reads
     * publishBegin and publishEnd from them.
     */
    public static class NewsOffersParams extends JobParams {

        public String publishBegin;

        public String publishEnd;

        @Override
        public NewsOffersJob build() {
            return new NewsOffersJob(this);
        }
    }

    public NewsOffersJob(NewsOffersParams params) {
        super(params);
    }

    @Override
    protected PermissionCheck<List<News>> createResultHolder() {
        return new NewsListRequest(page, eventId);
    }

    @Override
    protected List<News> loadResult() {
        // The constructor accepts only NewsOffersParams, so this cast matches the object that was
        // passed in.
        NewsOffersParams params = (NewsOffersParams) jobParams;
        return newsService.getOffers(params);
    }
}
