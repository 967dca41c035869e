/*
 * Turns a country value into a map camera move. loadResult maps the value to a country name
 * through UserDataRepository and asks the Android Geocoder for one match. It then builds a
 * CameraUpdate centered on that match at zoom level 3. It returns null when nothing matches or the
 * geocoder throws an IOException, so callers must handle a null result.
 */
package de.lorletec.core.jobs.poi;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import de.lorletec.core.jobs.BaseJob;

import java.io.IOException;
import java.util.List;

import app.session.UserDataRepository;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

/**
 * Attempt to geocode given address, returning CameraUpdate that can be used to move camera to given address
 * <p/>
 */
public class GeocodeAddressJob extends BaseJob<CameraUpdate> {

    /**
     * Result holder created with only the event id; unlike most holders in these jobs it carries
     * no page.
     */
    public static class GeocodeAddressTask extends PermissionCheck<CameraUpdate> {

        public GeocodeAddressTask(String registerEventId) {
            super(registerEventId);
        }
    }

    private String country;

    /**
     * Construct job for searchin for given address
     *
     * @param country to geocode
     */
    public GeocodeAddressJob(String country, String eventId) {
        super(eventId);
        this.country = country;
    }

    @Override
    protected PermissionCheck<CameraUpdate> createResultHolder() {
        return new GeocodeAddressTask(eventId);
    }

    @Override
    protected CameraUpdate loadResult() {
        Geocoder geocoder;
        List<Address> addressList;
        Address address;
        CameraUpdate select = null;

        try {
            String countryRes = UserDataRepository.countryNameOf(this.country);
            geocoder = new Geocoder(getApplicationContext());

            // get the best matching address
            addressList = geocoder.getFromLocationName(countryRes, 1);
            // At most one result was requested, so the first entry is the only candidate; a null
            // or empty list ends the job with null.
            if (EmptyUtils.isEmpty(addressList)) {
                return null;
            }

            address = addressList.get(0);
            LatLng center = new LatLng(address.getLatitude(), address.getLongitude());
            select = CameraUpdateFactory.newLatLngZoom(center, 3);

        } catch (IOException e) {
            // The stack trace is printed and select is still null, so an I/O failure also returns
            // null.
            e.printStackTrace();
        }

        return select;
    }
}
