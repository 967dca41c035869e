/*
 * Lists the kinds of profile pages; adapters match pages to fragments by these values.
 */
package app.profile.feed;

public enum  FeedMode {
    MODE_MY_FEED,
    MODE_MY_FEED_GALLERY,
    MODE_FEED,
    MODE_GALLERY,
    MODE_SONGS,
    MODE_INFO_PRO,
    MODE_APPEARANCE,
    MODE_INFO_WORKOUT,
    MODE_INFO_NUTRITION,
    MODE_TRAINING_INFO,
    MODE_EVENTS,
    MODE_NEWS,
    MODE_SERVICES,
    MODE_COURSES,
    MODE_RATINGS,
    MODE_BODYSCAN,
    MODE_BODYCHECK,
    MODE_NUTRITION,
    MODE_WORKOUT,
    MODE_SAVED,
    MODE_APPOINTMENTS,
    TYPE_WOYM;

    /**
     * Linear scan; out-of-range ordinals return null. For example, fromOrdinal(2) gives MODE_FEED.
     */
    public static FeedMode fromOrdinal(int value) {
        for(FeedMode name : values()) {
            if(name.ordinal() == value) {
                return name;
            }
        }
        return null;
    }


}
