package de.lorletec.ui;

import de.lorletec.api.modelnoproguard.activity.BaseModel;

/**
 * The social data of an item (likes, ratings, shares, comments) as the gallery shows it, and the
 * kind of item an id stands for by its prefix ("poi::...", "prf::...").
 */
public final class ActivityStats {

    /**
     * The kinds of items by the prefix of their ids.
     */
    public enum ActivityKind {
        POI("poi"),
        PROFILE("prf"),
        PROJECT("prj"),
        CATEGORY("cat"),
        EVENT("evt");

        private final String prefix;

        ActivityKind(String prefix) {
            this.prefix = prefix;
        }

        /**
         * The kind of the id ("poi::1" gives POI); null for an id without a known prefix.
         */
        public static ActivityKind fromPrefix(String id) {
            if (id == null) {
                return null;
            }
            int sep = id.indexOf("::");
            if (sep <= 0) {
                return null;
            }
            String p = id.substring(0, sep);
            for (ActivityKind k : values()) {
                if (k.prefix.equals(p)) {
                    return k;
                }
            }
            return null;
        }
    }

    private ActivityStats() {
    }

    public static boolean isLiked(BaseModel model) {
        return model.isLiked();
    }

    public static boolean isRated(BaseModel model) {
        return model.isRated();
    }

    public static boolean isShared(BaseModel model) {
        return model.isShared();
    }

    public static int likeCount(BaseModel model) {
        return model.getLikeCount();
    }

    public static int ratingCount(BaseModel model) {
        return model.getRateCount();
    }

    public static int shareCount(BaseModel model) {
        return model.getShareCount();
    }

    public static int commentCount(BaseModel model) {
        return model.getCommentCount();
    }
}
