/*
 * Each section maps to a fixed integer through getValue; these are not the ordinals, since news is
 * 9 and list_placeholder is 999.
 */
package userprofile;

public enum SectionType {

    shoutouts(1),
    offers(2),
    events(3),
    exercises(4),
    video_and_tutor(5),
    news(9),
    list_placeholder(999);

    private final int value;

    SectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
