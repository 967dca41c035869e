/*
 * Drives RegisterActivity under Robolectric against the API that ApiStandIn starts once for the
 * class and closes after all tests, so every test shares its accounts and each registers its own
 * username. Most tests go through openScreen, which answers the cookie question first. They then
 * find the register, login or select fragment by its tag, fill its EditTexts, click its buttons
 * and run the main looper with idle or poll with waitFor. Only after that do they check the
 * started intent, the toasts and what AppPreferences has stored.
 */
package app.auth2;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CookieSettingsFragment;
import app.session.UserSession;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import store.AppPreferences;

/**
 * The sign-in screen against the API stand-in: a member registers on its form and enters the app
 * with the session holding token and user; a wrong password on the login form shows the error; the
 * terms line links its pages; the select form (fingerprint sign-in) opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterBaseActivityTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The field is static and the server is shared, which is why the tests use distinct
        // usernames (anna.k, ben.m, cleo.r) and never clash on registration.
        standIn = ApiStandIn.start().pointAppHere();
        GymsTestApi.register(standIn, "studio.admin", "admin1", "{}"); // the platform's global app settings, which every login reads
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Test
    public void memberRegistersOnTheFormAndEntersTheApp() throws Exception {
        RegisterActivity screen = openScreen();
        View form = fragment(screen, "REGISTER_FRAGMENT_TAG").requireView();
        type(form, R.id.username, "anna.k");
        type(form, R.id.register_email, "anna@example.org");
        type(form, R.id.register_password, "secret1");
        form.findViewById(R.id.register_button).performClick();

        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still finds it.
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.authenticated_successfully), ShadowToast.getTextOfLatestToast());
        // A new AppPreferences on the same context reads what the screen saved, so a non-null
        // token shows the sign-in was stored and not only shown.
        AppPreferences prefs = new AppPreferences(screen);
        assertNotNull(prefs.getAccessToken());
        // Reads the profile back from the API by the stored user id, which shows that the saved id
        // belongs to the account just registered.
        assertEquals("anna.k", new JSONObject(GymsTestApi.get(standIn, "api/profile/" + prefs.getUserId())).getJSONObject("data").getString("username"));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndFreesTheLoginForm() throws Exception {
        // Creates the account straight through the API before the screen opens, so only the
        // password typed below is wrong.
        QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"ben.m\",\"password\":\"secret2\"}");
        RegisterActivity screen = openScreen();
        View form = signIn(screen, "ben.m", "wrong-one");
        // Checked before any waiting, so the button must be disabled by the click itself, while
        // the request is still running.
        assertFalse(form.findViewById(R.id.bt_login).isEnabled());

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        // The same button is enabled again once the error toast is up, so the member can retry.
        assertTrue(form.findViewById(R.id.bt_login).isEnabled());
        assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());
        assertFalse(new AppPreferences(screen).isLoggedIn());
    }

    @Test
    public void memberSignsInToTheStudiosProjectWithNoErrorShown() throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"cleo.r\",\"password\":\"secret4\"}");
        // Posts a document with the app's project id using the new account's token, so the sign-in
        // below meets that project already there.
        QueuedJobs.send(standIn, "POST", "api", token, "{\"_id\":\"" + AuthService.APP_PROJECT + "\"}");
        RegisterActivity screen = openScreen();
        signIn(screen, "cleo.r", "secret4");

        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Exactly one toast means that no error toast of a failed request came before the success
        // message.
        assertEquals(1, ShadowToast.shownToastCount()); // no toast of a failed request before it
        assertEquals(screen.getString(R.string.authenticated_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cookieQuestionIsAnsweredByTheButtonThatSaysItAllows() throws Exception {
        // Builds the screen directly instead of through openScreen, because the cookie question
        // must still be showing.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        View question = fragment(screen, "CookiesSettingsFragment").requireView();

        // Looks the button up by its text rather than its id, so the test fails if the allowing
        // action sits behind another label.
        View allow = find(question, screen.getString(R.string.cookie_allow_all));
        assertNotNull("no button reads " + screen.getString(R.string.cookie_allow_all), allow);
        allow.performClick();
        idle();

        // Reads the app's "preferences" field as a UserSession to check that the choice was saved.
        assertTrue(((UserSession) QueuedJobs.appField("preferences")).areCookiesEnabled());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment"));
    }

    @Test
    public void termsLineNamesItsTwoLinksAndEachOpensItsPage() throws Exception {
        RegisterActivity screen = openScreen();
        TextView terms = fragment(screen, "REGISTER_FRAGMENT_TAG").requireView().findViewById(R.id.terms_of_service);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no order, so the spans are sorted by start offset: the first in the text
        // opens the privacy page, the second the imprint.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));

        // A "%" left in the text would mean a format placeholder was never filled.
        assertFalse(text.toString(), text.toString().contains("%"));
        assertEquals(2, links.length);
        links[0].onClick(terms);
        // Each getNextStartedActivity takes one intent off the queue, so the check after the
        // second click sees only the second link's intent.
        assertEquals(screen.getString(R.string.privacy), Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("KEY_TITLE"));
        links[1].onClick(terms);
        assertEquals(screen.getString(R.string.impressum), Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("KEY_TITLE"));
    }

    @Test
    public void selectFormOpensWithItsSignInFields() throws Exception {
        RegisterActivity screen = openScreen();

        // Calls the navigator directly; no button on the register form is used to reach this form.
        screen.getNavigator().showSelectFragment("select-1", false);
        idle();

        View form = fragment(screen, "SELECT_FRAGMENT_TAG").requireView();
        // isShown is true only if the view and all its parents are visible and attached.
        assertTrue(form.findViewById(R.id.username).isShown());
        assertTrue(form.findViewById(R.id.login).isShown());
    }

    /** The screen as the app starts it, past the cookie question that comes first. */
    private static RegisterActivity openScreen() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        CookieSettingsFragment cookies = (CookieSettingsFragment) screen.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment");
        // The cast fails and the test stops if the fragment under that tag is missing or of
        // another type.
        cookies.requireView().findViewById(R.id.allow).performClick();
        idle();
        return screen;
    }

    /** Goes from the register form to the sign-in form, fills it in and taps its button; returns the form. */
    private static View signIn(RegisterActivity screen, String username, String password) {
        // The login form is reached only through the register form's login_button, and the idle
        // lets that fragment transaction commit.
        fragment(screen, "REGISTER_FRAGMENT_TAG").requireView().findViewById(R.id.login_button).performClick();
        idle();
        View form = fragment(screen, "LOGIN_FRAGMENT_TAG").requireView();
        type(form, R.id.username, username);
        type(form, R.id.password, password);
        // Returns without idling, so the caller can check the form while the request is still
        // pending.
        form.findViewById(R.id.bt_login).performClick();
        return form;
    }

    private static Fragment fragment(RegisterActivity screen, String tag) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a missing fragment is named in the test output.
        assertNotNull(tag, f);
        return f;
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which commits posted fragment transactions
        // and delivers clicks' posted work before the next step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
