package app.realtime;

/**
 * Receives messages from a channel.
 */
public interface MessageHandler {
    /**
     * This is the only abstract method, so a lambda can act as a handler.
     */
    void handle(Message message);
}
