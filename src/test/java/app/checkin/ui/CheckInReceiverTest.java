/*
 * Checks what a check-in screen shows for each broadcast the check-in work sends. Each test opens
 * a WebViewActivity from the intent that IntroActivity's launch starts, sends a CheckInReceiver
 * broadcast through the application context and drains the main looper. It then finds the
 * VisionResultDialogFragment by its class-name tag and reads its title or message views. The last
 * two tests send a second broadcast or stop the screen after the first dialog has appeared.
 */
package app.checkin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.lorletec.ui.intro.IntroActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

import java.time.Duration;

/** A screen that listens for check-ins shows what the check-in work broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class CheckInReceiverTest {

    /** Opens a listening screen (the web view, as the app opens it), then the app broadcasts as SendBeaconDataWorkerJob does. */
    private static DialogFragment shownAfter(Intent broadcast) {
        // setup() takes IntroActivity through create, start and resume, so launch starts from a
        // running activity.
        IntroActivity from = Robolectric.buildActivity(IntroActivity.class).setup().get();
        WebViewActivity.launch(from, "Studio", "https://studio.example/checkin");
        // Building the screen from the intent that launch started gives it the same extras the app
        // would pass.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity())
                .create().start().resume().get();
        // The application context carries the broadcast, so it reaches only receivers that the
        // screen registered.
        screen.getApplicationContext().sendBroadcast(broadcast);
        // idle runs the queued broadcast delivery and the dialog's fragment transaction on the
        // main looper before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if no dialog was shown, and callers then fail with a NullPointerException
        // rather than an assertion.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(VisionResultDialogFragment.class.getName());
    }

    private static String text(DialogFragment dialog, int id) {
        // getDialog is null until the dialog fragment has created its dialog.
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void checkedInShowsTheSuccess() {
        DialogFragment shown = shownAfter(new Intent(CheckInReceiver.ACTION_CHECK_IN_SUCCESS_IN));

        assertEquals(shown.getString(R.string.checked_in_success), text(shown, R.id.message));
    }

    @Test
    public void refusedCheckInShowsTheServersTitleAndSubtitle() {
        // Only the title and subtitle extras are asserted; the code extra goes along unchecked.
        DialogFragment shown = shownAfter(new Intent(CheckInReceiver.ACTION_ERROR).putExtra(CheckInReceiver.EXTRA_CODE, 4917)
                .putExtra(CheckInReceiver.EXTRA_TITLE, "Too early").putExtra(CheckInReceiver.EXTRA_SUBTITLE, "Your course starts at 18:00"));

        assertEquals("Too early", text(shown, R.id.title));
        assertEquals("Your course starts at 18:00", text(shown, R.id.message));
    }

    @Test
    public void actionRequiredAfterTheStartClosesTheProgress() {
        DialogFragment progress = shownAfter(new Intent(CheckInReceiver.ACTION_START));
        // The second broadcast goes out after the start's dialog is shown, so it has to close that
        // same dialog.
        progress.requireActivity().sendBroadcast(new Intent(CheckInReceiver.ACTION_ACTION_REQUIRED).putExtra(CheckInReceiver.EXTRA_TITLE, "Buy a day pass"));
        shadowOf(Looper.getMainLooper()).idle();

        // isAdded is false once the fragment has been removed from its manager.
        assertFalse(progress.isAdded());
    }

    /** The success note closes itself a second later, also when the member has left the screen by then. */
    @Test
    public void successClosingAfterTheScreenStoppedLeavesTheAppRunning() {
        IntroActivity from = Robolectric.buildActivity(IntroActivity.class).setup().get();
        WebViewActivity.launch(from, "Studio", "https://studio.example/checkin");
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity())
                .create().start().resume();
        screen.get().getApplicationContext().sendBroadcast(new Intent(CheckInReceiver.ACTION_SUCCESS));
        // This idle shows the success dialog while the screen is still resumed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop();
        // Advancing the main looper clock by one second runs the dialog's delayed close after the
        // screen has stopped; the test fails if that throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(VisionResultDialogFragment.class.getName()));
    }
}
