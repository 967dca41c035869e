/*
 * Checks that a mute status another member sends on a video call's presence channel reaches the
 * ChatService the call was connected with. The test builds a VideoCallSession for "prf::me" over
 * the app's own PusherClient, connects it to a two-member conversation with the recording Heard
 * service, and subscribes, in that order. It then hands a raw event straight to the realtime
 * client's presence channel, reached by reflection, so no server is involved. Finally it waits on
 * Heard's queue for the status that the call passes on.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.impl.PresenceChannelImpl;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.livestream2.PusherClient;
import app.ui.SpanUtils;
import app.webrtc.signaling.CandidateMessage;
import app.webrtc.signaling.IceServerConfig;
import app.webrtc.signaling.MuteMessage;
import app.webrtc.signaling.OfferMessage;
import app.webrtc.signaling.PeerInfo;
import chat.ChatService;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.model.conversation.Conversation;
import events.PusherEventType;

/** In a video call, the status a member's call sends when they mute reaches the calls of the others. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallSessionTest {

    @Test
    public void aMembersMuteReachesTheOthersCall() throws Exception {
        Gson gson = DefaultGson.build();
        // The app's own PusherClient, so the channel the call subscribes on is the same one
        // presenceChannel later looks up on this object.
        PusherClient pusher = (PusherClient) QueuedJobs.appField("sessionManager");
        Conversation conversation = gson.fromJson("{\"_id\":\"cnv::call\",\"is_video_call\":true,\"references\":{\"members\":"
                + "[{\"_id\":\"prf::me\",\"username\":\"me\"},{\"_id\":\"prf::tom\",\"username\":\"coach.tom\"}]}}", Conversation.class);
        Heard heard = new Heard();
        VideoCallSession call = new VideoCallSession(pusher, gson, "prf::me", 40);
        call.connect(conversation, heard);
        call.subscribe();

        // tom mutes his microphone: his call sends its status on the call's presence channel
        JsonObject event = new JsonObject();
        event.addProperty("event", PusherEventType.VIDEO_CALL_STATUS.getEventName());
        // This name is built the same way as the lookup below, so the event names the channel it
        // is handed to.
        event.addProperty("channel", "presence-" + SpanUtils.encodeChannel("cnv::call"));
        event.addProperty("user_id", "prf::tom");
        // The payload is a JSON string made with the same Gson the call was given, and the
        // assertions expect its sender and audio values back unchanged.
        event.addProperty("data", gson.toJson(new MuteMessage("prf::tom", true, false)));
        // handleEvent feeds the event in as if the service had delivered it from tom's call.
        presenceChannel(pusher, "presence-" + SpanUtils.encodeChannel("cnv::call")).handleEvent(new PusherEvent(event));

        // poll waits up to 10 seconds so a status handed over asynchronously still arrives; on
        // timeout it returns null, which the next assertion reports.
        MuteMessage status = heard.presence.poll(10, TimeUnit.SECONDS);
        assertNotNull("the call heard no status", status);
        assertEquals("prf::tom", status.from);
        assertEquals(Boolean.FALSE, status.audio);
    }

    /** The realtime client's channel of that name, where the service delivers what other members send. */
    private static PresenceChannelImpl presenceChannel(PusherClient pusher, String name) throws Exception {
        // Two reflective steps: PusherClient's field "pusher", then that object's field "client",
        // which holds the Pusher instance whose channels the call subscribed.
        Object app = field(pusher, "pusher");
        com.pusher.client.Pusher client = (com.pusher.client.Pusher) field(app, "client");
        return (PresenceChannelImpl) client.getPresenceChannel(name);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException here.
        Field f = owner.getClass().getDeclaredField(name);
        // Needed because the fields read are not public; without it get throws
        // IllegalAccessException.
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The screen side of the call: keeps the statuses it is told. */
    static class Heard implements ChatService {
        /**
         * Unbounded and thread-safe, so add never blocks and the test thread can poll while
         * another thread adds.
         */
        final BlockingQueue<MuteMessage> presence = new LinkedBlockingQueue<>();

        @Override
        public void sendPresence(MuteMessage message) {
            presence.add(message);
        }

        /**
         * The remaining methods do nothing, because only presence statuses are checked.
         */
        @Override
        public void acknowledge(PeerInfo peerInfo) {
        }

        @Override
        public void sendMessage(PeerInfo peerInfo, OfferMessage offerMessage) {
        }

        @Override
        public void removeListener(IceServerConfig listener) {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public void requestHistory(String peerinfo, CandidateMessage message) {
        }

        @Override
        public void replyTo(PeerInfo peerInfo, OfferMessage message) {
        }

        @Override
        public void joinRoom(String roomString) {
        }

        @Override
        public void addListener(IceServerConfig listener) {
        }

        @Override
        public void sendPrivate(String peerInfo, String data) {
        }
    }
}
