/*
 * Profile kinds, each with a title string resource and an available flag. getAvailable builds the
 * choices whose flag is set, and findByDescription maps a string resource id, which is also each
 * constant's value, back to its constant.
 */
package app.profile;

import android.content.Context;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

import java.util.ArrayList;

public enum ProfileType  implements TitleValue  {
    fitness_model(R.string.fitness_model, false),
    influencer(R.string.superhuman, true),
    instructor(R.string.instructor, true),
    personal_trainer(R.string.personal_trainer, true),
    artist(R.string.artist_profile_type, false),
    athlete(R.string.athlete, true),
    les_mills_instructor(R.string.les_mills_instructor, true),
    ;

    /**
     * The text based description this item represents
     */
    public int description;

    /**
     * Indicates if this profile type is available
     */
    public boolean available;

    ProfileType(int description, boolean available) {
        this.description = description;
        this.available = available;
    }

    public static ProfileType findByDescription(int description) {
        for (ProfileType profileType : ProfileType.values()) {
            // Compares resource ids, so the first constant with that id is returned, and null if
            // none matches.
            if (profileType.description == description) {
                return profileType;
            }
        }
        return null;
    }

    public static ArrayList<ProfileType> getAvailable() {
        // A new list on each call, in declaration order: influencer, instructor, personal_trainer,
        // athlete, les_mills_instructor.
        ArrayList<ProfileType> items = new ArrayList<>();
        for (ProfileType profileType : values()) {
            if (profileType.available) {
                items.add(profileType);
            }
        }
        return items;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(description);
    }

    @Override
    public int getValue() {
        return description;
    }
}
