package category;

/**
 * Marks categories the app adds itself rather than loading them: gym_news is the studio-news
 * entry that Categories.poiCategory puts in front of the news categories. Not stored; parcelled by
 * name.
 */
public enum CategorySubtype {
    gym_news
}
