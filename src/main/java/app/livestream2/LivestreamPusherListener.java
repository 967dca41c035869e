/*
 * Turns realtime channel messages into livestream callbacks: handle picks a parse by event name,
 * reads the JSON payload with Gson into a users event or a list of heart-rate events, and forwards
 * the result to the LivestreamListener. Malformed payloads are logged with their raw text and
 * dropped. onEvent reports a stream start, while member changes and errors are ignored.
 */
package app.livestream2;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.lorletec.common.model.LivestreamUsersEvent;
import de.lorletec.common.model.LivestreamsHrEvent;

import java.util.List;

import app.livestream.LivestreamListener;

import app.realtime.Member;
import app.realtime.MemberListener;
import app.realtime.Message;

import logging.Logger;

public class LivestreamPusherListener implements MemberListener {

    public LivestreamListener listener;
    private com.google.gson.Gson gson;

    public LivestreamPusherListener(LivestreamListener listener, com.google.gson.Gson gson) {
        this.listener = listener;
        this.gson = gson;
    }

    @Override
    public void onMemberAdded(String channel, Member member) {
    }

    @Override
    public void handle(Message message) {
        message.getChannel();
        final String event = message.getEvent();
        final String raw = message.getData();
        // Event names other than these two cases fall through with no effect, and a null event
        // name makes the String switch throw NullPointerException.
        switch (event) {
            case "member_list_update":
                try {
                    LivestreamUsersEvent users = gson.fromJson(raw, LivestreamUsersEvent.class);
                    listener.onUsersChanged(users);
                } catch (JsonSyntaxException e) {
                    Logger.d(e, "Content received from pusher: %s", raw);
                }
                break;

            case "member_list_hr":
                try {
                    // The anonymous TypeToken subclass keeps the list's element type, which a
                    // plain List class literal would lose to erasure.
                    List<LivestreamsHrEvent> events = gson.fromJson(raw, new TypeToken<List<LivestreamsHrEvent>>() {
                    }.getType());
                    listener.onHeartRates(events);
                } catch (JsonSyntaxException e) {
                    Logger.d(e, "Content received from pusher: %s", raw);
                }
                break;
        }
    }

    @Override
    public void onMemberRemoved(String channel, Member member) {
    }

    @Override
    public void onError(String message, Exception error) {
    }

    @Override
    public void onEvent(String message, Object obj) {
        // onStreamStarted fires only when a listener is set, and both arguments are ignored.
        if (listener != null)
            listener.onStreamStarted();
    }
}
