/*
 * Builds news, event, gallery, playlist and offer queries for a NewsApi, mostly from job parameter
 * objects, and unwraps each reply. The list and count methods derive a few filter values before
 * the call. These are whether a category is set, whether hidden items are skipped, and an app
 * filter taken from the query text only when that text is non-empty. Photo posts take an
 * ActivityCategory and send its key.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.event.GetNewsEventsJob;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.jobs.offers.NewsOffersJob;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.news.PhotoStream;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.useractivity.UserActivity;

import activity.ActivityCategory;
import types.ActivityTypeProvider;

import java.util.List;

import app.core.LocaleManager;

import app.media.MediaType;
import app.media.UploadFolder;

import app.api.response.ApiResponse;

import app.playlists.PlaylistsJob;

import app.ui.EmptyUtils;

public class NewsService {

    private final NewsApi newsApi;
    private final LocaleManager language;

    public NewsService(NewsApi newsApi, LocaleManager language) {
        this.newsApi = newsApi;
        this.language = language;
    }

    public void addPhoto(String projectId, ActivityCategory category, NewsApi.PostPhotoBody body) {
        newsApi.addPhoto(projectId, category.getKey(), body);
    }

    public void addWodPhoto(String projectId, ActivityCategory category, String url, String caption, String dateTaken) {
        // Wraps the url in an image upload container for the WOD image folder, and the caption is
        // used both in the container and as the post caption.
        final NewsApi.PostPhotoBody photoBody = new NewsApi.PostPhotoBody(
                MediaUploadContainer.createPhoto(url, null, MediaType.IMAGE,
                        null, caption, dateTaken, null, UploadFolder.WOD_IMAGE),
                caption);

        newsApi.addPhoto(projectId, category.getKey(), photoBody);
    }

    public News create(News news) {
        return newsApi.create(news).response;
    }

    public List<News> get(GetNewsListJob.GetNewsListParams p) {
        boolean hasSearch = !EmptyUtils.isEmpty(p.search);
        // Hidden items are skipped with "-$true" unless a search is given that does not contain
        // "null". For example, search "yoga" gives null, while search "null" or no search at all
        // gives "-$true".
        String hideHidden = hasSearch && !p.search.contains("null") ? null : "-$true";
        boolean hasCat = !EmptyUtils.isEmpty(p.categoryFilter);
        // A category filter without "-cat:" sets the skip value to null. With no filter, or with
        // one containing "-cat:", the hidden-item value from above is used. For example, filter
        // "cat:5" gives null, while no filter and no search gives "-$true".
        String skipCat = hasCat && !p.categoryFilter.contains("-cat:") ? null : hideHidden;
        String appFilter = !EmptyUtils.isEmpty(p.query) ? p.query : null;

        // Arguments are positional and several slots are fixed at null. !hasCat goes in the
        // seventh position, so reordering either side silently changes the query.
        return newsApi.get(
                p.onlyVT,
                null,
                p.includeFNVT,
                p.onlyCF,
                p.onlyFNCF,
                p.onlyFNVT,
                !hasCat,
                p.includeFNCF,
                p.page,
                p.limit,
                p.complete,
                p.tags,
                p.select,
                p.sectionType,
                p.categoryFilter,
                skipCat,
                p.pageOne,
                p.country,
                p.upcomingDate,
                p.pastDate,
                null,

                p.search,
                p.ownerId,
                p.subProject,
                p.subSubProject,

                p.origin,
                p.sessionKey,
                null,
                p.location,

                p.offline,
                appFilter,
                p.text,
                p.enabled).data;
    }

    public List<UserActivity> getActivities(String pId, ActivityCategory c) {
        return newsApi.getActivities(pId, c.getKey()).response;
    }

    public int getCount(GetNewsListJob.GetNewsListParams p) {
        boolean noCat = EmptyUtils.isEmpty(p.categoryFilter);
        String appFilter = EmptyUtils.isEmpty(p.query) ? null : p.query;
        // Uses the same noCat and appFilter derivation as get but sends no hidden-item value. A
        // null count is reported as 0.
        Integer count = newsApi.getCount(noCat, p.sectionType, p.categoryFilter, p.upcomingDate, p.pastDate, null, p.search, p.subProject, p.subSubProject, p.origin,
                p.sessionKey, null, p.location, appFilter, p.enabled).data;
        return count == null ? 0 : count;
    }

    public List<News> getEvents(GetNewsEventsJob.GetNewsEventsJobParams p) {
        return newsApi.getEvents(p.categoryId, p.filter, p.ownerId, p.fields, p.fromDateText, p.toDateText, p.toDateTime, p.fromDateTime, p.placeId, p.location, p.subProject, p.complete, null, null, p.query4, p.page, p.limit).data;
    }

    public List<PhotoStream> getHomepageGalleries(Integer skip, Integer limit) {
        return newsApi.getHomepageGalleries(skip, limit).response;
    }

    public Livestream getLivestreamById(String eventId) {
        return newsApi.getLivestreamById(eventId).data;
    }

    public List<News> getNewsCitiesList(String country, String search) {
        return newsApi.getNewsCitiesList(country, search).response;
    }

    public List<News> getNewsInCategory(GetNewsListJob.GetNewsListParams p, String categoryId) {
        boolean noCat = EmptyUtils.isEmpty(categoryId);
        String appFilter = EmptyUtils.isEmpty(p.query) ? null : p.query;
        // Here the category comes from the categoryId argument rather than p.categoryFilter, and
        // noCat is true when that argument is null or empty.
        return newsApi.getNewsInCategory(noCat, p.sectionType, categoryId, p.subProject, p.location, appFilter, p.page, p.limit, p.enabled).data;
    }

    public List<News> getOffers(NewsOffersJob.NewsOffersParams params) {
        return newsApi.getOffers(params.publishBegin, params.publishEnd, params.fields, params.query, params.page, params.limit).data;
    }

    public List<PhotoStream> getPhotosStream(String publisherId, int page, int size) {
        // With a publisher id, "title" is sent as the second argument. Without one, both are sent
        // as null, so an empty string counts as no publisher.
        if (!EmptyUtils.isEmpty(publisherId)) {
            return newsApi.getPhotosStream(publisherId, "title", page, size).response;
        }
        return newsApi.getPhotosStream(null, null, page, size).response;
    }

    public Playlist getPlaylistById(String playlistId) {
        return newsApi.getPlaylistById(playlistId).response;
    }

    public List<Playlist> getPlaylists(PlaylistsJob.PlaylistsJobParams p) {
        return newsApi.getPlaylists(p.location, p.subProject, p.subSubProject, p.category, p.sortKey, p.select, p.country, p.page, p.limit, null).response;
    }

    public Integer getPlaylistsCount(PlaylistsJob.PlaylistsJobParams params) {
        return newsApi.getPlaylistsCount(params.location, params.subProject, params.category).data;
    }

    public ApiResponse<Void> patch(String newsId, ActivityApi.ActivityPatchBody body) {
        return newsApi.patch(newsId, body);
    }

    @Deprecated
    public List<News> search(Integer page, Integer limit, ActivityTypeProvider clazz, String publicId, String userId) {
        return newsApi.search(page, limit, clazz.getValue(), publicId, userId).response;
    }

    @Deprecated
    public List<News> get(Integer page, Integer limit, ActivityTypeProvider clazz, String userId, boolean hideHidden) {
        // A true hideHidden sends the literal "$null"; false sends null.
        String hide = hideHidden ? "$null" : null;
        return newsApi.get(page, limit, clazz.getValue(), userId, hide).response;
    }

    public News get(GetNewsByIdJob.GetNewsByIdParams p) {
        // Looks up a single news item from the params object. The locale comes from p.locale, not
        // from the stored LocaleManager.
        return newsApi.get(p.locale, p.complete, p.search, p.persist, p.fields).response;
    }
}
