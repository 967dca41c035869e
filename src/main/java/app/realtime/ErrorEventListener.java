package app.realtime;

/**
 * An event listener that also receives errors.
 */
public interface ErrorEventListener extends EventListener {
    /**
     * Receives a message and its exception; implementers must also handle events.
     */
    void onError(String message, Exception e);
}
