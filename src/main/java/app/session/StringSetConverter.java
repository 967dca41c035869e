/*
 * Stores a set of strings in one column as their comma-joined text and splits it back into a
 * HashSet when read. Null and empty sets are both stored as null, and null or empty text reads
 * back as null.
 */
package app.session;

import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Stores a set object as a comma separated string.
 */
@TypeConverter
public class StringSetConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, Set> {
    private static final String[] EMPTY_STRINGS = new String[0];

    @Override
    public String getDBValue(Set model) {
        return join(model);
    }

    @Override
    public Set getModelValue(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        String[] strings = split(data);
        Set<String> set = new HashSet<>();
        Collections.addAll(set, strings);
        return set;
    }

    /**
     * Elements follow the set's iteration order, so {"a","b"} may give "b,a", and an element that
     * holds a comma comes back as two elements.
     */
    public String join(Set<String> set) {
        if(set == null || set.isEmpty())
            return null;
        Iterator<String> it = set.iterator();
        if(!it.hasNext())
            return "";
        StringBuilder builder = new StringBuilder();
        builder.append(it.next());
        while(it.hasNext()){
            builder.append(",").append(it.next());
        }
        return builder.toString();
    }

    public String[] split(String data) {
        if (data.length() == 0) {
            return EMPTY_STRINGS;
        }
        // The limit -1 keeps trailing empty fields, so "a,b," splits into "a", "b" and "", and the
        // set keeps the empty string.
        return data.split(",", -1);
    }
}
