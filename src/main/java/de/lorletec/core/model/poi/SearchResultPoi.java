package de.lorletec.core.model.poi;

import com.google.android.gms.maps.model.LatLng;

import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.model.Category;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.ui.search.SearchResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import image.ImageSize;

import app.feed2.ImageUrls;
import app.ui.EmptyUtils;

/**
 * A POI as the gyms list, map and favourites show it: the search result of the place with its
 * kind, position, rating, category icon, the avatars of members present, and whether guest pass
 * and trial training are offered.
 */
public class SearchResultPoi extends SearchResultModel {

    public PoiType poiType;
    public Float rating;
    public String categoryId;
    public String categoryImageUrl;
    public ArrayList<String> avatars;
    public boolean enableGuestpass;
    public boolean enableTrialTraining;
    private LatLng latLng;

    public SearchResultPoi() {
    }

    /**
     * With ratings the description is the number of ratings, "1 rating" or "n ratings".
     */
    public SearchResultPoi(Poi poi, String ratingLabel, String ratingsLabel, ImageSize imageSize, boolean showRatings) {
        super(poi, poi.getTitle(), poi.getDescription());
        poiType = "profile".equals(poi.getPlaceType()) ? PoiType.profile : PoiType.poi;
        imgSrc = poi.getHeaderOrThumbUrl(imageSize);
        latLng = poi.getPosition();
        Rating poiRating = poi.getRating();
        rating = poiRating == null ? 0f : poiRating.getAverage();
        if (showRatings) {
            long count = poiRating == null ? 0 : (long) poiRating.getCount();
            description = count + " " + (count == 1 ? ratingLabel : ratingsLabel);
        }
        Category category = poi.getCategory();
        if (category != null) {
            categoryId = category.getId();
            Media icon = category.getThumbOrOtherMedia();
            categoryImageUrl = icon == null ? null : ImageUrls.getMediaUrl(icon, imageSize);
        }
        SubProjectSettings settings = poi.getSubProjectSettings();
        if (settings != null) {
            enableGuestpass = settings.enableGuestPass;
            enableTrialTraining = settings.enable_trial_training;
        }
    }

    /** The results of the POIs, in their order; empty for none. */
    public static ArrayList<SearchResultPoi> fromPois(List<Poi> pois, String ratingLabel, String ratingsLabel,
                                                      ImageSize imageSize, boolean showRatings) {
        ArrayList<SearchResultPoi> result = new ArrayList<>();
        if (EmptyUtils.isEmpty(pois)) {
            return result;
        }
        for (Poi poi : pois) {
            result.add(new SearchResultPoi(poi, ratingLabel, ratingsLabel, imageSize, showRatings));
        }
        return result;
    }

    /**
     * The avatar URLs of the members by the POI they are at, at most max for each POI.
     */
    public static HashMap<String, ArrayList<String>> getAvatars(List<Profile> members, ImageSize size, int max) {
        HashMap<String, ArrayList<String>> avatars = new HashMap<>();
        if (EmptyUtils.isEmpty(members)) {
            return avatars;
        }
        for (Profile p : members) {
            UserSettings settings = p.getSettings();
            String poiId = settings == null ? null : settings.getAtPoi();
            if (EmptyUtils.isEmpty(poiId)) {
                continue;
            }
            ArrayList<String> list = avatars.get(poiId);
            if (list == null) {
                list = new ArrayList<>();
                avatars.put(poiId, list);
            }
            if (list.size() < max) {
                list.add(ImageUrls.getAvatarUrl(p.getMedia(), p.getId(), size.width));
            }
        }
        return avatars;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
