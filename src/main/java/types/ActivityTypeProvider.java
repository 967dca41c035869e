package types;

/**
 * Section of news-like content (articles, events, offers ...). The value is the section name the
 * API uses; categories keep the sections they belong to in their activityType column.
 */
public enum ActivityTypeProvider {
    article,
    event,
    offer,
    workout_of_day,
    company_fitness;

    public String getValue() {
        return name();
    }

    /**
     * LIKE pattern that finds this section inside a stored list of sections.
     */
    public String getPattern() {
        return "%" + name() + "%";
    }

    /**
     * The section of that value, or null for none or an unknown one.
     */
    public static ActivityTypeProvider fromValue(String value) {
        if (value == null) {
            return null;
        }
        for (ActivityTypeProvider section : values()) {
            if (section.name().equals(value)) {
                return section;
            }
        }
        return null;
    }
}
