/*
 * Converts a ProfileList to a JSON string column and back, mapping empty values to null in both
 * directions.
 */
package app.session;

import android.util.Log;

import com.raizlabs.android.dbflow.annotation.TypeConverter;

import de.lorletec.common.utils.Json;

import model.membership.ProfileList;

/**
 * Stores a multimember object as a string.
 */
@TypeConverter
public class MultimemberListConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, ProfileList> {
    @Override
    public String getDBValue(ProfileList model) {
        // An empty list is stored as null, so it reads back as null rather than as an empty list.
        if (model == null || model.isEmpty()) {
            return null;
        }
        return Json.write(model).toString();
    }

    @Override
    public ProfileList getModelValue(String data) {
        try {
            if (data == null || data.length() == 0) {
                return null;
            }
            return new ProfileList(Json.read(data));
        } catch (Exception e) {
            // Any parse or construction failure is logged and becomes a null value instead of an
            // exception.
            Log.e("DBG.MultimemberListTC", "getModelValue: ", e);
        }
        return null;
    }
}
