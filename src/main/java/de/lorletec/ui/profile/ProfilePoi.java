/*
 * Lightweight, parcelable view of a point of interest (a studio or gym) used by the profile
 * screens. It is built from a UserProfile, taking either the attended or the planned POI fields.
 * It can also be built from a core Poi, list-wise through fromList. getStudio maps it back to a
 * Poi for screens that need one. The fields are public, so the Parceler wrapper reads and writes
 * them directly, and the no-argument constructor is what that wrapper instantiates.
 */
package de.lorletec.ui.profile;

import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.Settings;
import de.lorletec.core.model.media.MediaContainer;

import app.feed2.AddressFormatter;
import app.feed2.ImageUrls;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import projects.SubProject;

@Parcel
public class ProfilePoi {
    /**
     * Values for the type field; nothing in this class sets type, so it stays TYPE_ITEM (0) unless
     * a caller assigns it.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_MY_GYMS = 1;
    public static final int TYPE_ALL_GYMS = 2;

    public String id;
    public String title;

    /** Formatted address */
    public String address;

    /** Thumb url */
    public String thumbUrl;
    /** Header url */
    public String headerUrl;

    public double lat;
    public double lng;

    /**
     * Start hour of a planned visit; only the not-attended UserProfile branch fills it, otherwise
     * it stays 0.
     */
    public int hour;

    /** TYPE_ITEM, TYPE_MY_GYMS, TYPE_ALL_GYMS */
    public int type;

    public String project;
    public String studioCity;
    public String studioStreet;
    public String studioZip;

    public String sportrick_id;

    public boolean premium;

    /**
     * Holds the same object as the Poi's deepest subproject settings, not a copy, when built from
     * a Poi.
     */
    public SubProjectSettings subProjectSettings;

    public boolean allowChat;
    public boolean enableBeacons;

    /**
     * Needed by the Parceler reader, which creates an empty instance and then fills every field.
     */
    public ProfilePoi() {
    }

    public ProfilePoi(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * attended true takes the current POI fields (atPoi, addressLine, district, region); false
     * takes the planned ones plus willBeAtStartHour. Either way the header URL reuses the
     * thumbnail URL.
     */
    public ProfilePoi(UserProfile p, boolean attended) {
        if (attended) {
            this.id = p.atPoi;
            this.title = p.addressLine;
            this.address = p.district;
            this.thumbUrl = p.region;
            this.headerUrl = thumbUrl;
            this.lat = p.latitude;
            this.lng = p.longitude;
        } else {
            this.id = p.willBeAtPoi;
            this.title = p.state;
            this.address = p.area;
            this.thumbUrl = p.extra;
            this.headerUrl = thumbUrl;
            this.hour = p.willBeAtStartHour;
            this.lat = p.extraLatitude;
            this.lng = p.extraLongitude;
        }
    }

    public ProfilePoi(Poi poi) {
        this.id = poi.getId();
        this.project = poi.getProject();
        this.title = poi.getTitle();
        // Coordinates are taken only from an array of at least two entries, read as [lat, lng];
        // otherwise both stay 0.0, which getStudio reads as no location.
        if (poi.getLocation() != null && poi.getLocation().length > 1) {
            this.lat = poi.getLocation()[0];
            this.lng = poi.getLocation()[1];
        }
        this.address = AddressFormatter.formatPoiAddress(poi);
        this.thumbUrl = ImageUrls.getThumbUrl(poi.getMedia(), null);
        this.headerUrl = ImageUrls.getHeaderUrl(poi.getMedia(), null);
        this.studioCity = poi.getCity();
        this.studioStreet = poi.getStreet();
        this.studioZip = poi.getZip();
        this.sportrick_id = poi.sportrick_id;
        this.premium = poi.isPremiumPoi();
        SubProject deepestSubProject = poi.getDeepestSubProject();
        // Without a deepest subproject or its settings, subProjectSettings stays null and
        // allowChat and enableBeacons stay false.
        if (deepestSubProject != null && deepestSubProject.settings != null) {
            this.subProjectSettings = deepestSubProject.settings;
            // Writes the subproject id into the shared settings object, so the Poi's own settings
            // see the same id.
            this.subProjectSettings.id = deepestSubProject.id;
            // Chat is allowed only for premium POIs, while the beacon flag is copied regardless of
            // premium.
            if (premium) {
                this.allowChat = subProjectSettings.enableChat;
            }
            this.enableBeacons = subProjectSettings.enableBeacons;
        }
    }

    /**
     * A null list gives null rather than an empty list; otherwise the result keeps the input order
     * and size.
     */
    public static ArrayList<ProfilePoi> fromList(List<Poi> pois) {
        if (pois == null) {
            return null;
        }
        ArrayList<ProfilePoi> list = new ArrayList<>(pois.size());
        for (Poi poi : pois) {
            list.add(new ProfilePoi(poi));
        }
        return list;
    }

    /**
     * Map this to a poi.
     */
    public Poi getStudio () {
        // The Poi constructor takes title first and id second.
        Poi poi = new Poi(title, id);
        poi.setProject(project);
        poi.setCity(studioCity);
        poi.setStreet(studioStreet);
        poi.setZip(studioZip);
        // 0.0 stands for "no location". A point with both coordinates at zero gets no
        // location; negative coordinates are kept, e.g. lat 40.4, lng -3.7.
        if (lat != 0 || lng != 0) {
            poi.setLocation(new double[]{lat, lng});
        }
        // The rebuilt settings carry only the premium flag and the chat and beacon flags; the
        // subproject settings id and sportrick_id are not set on the Poi.
        Settings settings = new Settings();
        settings.setPremiumPoi(premium);
        poi.setSettings(settings);
        SubProject subProject = new SubProject();
        subProject.settings = new SubProjectSettings();
        subProject.settings.enableChat = allowChat;
        subProject.settings.enableBeacons = enableBeacons;
        References references = new References();
        references.setSubProject(subProject);
        poi.setReferences(references);
        poi.setMedia(MediaContainer.getMedia(thumbUrl, headerUrl, null));
        return poi;
    }
}
