package de.lorletec.ui.livestreams.model;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The filter of the livestreams screen: which kind is loaded (livestreams, on demand or programs),
 * the duration range in minutes (null for no bound), the chosen category ids and a name to search.
 * Fields are written and read by LivestreamsFilterModel$$Parcelable.
 */
@Parcel
public class LivestreamsFilterModel {

    public boolean loadOnDemand;
    public boolean loadLivestreams;
    public boolean loadPrograms;
    public Integer durationStart;
    public Integer durationEnd;
    public String name;
    public ArrayList<String> categories;

    public LivestreamsFilterModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LivestreamsFilterModel)) return false;
        LivestreamsFilterModel that = (LivestreamsFilterModel) o;
        return loadOnDemand == that.loadOnDemand
                && loadLivestreams == that.loadLivestreams
                && loadPrograms == that.loadPrograms
                && Objects.equals(durationStart, that.durationStart)
                && Objects.equals(durationEnd, that.durationEnd)
                && Objects.equals(name, that.name)
                && Objects.equals(categories, that.categories);
    }

    @Override
    public int hashCode() {
        return Objects.hash(loadOnDemand, loadLivestreams, loadPrograms, durationStart, durationEnd, name, categories);
    }
}
