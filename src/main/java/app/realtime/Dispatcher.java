/*
 * Final holder of a static dispatch entry point that takes a MessageHandler and a Message.
 */
package app.realtime;

public final class Dispatcher {

    public static void dispatch(MessageHandler handler, Message message) {
    }
}
