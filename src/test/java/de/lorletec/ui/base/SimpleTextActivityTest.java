/*
 * Robolectric tests that call SimpleTextActivity.launch, catch the intent it starts on the
 * caller's shadow, and then build that intent into a live screen to read what it displays. The
 * first test launches from an activity and expects a start for a result; the second launches from
 * the application and reads a plain start.
 */
package de.lorletec.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import de.lorletec.ui.intro.IntroActivity;
import de.mcshape.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The text screen shows the title and text it is given; text with HTML breaks is shown as formatted text. */
@RunWith(RobolectricTestRunner.class)
public class SimpleTextActivityTest {

    @Test
    public void showsItsTitleAndText() {
        IntroActivity from = Robolectric.buildActivity(IntroActivity.class).setup().get();
        SimpleTextActivity.launch(from, "Imprint", "Studio GmbH<br>Main street 1", false);
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // The test expects launch to use request code 230 when the caller is an activity.
        assertEquals(230, next.requestCode);

        SimpleTextActivity screen = Robolectric.buildActivity(SimpleTextActivity.class, next.intent).setup().get();

        assertEquals("Imprint", screen.getSupportActionBar().getTitle());
        // The given text has a br tag, and the screen is expected to show it as a newline.
        assertEquals("Studio GmbH\nMain street 1", ((TextView) screen.findViewById(R.id.text)).getText().toString());
    }

    /** Asked from a context that is no screen, the text screen opens too. */
    @Test
    public void opensFromAContextThatIsNoScreen() {
        SimpleTextActivity.launch(RuntimeEnvironment.getApplication(), "Privacy", "We keep your data safe.", false);
        // The application has no activity to start for a result, so the intent is read from the
        // application's own shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the text screen was not started", next);

        SimpleTextActivity screen = Robolectric.buildActivity(SimpleTextActivity.class, next).setup().get();
        assertEquals("We keep your data safe.", ((TextView) screen.findViewById(R.id.text)).getText().toString());
    }
}
