/*
 * Each constant carries the folder name string stored in type, with separate folders for images
 * and videos of the same area. type is public and not final, so any code can read it directly and
 * an assignment to it would change the value for every user of that constant.
 */
package app.media;

/**
 * Folder names used for uploads.
 */
public enum UploadFolder {
    AVATAR_IMAGE("profile-images"),
    PROFILE_IMAGE("user-profile-images"),
    STATUS_IMAGE("user-status-images"),
    PHOTOCHALLENGE_IMAGE("user-photochallenge-images"),
    ARTICLE_IMAGE("user-article-images"),
    WOD_IMAGE("user-wod-images"),
    EVENT_IMAGE("user-event-images"),
    STUDIO_IMAGE("user-studio-images"),
    MEAL_IMAGE("user-meal-images"),
    WORKOUT_IMAGE("user-workout-images"),
    CHAT_IMAGE("user-chat-images"),
    TRAINING_IMAGE("user-training-images"),
    SHOUTOUTS_IMAGE("user-shoutouts-images"),
    SHOUTOUTS_VIDEO("user-shoutouts-videos"),
    PROFILE_VIDEOS("user-profile-videos"),
    STATUS_VIDEOS("user-status-videos");

    public String type;

    UploadFolder(String type) {
        this.type = type;
    }
}
