/*
 * Beacon region built from a Kontakt device, with identifiers for the device's secure proximity,
 * major and minor, plus venue id, message, title and three tag-driven flags. It is Parcelable on
 * top of Region's own parcel format, and its static helpers let the region monitor hand a set to
 * RegionBootstrap and map callback regions back to set members.
 */
package app.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.common.model.Config;
import com.kontakt.sdk.android.common.model.Device;
import com.kontakt.sdk.android.common.model.Venue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

import app.ui.EmptyUtils;

public class VenueBeacon extends Region {

    public static ArrayList<Region> toBeaconList(HashSet<VenueBeacon> beaconHashSet) {
        // Copies in HashSet iteration order, which is unspecified.
        ArrayList<Region> beaconsToMonitor = new ArrayList<>(beaconHashSet.size());
        beaconsToMonitor.addAll(beaconHashSet);
        return beaconsToMonitor;
    }

    public static VenueBeacon findByUniqueId(HashSet<VenueBeacon> monitoredBeacons, Region beacon) {
        // An empty set or null region gives null; otherwise a linear scan matches on unique id
        // only.
        if (EmptyUtils.isEmpty(monitoredBeacons) || beacon == null) return null;
        String uniqueId = beacon.getUniqueId();
        for (VenueBeacon monitoredBeacon : monitoredBeacons) {
            if (monitoredBeacon.mUniqueId.equals(uniqueId)) return monitoredBeacon;
        }

        return null;
    }

    public String venueUUID;

    public String message;

    public String venueTitle;

    public boolean sendAPINotifications;

    public boolean openWorkoutOnClick;

    public boolean openShopOnClick;

    public VenueBeacon(Parcel in) {
        // Region's fields are read first, then these in the same order writeToParcel writes them.
        super(in);
        this.venueUUID = in.readString();
        this.message = in.readString();
        this.venueTitle = in.readString();
        this.sendAPINotifications = in.readByte() != 0;
        this.openWorkoutOnClick = in.readByte() != 0;
        this.openShopOnClick = in.readByte() != 0;
    }

    public boolean shouldSendApiNotifications() {
        // Both the flag and a non-empty venue id are needed.
        return sendAPINotifications && !EmptyUtils.isEmpty(venueUUID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.venueUUID);
        dest.writeString(this.message);
        dest.writeString(this.venueTitle);
        dest.writeByte(this.sendAPINotifications ? (byte) 1 : 0);
        dest.writeByte(this.openWorkoutOnClick ? (byte) 1 : 0);
        dest.writeByte(this.openShopOnClick ? (byte) 1 : 0);
    }

    public static final Parcelable.Creator<VenueBeacon> CREATOR = new Parcelable.Creator<VenueBeacon>() {
        @Override
        public VenueBeacon createFromParcel(Parcel source) {
            return new VenueBeacon(source);
        }

        @Override
        public VenueBeacon[] newArray(int size) {
            return new VenueBeacon[size];
        }
    };

    public VenueBeacon(Device device) {
        // The String cast selects Region's constructor taking a Bluetooth address, left null here.
        super(device.getUniqueId(), (String) null);
        final String proximity = device.getSecureProximity().toString();
        final Config config = device.getConfig();

        // Identifiers go in position order: proximity first, then major, then minor.
        mIdentifiers.add(Identifier.parse(proximity));
        if (config != null) {
            mIdentifiers.add(Identifier.fromInt(config.getMajor()));
            mIdentifiers.add(Identifier.fromInt(config.getMinor()));
        } else {
            // Null slots keep three identifiers; in AltBeacon a null region identifier matches any
            // value.
            mIdentifiers.add(null);
            mIdentifiers.add(null);
        }

        Venue venue = device.getVenue();
        // Without a venue these stay null, so shouldSendApiNotifications returns false.
        if (venue != null) {
            this.venueUUID = venue.getId().toString();
            this.message = venue.getDescription();
            this.venueTitle = venue.getName();
        }

        final String deviceName = device.getAlias();
        // A non-empty alias overrides the venue description: description Lobby with alias Door A
        // gives message Door A.
        if (!EmptyUtils.isEmpty(deviceName)) {
            this.message = deviceName;
        }

        List<String> tags = device.getTags();
        if (!EmptyUtils.isEmpty(tags)) {
            for (String tag : tags) {
                // Tags match exactly and case-sensitively; several can set flags together, and
                // other tags are ignored.
                if (tag.equals("welcome")) {
                    this.sendAPINotifications = true;
                }
                if (tag.equals("workout")) {
                    this.openWorkoutOnClick = true;
                }
                if (tag.equals("shop")) {
                    this.openShopOnClick = true;
                }
            }
        }
    }
}
