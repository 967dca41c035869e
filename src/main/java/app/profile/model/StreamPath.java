/*
 * Path segments for stream endpoints. getPath returns the stored string, which can differ from the
 * constant name: PERSONAL_STREAM gives "personal-stream".
 */
package app.profile.model;

public enum StreamPath {
    MESSAGE("message"), MESSAGES("messages"), CONVERSATION("conversation"), ACTIVITIES("activities"),
    STATUS("status"), STATUSES("statuses"), PERSONAL_STREAM("personal-stream"), STREAM("stream"), FOLLOW("follow"),
    FOLLOWS("follows"), FOLLOWING("following"), FOLLOWERS("followers");

    private final String name;

    StreamPath(String s) {
        name = s;
    }

    public String getPath() {
        return this.name;
    }
}
