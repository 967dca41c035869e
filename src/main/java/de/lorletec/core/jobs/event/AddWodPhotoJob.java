/*
 * Job that hands a wod photo to the news service for the given news entry. All request data is
 * captured in the constructor and passed on unchanged when the job runs, with a VoidActionRequest
 * as the result holder.
 */
package de.lorletec.core.jobs.event;

import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;

import javax.inject.Inject;

import activity.ActivityCategory;
import app.network.PermissionCheck;
import requests2.VoidActionRequest;

public class AddWodPhotoJob extends BaseJob<Void> {

    /**
     * Marked transient, so Java serialization of the job leaves the service out, and it has to be
     * injected before loadResult uses it.
     */
    @Inject protected transient NewsService newsService;
    private String newsId;
    private String bodyStr;
    private String filePath;
    private ActivityCategory activityApiType;
    private String publicId;

    public AddWodPhotoJob(String newsId, ActivityCategory activityApiType, String publicId, String bodyStr, String filePath, String eventId) {
        super(eventId);
        this.newsId = newsId;
        this.activityApiType = activityApiType;
        this.publicId = publicId;
        this.bodyStr = bodyStr;
        this.filePath = filePath;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new VoidActionRequest(eventId);
    }

    @Override
    protected Void loadResult() {
        newsService.addWodPhoto(newsId, activityApiType, publicId, bodyStr, filePath);
        return null;
    }
}
