/*
 * Bodybuilding categories, each tied to a title string resource and to the Sport it falls under.
 * Every constant shown here is linked to Sport.bodybuilding. joinTitles turns stored constant
 * names into a display string, and fromProfessionValues selects the categories whose sport's value
 * appears in a given set.
 */
package app.profile;

import android.content.Context;

import de.lorletec.api.model.TitleValueStr;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import app.ui.EmptyUtils;

public enum BodybuildingType implements TitleValueStr {
    womens_bikini_fitness(R.string.womens_bikini_fitness, Sport.bodybuilding),
    womens_wellness_fitness(R.string.womens_wellness_fitness, Sport.bodybuilding),
    womens_bodyfitness(R.string.womens_bodyfitness, Sport.bodybuilding),
    womens_physique(R.string.womens_physique, Sport.bodybuilding),
    mens_physique(R.string.mens_physique, Sport.bodybuilding),
    mens_muscular_physique(R.string.mens_muscular_physique, Sport.bodybuilding),
    classic_physique(R.string.classic_physique, Sport.bodybuilding),
    bodybuilding(R.string.bodybuilding, Sport.bodybuilding),
    ;

    /**
     * The text based description this item represents
     */
    public int description;

    /**
     * The related sport this category belongs to
     */
    public Sport profession;

    BodybuildingType(int description, Sport profession) {
        this.description = description;
        this.profession = profession;
    }

    /**
     * Used for UI : Turns a list of BodybuildingType names into a comma separated string
     */
    public static String joinTitles(Collection<String> values, Context context) {
        if (EmptyUtils.isEmpty(values) || context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The outer loop runs over the constants, so output follows declaration order and ignores
        // input order. For example, "classic_physique" and "mens_physique" come out as the
        // mens_physique title, then the classic_physique title. Names that match no constant are
        // skipped.
        for (BodybuildingType type : values()) {
            for (String val : values) {
                if (type.name().equals(val)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    String title = type.getTitle(context);
                    sb.append(title);
                    // Stops after the first match, so a name that appears twice in the input is
                    // still only added once.
                    break;
                }
            }
        }
        return sb.toString();
    }

    public static ArrayList<TitleValueStr> fromProfessionValues(Set values) {
        if (EmptyUtils.isEmpty(values)) {
            // An empty input gives null, not an empty list.
            return null;
        }
        ArrayList<TitleValueStr> result = new ArrayList<>();
        for (Object val : values) {
            for (BodybuildingType value : values()) {
                // Sport.getValue returns the constant name, so a set containing "bodybuilding"
                // selects all eight categories.
                if (value.profession.getValue().equals(val)) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(description);
    }

    @Override
    public String getValue() {
        return this.toString();
    }
}
