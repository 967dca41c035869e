package events;

/**
 * Posted on the event bus to close the dialog shown under the given tag, e.g. when the popup it
 * belongs to ends elsewhere.
 */
public class HideDialogEvent {
    public final String tag;

    public HideDialogEvent(String tag) {
        this.tag = tag;
    }
}
