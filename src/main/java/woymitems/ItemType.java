package woymitems;

import de.mcshape.R;

/**
 * The rows of the post composer, each with its section title, icon and layout. The ordinal is the
 * row's view type and id, so each type appears at most once in a list.
 */
public enum ItemType {

    TYPE_HEADER(0, 0, R.layout.view_woym_header),
    TYPE_PHOTO(R.string.photos_first_capital, R.drawable.ic_camera, R.layout.view_woym_photo),
    TYPE_TAGS(R.string.hashtags, R.drawable.ic_hashtag_24, R.layout.view_woym_tags),
    TYPE_TAGS_NUTRITION(R.string.hashtags, R.drawable.ic_hashtag_24, R.layout.view_woym_tags),
    TYPE_DESCR(R.string.description, R.drawable.ic_edit, R.layout.view_woym_description),
    TYPE_SHARE(R.string.share, R.drawable.ic_share, R.layout.view_woym_share),
    TYPE_NUTRITION_INGREDIENTS(R.string.ingredients_nutritions, R.drawable.ic_list, R.layout.view_woym_ingredients),
    TYPE_NUTRITION_RECIPE(R.string.preparation, R.drawable.ic_edit, R.layout.view_woym_recipe),
    TYPE_NUTRITION_CATEGORY_TIME(R.string.category, R.drawable.ic_time, R.layout.view_woym_nutrition_time),
    TYPE_WORKOUT_EXERCISE(R.string.exercise, R.drawable.ic_stream_workout, R.layout.view_woym_workout_exercise),
    TYPE_WORKOUT_PLAN(R.string.workout_plan, R.drawable.ic_stream_workout, R.layout.view_woym_workout_plan),
    TYPE_BODYSCALE(R.string.bodycheck, 0, R.layout.view_woym_bodyscale);

    /** the section title (a string resource), 0 for rows without one */
    public final int title;
    /** the icon before the title (a drawable resource), 0 for none */
    public final int drawable;
    /** the row's layout */
    public final int layout;

    ItemType(int title, int drawable, int layout) {
        this.title = title;
        this.drawable = drawable;
        this.layout = layout;
    }

    /**
     * The type of a view type (its ordinal); TYPE_HEADER for an unknown one.
     */
    public static ItemType fromOrdinal(int ordinal) {
        ItemType[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : TYPE_HEADER;
    }

    /**
     * The layout of a view type (its ordinal).
     */
    public static int getLayout(int viewType) {
        return fromOrdinal(viewType).layout;
    }
}
