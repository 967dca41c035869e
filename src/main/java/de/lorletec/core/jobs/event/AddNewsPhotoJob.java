/*
 * Job that attaches an already uploaded photo to a news entry through the news service, with
 * ATTEND as the activity category. The constructor builds the request body once from the upload
 * result and params, using the article image folder, and the job returns no value.
 */
package de.lorletec.core.jobs.event;

import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.UploadServiceParams;

import javax.inject.Inject;

import activity.ActivityCategory;
import app.media.UploadFolder;
import app.network.PermissionCheck;
import requests2.VoidRequest;

public class AddNewsPhotoJob extends BaseJob<Void> {

    @Inject
    protected transient NewsService newsService;
    private String newsId;
    private NewsApi.PostPhotoBody photoBody;

    public AddNewsPhotoJob(UploadServiceParams p, UploadResult uploadResult) {
        super(p.eventId);
        // Taken from the upload params' model id; it names the news entry that gets the photo.
        this.newsId = p.getModelId();
        this.photoBody = new NewsApi.PostPhotoBody(uploadResult, p, UploadFolder.ARTICLE_IMAGE);
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new VoidRequest(eventId);
    }

    @Override
    protected Void loadResult() {
        newsService.addPhoto(newsId, ActivityCategory.ATTEND, photoBody);
        return null;
    }
}
