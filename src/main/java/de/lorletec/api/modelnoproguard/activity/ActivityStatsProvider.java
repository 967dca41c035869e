/*
 * Declares read access to an item's id, type, like, share and comment counts and liked or shared
 * state, plus a type setter.
 */
package de.lorletec.api.modelnoproguard.activity;

public interface ActivityStatsProvider {
    int getCommentCount();

    String getId();

    int getLikeCount();

    int getShareCount();

    String getType();

    boolean isLiked();

    boolean isShared();

    void setType(String type);
}
