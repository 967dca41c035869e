/*
 * Holds train-together search criteria that Parceler can put into a Parcel, with copy constructors
 * from another filter or from a community FilterModel and an emptiness check.
 */
package de.lorletec.ui.profile;

import de.lorletec.ui.community.FilterModel;

import app.profile.model.Gender;

import org.parceler.Parcel;

import app.ui.EmptyUtils;

@Parcel
public class TrainTogetherFilter {

    public String city;
    public String cityFull;
    public String studioId;
    public String studioName;
    public String sport;
    public Gender gender;

    /**
     * Strings start empty and gender starts null, so a new filter counts as empty.
     */
    public TrainTogetherFilter() {
        city = "";
        cityFull = "";
        studioId = "";
        studioName = "";
        sport = "";
        gender = null;
    }

    // copy filter
    public TrainTogetherFilter(TrainTogetherFilter filter) {
        // A null source returns early, which leaves every field null, not "".
        if (filter == null) return;
        gender = filter.gender;
        studioId = filter.studioId;
        studioName = filter.studioName;
        city = filter.city;
        cityFull = filter.cityFull;
        sport = filter.sport;
    }

    // copy filter from FilterModel
    public TrainTogetherFilter(FilterModel model) {
        gender = model.gender;
        studioId = model.locationId;
        studioName = model.locationName;
        city = model.city;
        cityFull = model.cityFull;
        sport = model.sport;
    }

    /**
     * Looks only at studioId, city, sport and gender, so a filter holding only a studioName or
     * cityFull still counts as empty.
     */
    public boolean isEmpty() {
        return EmptyUtils.isEmpty(studioId) && EmptyUtils.isEmpty(city) &&
                EmptyUtils.isEmpty(sport) && gender == null;
    }
}
