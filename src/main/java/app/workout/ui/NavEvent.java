/*
 * Message posted through SignupViewModel.events. The integer code picks the action, and payload
 * carries optional data such as a back stack count.
 */
package app.workout.ui;

public class NavEvent {
    public int code;
    public Object payload;

    public NavEvent(int code) {
        this.code = code;
    }

    public NavEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
