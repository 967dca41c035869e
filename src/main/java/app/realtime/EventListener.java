/*
 * Extends MessageHandler with a callback that receives an event name and its data.
 */
package app.realtime;

public interface EventListener extends MessageHandler {

    void onEvent(String event, Object data);
}
