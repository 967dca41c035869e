package app.chat;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import conversation.ConversationType;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.jobs.profile.StartConversationJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.MediaUploadTest;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.messages.ChatActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/**
 * The messages screen, opened as the main screen opens it, lists the conversations the API holds for the member;
 * a tap on a row opens its chat, where the member's message is sent to the API and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Test
    public void listsTheMembersConversations() throws Exception {
        GymsTestApi.signIn(standIn, "lea", "secret");
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"lea\",\"password\":\"secret\"}");
        String pia = GymsTestApi.register(standIn, "pia", "secret", "{}"); // another pair's chat, pia's with tom
        GymsTestApi.register(standIn, "tom", "secret", "{}");
        QueuedJobs.send(standIn, "POST", "api/conversations", pia, "{\"_id\":\"cnv::8\",\"title\":\"Pia and Tom\",\"conversation_type\":\"group\",\"members\":[\""
                + GymsTestApi.profile(standIn, "tom").getString("_id") + "\"]}");
        QueuedJobs.send(standIn, "POST", "api/conversations", token,
                "{\"_id\":\"cnv::1\",\"title\":\"Running group\",\"conversation_type\":\"group\"}");
        QueuedJobs.send(standIn, "POST", "api/conversations", token,
                "{\"_id\":\"cnv::2\",\"title\":\"Yoga friends\",\"conversation_type\":\"group\"}");

        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        SingleFragmentActivityNew.launch(main, ChatFragment.class);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        Activity messages = Robolectric.buildActivity(SingleFragmentActivityNew.class, started).setup().get();

        View content = messages.findViewById(android.R.id.content);
        waitFor(() -> find(content, "Running group"));
        waitFor(() -> find(content, "Yoga friends"));
        assertNull(find(content, "Pia and Tom"));
    }

    @Test
    public void rowOpensTheChatWhichSendsAndShowsTheMembersMessage() throws Exception {
        GymsTestApi.signIn(standIn, "mia", "secret");
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"mia\",\"password\":\"secret\"}");
        QueuedJobs.send(standIn, "POST", "api/conversations", token,
                "{\"_id\":\"cnv::3\",\"title\":\"Spinning class\",\"conversation_type\":\"group\"}");
        ChatActivity chat = openChat("Spinning class");
        // the conversation's first message comes back from the API under the day it was sent
        sendInChat(chat, "See you at six");
        assertNotNull(find(chat.findViewById(R.id.chat_list), "Today"));
    }

    @Test
    public void chatShowsTheMembersOwnMessageAsSentAndAnotherMembersAsReceived() throws Exception {
        GymsTestApi.signIn(standIn, "ida", "secret");
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"ida\",\"password\":\"secret\"}");
        String other = GymsTestApi.register(standIn, "ben", "secret", "{\"is_over_16\":true}");
        QueuedJobs.send(standIn, "POST", "api/conversations", token,
                "{\"_id\":\"cnv::6\",\"title\":\"Swim team\",\"conversation_type\":\"group\"}");
        QueuedJobs.send(standIn, "POST", "api/conversation/cnv::6/messages", token, "{\"body_str\":\"Pool at eight?\"}");
        QueuedJobs.send(standIn, "POST", "api/conversation/cnv::6/messages", other, "{\"body_str\":\"Count me in\"}");
        RecyclerView list = openChat("Swim team").findViewById(R.id.chat_list);

        // the member's own message stands on the right, the other member's on the left after their avatar
        int[] own = new int[2], received = new int[2];
        waitFor(() -> find(list, "Pool at eight?")).getLocationInWindow(own);
        waitFor(() -> find(list, "Count me in")).getLocationInWindow(received);
        assertTrue(own[0] > received[0]);
    }

    @Test
    public void groupChatNamesEachSender() throws Exception {
        GymsTestApi.signIn(standIn, "zoe", "secret");
        String leo = GymsTestApi.register(standIn, "leo.swims", "secret", "{}"), max = GymsTestApi.register(standIn, "max.rides", "secret", "{}");
        GymsTestApi.post(standIn, "api/conversations", "{\"_id\":\"cnv::7\",\"title\":\"Triathlon team\",\"conversation_type\":\"group\",\"members\":[\""
                + GymsTestApi.profile(standIn, "zoe").getString("_id") + "\",\"" + GymsTestApi.profile(standIn, "leo.swims").getString("_id")
                + "\",\"" + GymsTestApi.profile(standIn, "max.rides").getString("_id") + "\"]}");
        QueuedJobs.send(standIn, "POST", "api/conversation/cnv::7/messages", leo, "{\"body_str\":\"Swim at six\"}");
        QueuedJobs.send(standIn, "POST", "api/conversation/cnv::7/messages", max, "{\"body_str\":\"Bike at eight\"}");
        RecyclerView list = openChat("Triathlon team").findViewById(R.id.chat_list);

        // each message of the others shows under its sender's name
        for (String[] sent : new String[][]{{"Swim at six", "leo.swims"}, {"Bike at eight", "max.rides"}}) {
            waitFor(() -> {
                View message = find(list, sent[0]);
                return message == null ? null : find(list.findContainingItemView(message), sent[1]);
            });
        }
    }

    @Test
    public void chatOfTwentyFiveMessagesOpensOnTheNewestAndAPullShowsEachOnceInOrder() throws Exception {
        GymsTestApi.signIn(standIn, "ella", "secret");
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"ella\",\"password\":\"secret\"}");
        QueuedJobs.send(standIn, "POST", "api/conversations", token,
                "{\"_id\":\"cnv::5\",\"title\":\"Climbing crew\",\"conversation_type\":\"group\"}");
        for (int i = 1; i <= 25; i++) { // a minute apart, on one day
            QueuedJobs.send(standIn, "POST", "api/conversation/cnv::5/messages", token,
                    String.format("{\"body_str\":\"Message %02d\",\"created\":\"2026-05-04T10:%02d:00.000Z\"}", i, i));
        }
        try {
            ChatActivity chat = openChat("Climbing crew");
            RecyclerView list = chat.findViewById(R.id.chat_list);

            // the newest message is the last row, at the bottom
            View newest = waitFor(() -> find(list, "Message 25"));
            assertEquals(list.getAdapter().getItemCount() - 1, list.getChildAdapterPosition(list.findContainingItemView(newest)));
            GymsTestApi.pullDown(chat.findViewById(R.id.chat_srl));
            waitFor(() -> list.getAdapter().getItemCount() == 26); // the day's header and the 25 messages
            // the member scrolls up to the first message and down through the chat: each row shows its message, once and in order
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            while (list.canScrollVertically(-1)) list.scrollBy(0, -list.getHeight());
            Map<Integer, String> shown = new TreeMap<>();
            while (true) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView text = list.getChildAt(c).findViewById(R.id.adapter_chat_tv_message);
                    if (text != null) shown.put(list.getChildAdapterPosition(list.getChildAt(c)), text.getText().toString());
                }
                if (!list.canScrollVertically(1)) break;
                list.scrollBy(0, list.getHeight() / 3);
            }
            List<String> sent = new ArrayList<>();
            for (int i = 1; i <= 25; i++) sent.add(String.format("Message %02d", i));
            assertEquals(sent, new ArrayList<>(shown.values()));
        } finally {
            QueuedJobs.send(standIn, "DELETE", "api/conversations/cnv::5/messages", token, "{}");
            QueuedJobs.send(standIn, "DELETE", "api/conversations/cnv::5", token, "{}");
        }
    }

    /**
     * A group chat another member started in the app shows in her messages list with his two messages unread, none once
     * she has opened it; her mute from the row's options (the app in the background meanwhile) stays when the list is
     * opened again, whose options then offer to unmute it.
     */
    @Test
    public void groupChatStartedInTheAppCountsHerUnreadAndKeepsHerMute() throws Exception {
        ArrayList<Profile> picked = new ArrayList<>();
        for (String member : new String[]{"ava.rows", "eli.rows"}) {
            GymsTestApi.register(standIn, member, "secret", "{\"is_over_16\":true}");
            picked.add(new Profile(GymsTestApi.profile(standIn, member).getString("_id")));
        }
        GymsTestApi.signIn(standIn, "noah", "secret"); // he starts the group chat with both in the app, then writes twice
        Conversation started = (Conversation) QueuedJobs.run(StartConversationJob.newParams("start").setProfileIds(picked)
                .setTitle("Rowing club").setConversationType(ConversationType.GROUP).build(), "start").value;
        String noah = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"noah\",\"password\":\"secret\"}");
        for (String text : new String[]{"Boat at seven", "Bring gloves"}) {
            QueuedJobs.send(standIn, "POST", "api/conversation/" + started.getId() + "/messages", noah, "{\"body_str\":\"" + text + "\"}");
        }
        GymsTestApi.signIn(standIn, "ava.rows", "secret");
        ActivityController<SingleFragmentActivityNew> screen = messagesScreen();
        waitFor(() -> "2".equals(unread(screen.get())));
        // she opens the chat by a tap on its row, reads it and goes back to the list
        RecyclerView list = screen.get().findViewById(R.id.messages_list);
        list.findContainingItemView(find(list, "Rowing club")).performClick();
        screen.pause().stop();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(screen.get()).getNextStartedActivity()).setup();
        waitFor(() -> find(chat.get().findViewById(R.id.chat_list), "Bring gloves"));
        waitFor(() -> GymsTestApi.get(standIn, "api/cfo?conversation=" + started.getId() + "&owner=" + picked.get(0).getId()).contains("last_read_at")); // the chat has marked it read
        chat.pause().stop().destroy();
        screen.restart().resume();
        waitFor(() -> "".equals(unread(screen.get())));

        list.findContainingItemView(find(list, "Rowing club")).findViewById(R.id.more).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        View mute = waitFor(() -> find(options, screen.get().getString(R.string.mute)));
        GymsTestApi.toBackgroundAndBack(screen); // back, the list loads again as she taps Mute: once loaded, the row shows muted
        options.performItemClick(mute, options.getPositionForView(mute), 0);
        waitFor(() -> mutedMarks(list) == 1 && !screen.get().findViewById(R.id.progress_bar).isShown());
        // she leaves the list and opens it again: the row shows muted (the mark after the title) and its options offer to unmute it
        screen.pause().stop().destroy();
        RecyclerView again = messagesScreen().get().findViewById(R.id.messages_list);
        waitFor(() -> mutedMarks(again) == 1);
        again.findContainingItemView(find(again, "Rowing club")).findViewById(R.id.more).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != options);
        waitFor(() -> find(ShadowAlertDialog.getLatestAlertDialog().getListView(), again.getContext().getString(R.string.unmute)));
    }

    /** The new chat's search lists the member's friends whose name holds the typed text, whatever its case. */
    @Test
    public void newChatsSearchListsTheFriendsWhoseNameHoldsTheText() throws Exception {
        GymsTestApi.signIn(standIn, "kai", "secret");
        String kai = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"kai\",\"password\":\"secret\"}");
        String kais = GymsTestApi.profile(standIn, "kai").getString("_id");
        friends(kai, kais, "hanna.runs", "Hannes", "olaf");
        String hanno = GymsTestApi.register(standIn, "hanno", "secret", "{}"); // follows kai, who doesn't follow him back, and she olga, who doesn't follow her
        QueuedJobs.send(standIn, "POST", "api/profile/" + kais + "/followers", hanno, "{}");
        GymsTestApi.register(standIn, "olga", "secret", "{}");
        QueuedJobs.send(standIn, "POST", "api/profile/" + GymsTestApi.profile(standIn, "olga").getString("_id") + "/followers", kai, "{}");
        View chooser = groupChatChooser(messagesScreen().get());
        waitFor(() -> find(chooser, "olaf"));
        assertNull(find(chooser, "hanno"));
        assertNull(find(chooser, "olga"));

        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.search);
        assertTrue("the search field has no room", search.getHeight() > 0);
        search.setText("HANN");
        waitFor(() -> find(chooser, "olaf") == null);
        assertNotNull(find(chooser, "hanna.runs"));
        assertNotNull(find(chooser, "Hannes"));

        tickAndGoOn(chooser, "hanna.runs", "Hannes"); // on to the group's name
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.group_name).isShown()));
    }

    /** A group chat she creates with a name and a picture (picked as the app picks it, uploaded to the media cloud) shows that picture in its row of her messages list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = MediaUploadTest.RecordingJobScheduler.class)
    public void groupChatCreatedWithAPictureShowsItInHerMessagesList() throws Exception {
        GymsTestApi.signIn(standIn, "rhea", "secret");
        String rheas = GymsTestApi.profile(standIn, "rhea").getString("_id");
        friends(QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"rhea\",\"password\":\"secret\"}"), rheas, "sam.pics", "sue.pics");
        SingleFragmentActivityNew messages = messagesScreen().get();
        View chooser = groupChatChooser(messages);
        waitFor(() -> find(chooser, "sue.pics"));
        tickAndGoOn(chooser, "sam.pics", "sue.pics");
        ShadowDialog.getLatestDialog().findViewById(R.id.group_image).performClick();
        MediaUploadTest.pick(messages, Uri.fromFile(MediaUploadTest.picture(8, 6)), "image/png"); // green
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.group_name)).setText("Photo club");
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick(); // Create: the chat uploads the picture, then starts the group
        Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(messages).getNextStartedActivity()).setup();
        MediaUploadTest.runQueuedUpload(new ImageUploadService());
        waitFor(() -> GymsTestApi.get(standIn, "api/cfo?owner=" + rheas).contains("\"conversation\""));

        RecyclerView list = messagesScreen().get().findViewById(R.id.messages_list);
        ImageView picture = waitFor(() -> find(list, "Photo club") == null ? null
                : list.findContainingItemView(find(list, "Photo club")).findViewById(R.id.adapter_profile_messages_riv_avatar));
        waitFor(() -> picture.isShown() && Math.abs(Color.green(GymsTestApi.drawnAtCentre(picture)) - 0x7d) <= 2); // the picture's green, as the cloud delivers it
    }

    /**
     * She starts a group of three, writes in it and leaves it from her messages list: after a refresh her list no longer
     * holds it. Another member's chat of it shows her message under her name, and posts and shows his own.
     */
    @Test
    public void groupChatSheLeftStaysGoneAndTheOthersChatNamesHerAndSends() throws Exception {
        GymsTestApi.signIn(standIn, "una.reads", "secret");
        friends(QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"una.reads\",\"password\":\"secret\"}"),
                GymsTestApi.profile(standIn, "una.reads").getString("_id"), "vic.stays", "gus.stays");
        ActivityController<SingleFragmentActivityNew> screen = messagesScreen();
        View chooser = groupChatChooser(screen.get());
        waitFor(() -> find(chooser, "gus.stays"));
        tickAndGoOn(chooser, "vic.stays", "gus.stays");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.group_name)).setText("Book club");
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        screen.pause().stop(); // the new group's chat opens over her list; she writes in it and goes back
        ActivityController<ChatActivity> own = Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(screen.get()).getNextStartedActivity()).setup();
        waitFor(() -> !own.get().findViewById(R.id.progress_bar).isShown()); // the group is started
        sendInChat(own.get(), "Chapter one by Friday");
        own.pause().stop().destroy();
        screen.restart().resume();

        // she leaves it by the row's More, then pulls her list down: it stays gone
        RecyclerView list = screen.get().findViewById(R.id.messages_list);
        list.findContainingItemView(waitFor(() -> find(list, "Book club"))).findViewById(R.id.more).performClick();
        ListView options = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog()).getListView();
        View leave = waitFor(() -> find(options, screen.get().getString(R.string.leave_conversation)));
        options.performItemClick(leave, options.getPositionForView(leave), 0);
        waitFor(() -> find(list, "Book club") == null);
        GymsTestApi.pullDown(screen.get().findViewById(R.id.messages_srl));
        waitFor(() -> !screen.get().findViewById(R.id.progress_bar).isShown());
        assertNull(find(list, "Book club"));

        GymsTestApi.signIn(standIn, "vic.stays", "secret");
        ChatActivity chat = openChat("Book club");
        RecyclerView messages = chat.findViewById(R.id.chat_list);
        waitFor(() -> find(messages, "Chapter one by Friday") == null ? null
                : find(messages.findContainingItemView(find(messages, "Chapter one by Friday")), "una.reads"));
        sendInChat(chat, "I'm halfway"); // shown as the API answers it with the newest page: posted
    }

    /** She types the message and sends it with the keyboard's Send; done once her chat shows it. */
    private static void sendInChat(ChatActivity chat, String text) throws Exception {
        EditText input = chat.findViewById(R.id.et_message);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> find(chat.findViewById(R.id.chat_list), text));
    }

    /** Each friend and the member (her token, her profile id) follow each other, as a profile's Follow sends it. */
    private static void friends(String token, String id, String... friends) throws Exception {
        for (String friend : friends) {
            String theirs = GymsTestApi.register(standIn, friend, "secret", "{}");
            QueuedJobs.send(standIn, "POST", "api/profile/" + GymsTestApi.profile(standIn, friend).getString("_id") + "/followers", token, "{}");
            QueuedJobs.send(standIn, "POST", "api/profile/" + id + "/followers", theirs, "{}");
        }
    }

    /** The toolbar's new chat, then "Group chat" in its menu: the chooser's list of her friends. */
    private static View groupChatChooser(Activity messages) throws Exception {
        waitFor(() -> (View) messages.findViewById(R.id.menu_messages_new_chat)).performClick();
        View groupChat = waitFor(() -> find(Shadows.shadowOf(messages.getApplication()).getLatestPopupWindow().getContentView(), messages.getString(R.string.group_chat)));
        while (!(groupChat.getParent() instanceof ListView)) groupChat = (View) groupChat.getParent();
        ((ListView) groupChat.getParent()).performItemClick(groupChat, ((ListView) groupChat.getParent()).getPositionForView(groupChat), 0);
        return waitFor(() -> ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.profiles));
    }

    /** The friends ticked by a tap on their rows, then Next. */
    private static void tickAndGoOn(View chooser, String... friends) {
        for (String friend : friends) {
            View row = find(chooser, friend);
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
    }

    /** The colour the view draws at its centre. */
    private static int mutedMarks(View list) {
        TextView title = (TextView) find(list, "Rowing club");
        return title != null && title.getText() instanceof Spanned ? ((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class).length : 0;
    }

    /** The unread count that the row of "Rowing club" shows, "" for none; null before the row is there. */
    private static String unread(Activity messages) {
        RecyclerView list = messages.findViewById(R.id.messages_list);
        View title = find(list, "Rowing club");
        TextView count = title == null ? null : list.findContainingItemView(title).findViewById(R.id.unread_count);
        return count == null ? null : count.isShown() ? count.getText().toString() : "";
    }

    /** Opens the conversations list as the app does. */
    private static ActivityController<SingleFragmentActivityNew> messagesScreen() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        SingleFragmentActivityNew.launch(main, ChatFragment.class);
        return Robolectric.buildActivity(SingleFragmentActivityNew.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Opens the conversations list as the app does, then the chat of the conversation by a tap on its row. */
    private static ChatActivity openChat(String title) throws Exception {
        Activity messages = messagesScreen().get();
        View row = waitFor(() -> find(messages.findViewById(android.R.id.content), title));
        ((RecyclerView) messages.findViewById(R.id.messages_list)).findContainingItemView(row).performClick();
        Intent opened = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
    }
}
