/*
 * Sports a profile can list, each with a title string resource and the profile types it belongs
 * to. getSportsFor filters the constants by profile type using hasProfession, fromName looks up a
 * stored name, and joinTitles turns stored names into one display string. The value of each
 * constant is its name, which BodybuildingType compares against to group its categories under a
 * sport.
 */
package app.profile;

import android.content.Context;

import de.lorletec.api.model.TitleValueStr;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Collection;

import app.ui.EmptyUtils;

public enum Sport implements TitleValueStr {

    // INFLUENCER
    ninja_warrior(R.string.ninja_warrior, ProfileType.influencer),
    action_sport(R.string.action_sport, ProfileType.influencer),
    crossfit(R.string.crossfit, ProfileType.influencer),
    powerlifting(R.string.powerlifting, ProfileType.influencer),
    // Bodybuilding is available to both influencers and athletes
    bodybuilding(R.string.bodybuilding, ProfileType.influencer, ProfileType.athlete),
    dance(R.string.dance, ProfileType.influencer),
    poledance(R.string.poledance, ProfileType.influencer),
    frisbee(R.string.frisbee, ProfileType.influencer),
    american_football(R.string.american_football, ProfileType.influencer),
    baseball(R.string.baseball, ProfileType.influencer),
    motocross(R.string.motocross, ProfileType.influencer),
    model(R.string.model, ProfileType.influencer),
    influencer(R.string.influencer, ProfileType.influencer),
    chearleading(R.string.chearleading, ProfileType.influencer),

    // ATHLETE
    badminton(R.string.badminton, ProfileType.athlete),
    basketball(R.string.basketball, ProfileType.athlete),
    ice_hockey(R.string.ice_hockey, ProfileType.athlete),
    ice_skating(R.string.ice_skating, ProfileType.athlete),
    soccer(R.string.soccer, ProfileType.athlete),
    lifting_weights(R.string.lifting_weights, ProfileType.athlete),
    golf(R.string.golf, ProfileType.athlete),
    handball(R.string.handball, ProfileType.athlete),
    martial_arts(R.string.martial_arts, ProfileType.athlete),
    athletics(R.string.athletics, ProfileType.athlete),
    cycling(R.string.cycling, ProfileType.athlete),
    horse_riding(R.string.horse_riding, ProfileType.athlete),
    wrestling(R.string.wrestling, ProfileType.athlete),
    sport_shooting(R.string.sport_shooting, ProfileType.athlete),
    swimming(R.string.swimming, ProfileType.athlete),
    skisport(R.string.skisport, ProfileType.athlete),
    snowboard(R.string.snowboard, ProfileType.athlete),
    tennis(R.string.tennis, ProfileType.athlete),
    table_tennis(R.string.table_tennis, ProfileType.athlete),
    gymnastics(R.string.gymnastics, ProfileType.athlete),
    volleyball(R.string.volleyball, ProfileType.athlete),
    water_polo(R.string.water_polo, ProfileType.athlete),
    ;

    /**
     * The text based description this item represents
     */
    public int description;

    /**
     * The profession(s) for which this sport is available
     */
    private ProfileType[] profession;

    /**
     * A sport may be linked to one or more professions
     */
    Sport(int description, ProfileType... profession) {
        this.description = description;
        this.profession = profession;
    }

    public static String joinTitles(Collection<String> values, Context context) {
        if (EmptyUtils.isEmpty(values) || context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Sport type : values()) {
            for (String val : values) {
                // Matching follows declaration order, not input order; duplicate or unknown names
                // in the input add nothing extra.
                if (type.name().equals(val)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    String title = type.getTitle(context);
                    sb.append(title);
                    break;
                }
            }
        }
        return sb.toString();
    }

    public static Sport fromName(String json) {
        // An empty name gives null, the same result as a name that matches no constant.
        if (EmptyUtils.isEmpty(json)) {
            return null;
        }
        for (Sport role : values()) {
            // The comparison is exact and case sensitive, so "Soccer" does not find soccer.
            if (role.name().equals(json)) {
                return role;
            }
        }
        return null;
    }

    /**
     * Return the list of available sports for a single profession
     */
    public static ArrayList<TitleValueStr> getSportsFor(ProfileType profession) {
        if (profession == null) {
            // A null type gives null, while a type that no sport lists, such as instructor or
            // personal_trainer, gives an empty list.
            return null;
        }
        ArrayList<TitleValueStr> items = new ArrayList<>();
        for (Sport sport : Sport.values()) {
            if (sport.hasProfession(profession)) {
                items.add(sport);
            }
        }
        return items;
    }

    /**
     * Indicates if this sport is available for the specified profession
     */
    public boolean hasProfession(ProfileType profession) {
        // A linear scan over at most two entries here; because enum constants are singletons,
        // equals works as an identity check.
        for (ProfileType prof : this.profession) {
            if (prof.equals(profession)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(description);
    }

    @Override
    public String getValue() {
        // Enum toString is not overridden here, so this is the constant name, for example
        // "ice_hockey".
        return this.toString();
    }
}
