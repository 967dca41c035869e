/*
 * Runs one of five partner-request operations chosen by TrainTogetherJobParams.operation: 0 lists
 * requests as search results, 1 creates a request, 2 changes a request's status, 3 fetches a
 * one-item list and keeps its first entry, 4 lists requests as profiles. Each operation fills a
 * different field of TrainTogetherResult, or returns null. The result holder copies the operation,
 * so a receiver can tell which operation produced the result. With sorting enabled, entries that
 * have an image move to the top.
 */
package de.lorletec.core.jobs.profile;

import image.ImageSize;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.EmptyUtils;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.search.SearchResultModel;
import app.profile.model.PartnerRequest;

import java.util.Collections;
import java.util.List;

public class TrainTogetherJob extends BaseJob<TrainTogetherJob.TrainTogetherResult> {

    ProfileApi api;
    UserSession settings;

    public TrainTogetherJob(TrainTogetherJobParams params) {
        super(params);
    }

    public static TrainTogetherJobParams createParams(String loginToken) {
        return new TrainTogetherJobParams(loginToken);
    }

    /**
     * A null or empty list is left as is. Collections.sort is stable, so entries keep their
     * relative order inside each group. For example, [A no pic, B pic, C no pic, D pic] becomes
     * [B, D, A, C].
     */
    private void sortProfiles(List<Profile> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        // place items with a profile pic on top
        Collections.sort(list, (p1, p2) -> compareByMedia(p1, p2));
    }

    /**
     * Negating Boolean.compare puts true before false. With media on p1 only, compare gives 1,
     * negated to -1, so p1 sorts first. Two profiles alike in media compare as 0.
     */
    private static int compareByMedia(Profile p1, Profile p2) {
        MediaContainer c1 = p1.getMedia();
        boolean hasMedia1 = c1 != null && c1.getThumbOrHeaderMedia() != null;

        MediaContainer c2 = p2.getMedia();
        boolean hasMedia2 = c2 != null && c2.getThumbOrHeaderMedia() != null;
        return -Boolean.compare(hasMedia1, hasMedia2);
    }

    private void sortSearchResults(List<SearchResultModel> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        // place items with a profile pic on top
        Collections.sort(list, (m1, m2) -> compareByImage(m1, m2));
    }

    /**
     * An image counts as present when imgSrc is not empty according to EmptyUtils; otherwise the
     * ordering matches compareByMedia.
     */
    private static int compareByImage(SearchResultModel m1, SearchResultModel m2) {
        boolean image1 = !EmptyUtils.isEmpty(m1.imgSrc);
        boolean image2 = !EmptyUtils.isEmpty(m2.imgSrc);
        return -Boolean.compare(image1, image2);
    }

    @Override
    protected PermissionCheck<TrainTogetherResult> createResultHolder() {
        // page is the BaseJob page. The cast holds because the only constructor takes
        // TrainTogetherJobParams.
        TrainTogetherRequest r = new TrainTogetherRequest(page, eventId);
        r.operation = ((TrainTogetherJobParams)jobParams).operation;
        return r;
    }

    @Override
    protected TrainTogetherResult loadResult() {
        TrainTogetherJobParams p = (TrainTogetherJobParams) jobParams;
        List<PartnerRequest> list;
        List<Profile> profiles;
        TrainTogetherResult result;
        // Operation 1 breaks out and, like any value outside 0 to 4, ends at return null.
        switch (p.operation) {
            case 0:
                list = api.getTrainTogetherList(null, p.dateFrom, p.dateTo,
                        p.placeId, p.search, p.persist, p.page, p.limit).data;
                // Image size precedence: the params' own imageSize, then the callback's imageSize,
                // then null.
                ImageSize imageSize = p.imageSize != null ? p.imageSize : (p.callback != null ? p.callback.imageSize : null);
                // create search results from the partner requests
                List<SearchResultModel> results = SearchResultModel.buildListTrainTogether(list, settings.profileKey, imageSize);
                result = new TrainTogetherResult(results, true);
                if (p.sortResults) {
                    sortSearchResults(result.searchResults);
                }
                return result;
            case 1:
                // Operation 1 only creates the request; the job's result is null.
                api.createTrainTogether(jobParams.locale);
                break;
            case 2:
                if (EmptyUtils.isEmpty(p.eventId)) {
                    // without an event id the result is not published
                    publishResult = false;
                }
                // The PartnerRequest is built from dateFrom alone. The same object that is sent is
                // returned as singleStatus.
                PartnerRequest pr = new PartnerRequest(p.dateFrom);
                api.changeTrainTogetherStatus(jobParams.locale, pr);
                return new TrainTogetherResult(pr);
            case 3:
                // Requests page 1 with limit 1, filtered by jobParams.locale, so at most one entry
                // feeds the result.
                list = api.getTrainTogetherList(jobParams.locale, null, null,
                        "id,status,train2gether", null, null, 1, 1).data;
                return new TrainTogetherResult(list);
            case 4:
                list = api.getTrainTogetherList(null, p.dateFrom, p.dateTo, p.placeId,
                        p.search, p.persist, p.page, p.limit).data;
                // Converts the partner requests into profiles relative to the session's
                // profileKey; only this operation fills profiles.
                profiles = Profile.fromTrainTogetherList(list, settings.profileKey);
                result = new TrainTogetherResult();
                result.profiles = profiles;
                if (p.sortResults) {
                    sortProfiles(result.profiles);
                }
                return result;
        }
        return null;
    }

    public static class TrainTogetherJobParams extends JobParams {

        /**
         * Defaults to 0, the search-result listing.
         */
        public int operation = 0;
        /**
         * Off by default and turned on by enableSorting. Only operations 0 and 4 read it.
         */
        public boolean sortResults;
        public String dateFrom;
        public String dateTo;

        public TrainTogetherJobParams(String loginToken) {
            super(loginToken);
        }

        public TrainTogetherJobParams setOperation(int operation) {
            this.operation = operation;
            return this;
        }

        @Override
        public TrainTogetherJob build() {
            return new TrainTogetherJob(this);
        }

        public TrainTogetherJobParams enableSorting() {
            this.sortResults = true;
            return this;
        }

        public TrainTogetherJobParams setDateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
            return this;
        }
    }

    public static class TrainTogetherRequest extends PermissionCheck<TrainTogetherResult> {

        public int operation;

        public TrainTogetherRequest(int page, String eventId) {
            super(page, eventId);
        }
    }


    /**
     * Each operation fills at most one of these fields and leaves the others null.
     */
    public static class TrainTogetherResult {

        public List<SearchResultModel> searchResults;
        public PartnerRequest singleStatus;
        public List<Profile> profiles;

        public TrainTogetherResult() {
        }

        public TrainTogetherResult(List<SearchResultModel> searchResults, boolean b) {
            this.searchResults = searchResults;
        }

        public TrainTogetherResult(PartnerRequest partnerRequest) {
            this.singleStatus = partnerRequest;
        }

        /**
         * A null or empty list leaves singleStatus null; otherwise only the first entry is kept.
         */
        public TrainTogetherResult(List<PartnerRequest> list) {
            if (!EmptyUtils.isEmpty(list)) {
                this.singleStatus = list.get(0);
            }
        }
    }
}
