package app.chat;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.magazine.MagazineListActivityTest;
import de.mcshape.standin.ApiStandIn;

/** The messages screen, opened as the main screen opens it, lists the conversations the API holds for the member. */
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
}
