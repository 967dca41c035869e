package types;

/**
 * Kind of content a category groups; stored by name in the categories table and sent as the
 * API's category type.
 */
public enum CategoryType {
    poi,
    news,
    course,
    playlist,
    exercise,
    menu,
    category_id
}
