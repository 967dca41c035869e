/*
 * Turns varied content (news, playlists, profiles, related profiles, points of interest, photo
 * streams, Mibenix entries, stream items) into one search result with title, description, id,
 * image URL and date text, plus the original object in source. Each static buildList method maps a
 * list by calling the matching constructor once per element. The @Parcel annotation pairs it with
 * a generated wrapper that carries only the string fields.
 */
package de.lorletec.ui.search;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.news.PhotoStream;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.home.model.StreamItem;

import java.util.ArrayList;
import java.util.List;

import app.format.EventDateFormatter;

import org.parceler.Parcel;

import app.profile.model.PartnerRequest;
import app.profile.model.RelatedProfile;

import image.ImageSize;

import app.feed2.ImageUrls;
import app.feed2.DateFormatUtils;

import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;

@Parcel
public class SearchResultModel {

    public String title;
    public String description;
    public String id;
    /**
     * Holds the object the result was built from; its runtime type tells which constructor made
     * it.
     */
    public Object source;
    public String imgSrc;
    public String date;
    public boolean showingInfoWindow;
    public boolean isSourceDetailLoaded;
    public boolean isSourceCommentsLoaded;

    /**
     * The parcel wrapper uses this constructor and then fills the fields itself.
     */
    public SearchResultModel() {
    }

    public static List<SearchResultModel> buildListNews(List<News> list, EventDateFormatter df, boolean showDates) {
        // Null or empty input returns null, not an empty list, and the same holds for every
        // builder below except buildListMibeNix.
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        List<SearchResultModel> result;
        result = new ArrayList<>(list.size());
        for (News n : list) {
            // News results always use the full-size image.
            result.add(new SearchResultModel(n, df, showDates, true));
        }
        return result;
    }

    public static ArrayList<SearchResultModel> buildListMibeNix(List<Mibenix> list) {
        ArrayList<SearchResultModel> result = new ArrayList<>(list.size());
        for (Mibenix e : list) {
            // Full size is requested, but the description is then replaced by the prize and the
            // date by a start-to-end range.
            SearchResultModel sr = new SearchResultModel(e, true);
            sr.description = e.getPrize();
            sr.date = DateFormatUtils.formatDateRange(e.getStart(), e.getEnd());
            result.add(sr);
        }
        return result;
    }

    public static List<SearchResultModel> buildListPlaylists(List<Playlist> list, ImageSize size) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        List<SearchResultModel> result;
        result = new ArrayList<>(list.size());
        for (Playlist p : list) {
            result.add(new SearchResultModel(p, size));
        }
        return result;
    }

    public static List<SearchResultModel> buildListPoi(List<Poi> list) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        List<SearchResultModel> result;
        result = new ArrayList<>(list.size());
        for (Poi p : list) {
            // Points of interest use thumbnails rather than full images.
            result.add(new SearchResultModel(p, false));
        }
        return result;
    }

    public static List<SearchResultModel> buildListProfile(List<Profile> list) {
        // A null size is passed on to the avatar URL lookup.
        return buildListProfile(list, null);
    }

    public static List<SearchResultModel> buildListProfile(List<Profile> list, ImageSize size) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        List<SearchResultModel> result;
        result = new ArrayList<>(list.size());
        for (Profile p : list) {
            result.add(new SearchResultModel(p, size));
        }
        return result;
    }

    public static List<SearchResultModel> buildListTags(List<StreamItem> list) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        List<SearchResultModel> result;
        result = new ArrayList<>(list.size());
        for (StreamItem t : list) {
            result.add(new SearchResultModel(t));
        }
        return result;
    }

    /**
     * Builds list of SearchResultModel, from given list of PartnerRequests
     *
     * @param list           list of PartnerRequests
     * @param loggedInUserId id of the profile that is left out
     * @param size           used for profile image size
     * @return list of SearchResultModel
     */
    public static List<SearchResultModel> buildListTrainTogether(List<PartnerRequest> list, String loggedInUserId, ImageSize size) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        List<SearchResultModel> result;
        result = new ArrayList<>(list.size());
        for (PartnerRequest p : list) {
            // Requests without an owner or related profiles are skipped, so the result can be
            // shorter than the input or empty, though never null.
            if (!EmptyUtils.isEmpty(p.owner) && p.references != null && !EmptyUtils.isEmpty(p.references.relations_profiles)) {
                for (RelatedProfile rp : p.references.relations_profiles) {
                    // take the first related profile other than the given one
                    if (!loggedInUserId.equals(rp._id)) {
                        result.add(new SearchResultModel(rp, size));
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * imgSrc and date stay null here; the calling constructors set them if needed.
     */
    public SearchResultModel(BaseModel model, String title, String descr) {
        this.id = model.getId();
        this.title = title;
        this.source = model;
        this.description = descr;
    }

    public SearchResultModel(News news, EventDateFormatter df, boolean showDate, boolean fullSize) {
        // The description is an empty string rather than null.
        this(news, news.getTitle(), "");
        setImage(news.getMedia(), fullSize);
        this.date = DateFormatUtils.formatEventDate(news, df, showDate, null);
    }

    public SearchResultModel(Playlist playlist, ImageSize size) {
        this.id = playlist._id;
        this.title = playlist.name;
        this.imgSrc = playlist.getThumb(size);
        this.date = DateTimeUtils.formatDateWith(playlist.created, DateFormatUtils.dateTimeFormat);
        this.source = playlist;
    }

    public SearchResultModel(Profile profile) {
        this(profile, null);
    }

    public SearchResultModel(Profile profile, ImageSize size) {
        this(profile, profile.getUsername(), "");
        // The avatar URL is built from the profile's media together with its id.
        this.imgSrc = ImageUrls.getAvatarUrl(profile.getMedia(), profile.getId(), size);
    }

    public SearchResultModel(RelatedProfile relatedProfile, ImageSize size) {
        this.id = relatedProfile._id;
        this.title = relatedProfile.username;
        // Without media, imgSrc stays null.
        if (relatedProfile.media != null) {
            this.imgSrc = ImageUrls.getImageUrl(relatedProfile.media, size);
        }
        this.source = relatedProfile;
    }

    public SearchResultModel(Poi poi, boolean fullSize) {
        this(poi, poi.getTitle(), poi.getDescription());
        setImage(poi.getMedia(), fullSize);
    }

    public SearchResultModel(PhotoStream photoStream, boolean fullSize) {
        this(photoStream, photoStream.getTitle(), photoStream.getDescription());
        setImage(photoStream.getMedia(), fullSize);
    }

    public SearchResultModel(Mibenix pm, boolean fullSize) {
        this(pm, pm.getTitle(), pm.getDescription());
        setImage(pm.getSafeMedia(), fullSize);
    }

    /**
     * Title and description stay null for stream items; only id, source and image are set.
     */
    public SearchResultModel(StreamItem tag) {
        id = tag.id;
        source = tag;
        if (tag.image != null) {
            imgSrc = tag.image.getUrl();
        }
    }

    private void setImage(MediaContainer safeMedia, boolean fullSize) {
        // Null media leaves imgSrc as it was.
        if (safeMedia == null) {
            return;
        }
        // Both branches pass a null size; fullSize only chooses between the full image and the
        // thumbnail URL.
        if (fullSize) {
            imgSrc = ImageUrls.getImageUrl(safeMedia, null);
        } else {
            imgSrc = ImageUrls.getThumbUrl(safeMedia, null);
        }
    }

    @Override
    public String toString() {
        // Only the id appears, for example "id=42".
        return "id=" + id;
    }
}
