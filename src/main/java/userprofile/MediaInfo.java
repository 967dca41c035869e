package userprofile;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

import app.promo.DisplayLocation;
import app.ui.EqualityUtils;

import de.lorletec.api.modelnoproguard.base.MediaSimple;

import poi.PoiDetail;

/**
 * One stored link of a one-time offer popup: the offer shown either on a screen (displayLocation)
 * or on the page of a poi (poi). The ad manager queries the links by screen or poi, shows the
 * popup while the offer runs and remembers when it was shown last.
 */
public class MediaInfo extends BaseModel {

    /** offer id and screen or poi, so each link has its own row */
    public String id;

    public String offerId;

    public DisplayLocation displayLocation;

    public String poi;

    public String url;

    public String cloudinaryId;

    /** stored in the column mediaCloudinaryName (AddCloudinaryNameMigration) */
    public String cloudinaryName;

    public Date startDate;

    public Date endDate;

    public Integer repeatDays;

    /** set on this device only, when the popup was shown */
    public Date lastShown;

    public MediaInfo() {
    }

    public MediaInfo(PoiDetail offer, DisplayLocation location) {
        this(offer);
        this.displayLocation = location;
        this.id = offer._id + "_" + location.name();
    }

    public MediaInfo(PoiDetail offer, String poi) {
        this(offer);
        this.poi = poi;
        this.id = offer._id + "_" + poi;
    }

    private MediaInfo(PoiDetail offer) {
        this.offerId = offer._id;
        this.url = offer.url;
        this.startDate = offer.start_date;
        this.endDate = offer.end_date;
        this.repeatDays = offer.interval_days;
        MediaSimple thumb = offer.media == null ? null : offer.media.mobileThumb;
        if (thumb != null) {
            this.cloudinaryId = thumb.cloudinary_id;
            this.cloudinaryName = thumb.cloudinary_name;
        }
    }

    /**
     * Takes the offer data of a fresh link for the same id and keeps lastShown. Returns true when
     * anything changed, so only changed rows are written.
     */
    public boolean mergeFrom(MediaInfo other) {
        boolean changed = false;
        if (!EqualityUtils.stringsEqual(url, other.url)) {
            url = other.url;
            changed = true;
        }
        if (!EqualityUtils.stringsEqual(cloudinaryId, other.cloudinaryId)) {
            cloudinaryId = other.cloudinaryId;
            changed = true;
        }
        if (!EqualityUtils.stringsEqual(cloudinaryName, other.cloudinaryName)) {
            cloudinaryName = other.cloudinaryName;
            changed = true;
        }
        if (!EqualityUtils.objectsEqual(startDate, other.startDate)) {
            startDate = other.startDate;
            changed = true;
        }
        if (!EqualityUtils.objectsEqual(endDate, other.endDate)) {
            endDate = other.endDate;
            changed = true;
        }
        if (!EqualityUtils.objectsEqual(repeatDays, other.repeatDays)) {
            repeatDays = other.repeatDays;
            changed = true;
        }
        return changed;
    }
}
