package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.magazine.MagazineListActivityTest;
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
        String token = MagazineListActivityTest.post(standIn, "auth/register", null, "{\"username\":\"lea\",\"password\":\"secret\",\"email\":\"lea@example.org\"}");
        MagazineListActivityTest.post(standIn, "api/conversations", token,
                "{\"conversation\":{\"_id\":\"cnv::1\",\"title\":\"Running group\",\"conversation_type\":\"group\"},\"info\":{}}");
        MagazineListActivityTest.post(standIn, "api/conversations", token,
                "{\"conversation\":{\"_id\":\"cnv::2\",\"title\":\"Yoga friends\",\"conversation_type\":\"group\"},\"info\":{}}");

        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        SingleFragmentActivityNew.launch(main, ChatFragment.class);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        Activity messages = Robolectric.buildActivity(SingleFragmentActivityNew.class, started).setup().get();

        View content = messages.findViewById(android.R.id.content);
        assertNotNull(MagazineListActivityTest.waitFor(content, "Running group"));
        assertNotNull(MagazineListActivityTest.waitFor(content, "Yoga friends"));
    }

    @Test
    public void rowOpensTheChatWhichSendsAndShowsTheMembersMessage() throws Exception {
        GymsTestApi.signIn(standIn, "mia", "secret");
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"mia\",\"password\":\"secret\"}");
        QueuedJobs.send(standIn, "POST", "api/conversations", token,
                "{\"conversation\":{\"_id\":\"cnv::3\",\"title\":\"Spinning class\",\"conversation_type\":\"group\"},\"info\":{}}");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        SingleFragmentActivityNew.launch(main, ChatFragment.class);
        Activity messages = Robolectric.buildActivity(SingleFragmentActivityNew.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        View title = MagazineListActivityTest.waitFor(messages.findViewById(android.R.id.content), "Spinning class");

        RecyclerView list = messages.findViewById(R.id.messages_list);
        list.findContainingItemView(title).performClick();
        Intent opened = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("See you at six");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // the conversation's first message comes back from the API under the day it was sent
        assertNotNull(MagazineListActivityTest.waitFor(chat.findViewById(R.id.chat_list), "See you at six"));
        assertNotNull(MagazineListActivityTest.find(chat.findViewById(R.id.chat_list), "Today"));
    }
}
