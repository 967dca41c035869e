package app.motion;

/**
 * Told by MotionClassifier when a confirmed movement has ended.
 */
public interface MotionCallback {
    void onMotionEnd();
}
