/*
 * Drives the settings screen (EditProfileActivity) under Robolectric against an API that every
 * test of the class shares, started once before them all and closed after. Each test first signs a
 * member in, mostly through openSettingsAs, which sets the session, profileId and settings fields
 * the other helpers read, so it must run before them. From there the test walks pages by their row
 * labels with open, settingsRow and settingsPage, fills inputs with type, and saves through the
 * done menu item. The result is checked by reading the API back through get or GymsTestApi.get, by
 * toasts, or by the rows a list shows.
 */
package de.lorletec.ui.profile;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.settingsPage;
import static de.lorletec.ui.gyms.GymsTestApi.settingsRow;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.session.UserSession;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.jobs.profile.BlockUserJob;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.profile.edit.EditProfileActivity;
import de.lorletec.ui.profile.multimember.MultimemberActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** The settings a signed-in member opens from the settings list: each page opens over the list and sends its change. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    /**
     * Shared by all tests of the class and never reset between them, so each test signs in or
     * registers under a username of its own.
     */
    private static ApiStandIn standIn;
    /**
     * The screen under test; openSettingsAs replaces it, and open, datePicker and the test bodies
     * read it.
     */
    private EditProfileActivity settings;
    /**
     * The signed-in member's user id, which the profile reads and writes use in their paths; only
     * openSettingsAs sets it.
     */
    private String profileId;
    /**
     * Holds the signed-in member's access token and cached profile, which some tests use to send
     * requests or to check what the app holds.
     */
    private UserSession session;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // pointAppHere makes the app's requests reach this API for the whole class, so it has to
        // happen before any screen is built.
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Test
    public void pagesSendTheirChanges() throws Exception {
        // Signs in with password "secret"; openSettingsAs has no other password, and this test
        // relies on it.
        openSettingsAs("dora.p");
        open(settings.findViewById(R.id.main_list), R.string.privacy_policy_settings);
        ((CompoundButton) ((ViewGroup) settingsRow(settingsPage(settings), R.string.hide_profile).findViewById(R.id.value_switch)).getChildAt(1)).performClick();
        // The done menu item saves the page; the "changes saved" toast shows that the save has
        // come back.
        Shadows.shadowOf(settings).clickMenuItem(R.id.done);
        waitFor(() -> settings.getString(R.string.your_changes_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("api/profile/" + profileId).get("hide_from_community").getAsBoolean());

        open(settings.findViewById(R.id.main_list), R.string.settings);
        open(settingsPage(settings), R.string.email_address);
        type(settingsRow(settingsPage(settings), R.string.email_address), "dora.new@example.org");
        open(settingsPage(settings), R.string.change);
        // Polls the user query until the new address appears in the raw response text.
        waitFor(() -> GymsTestApi.get(standIn, "api/user?username=dora.p").contains("\"email\":\"dora.new@example.org\""));

        // the platform keeps a private record for the member; the payment page adds the bank account to it
        QueuedJobs.send(standIn, "PUT", "api/profiles/" + profileId + "/private-info", session.getAppPreferences().getAccessToken(), "{\"_id\":\"pi::dora\"}");
        // and the bank of an IBAN, which the page looks up as the member types it
        QueuedJobs.send(standIn, "POST", "api/finapi/get-bank-info", session.getAppPreferences().getAccessToken(), "{\"iban\":\"DE89370400440532013000\",\"bic\":\"COBADEFFXXX\",\"name\":\"Commerzbank\"}");
        // Two pages come off the back stack before the main list's payment row is tapped.
        settings.getSupportFragmentManager().popBackStackImmediate();
        settings.getSupportFragmentManager().popBackStackImmediate();
        open(settings.findViewById(R.id.main_list), R.string.payment_method);
        // The payment page shows its progress bar while it loads the member's private record put
        // above; typing before it hides could be overwritten.
        waitFor(() -> !settings.getProgressBar().isShown()); // its bank data is loaded
        type(settingsRow(settingsPage(settings), R.string.account_owner), "Dora Lang");
        type(settingsRow(settingsPage(settings), R.string.iban), "DE89370400440532013000");
        type(settingsRow(settingsPage(settings), R.string.bic), "COBADEFFXXX");
        type(settingsRow(settingsPage(settings), R.string.bank), "Commerzbank");
        // Clears the earlier "changes saved" toast, so the wait below can only be met by this
        // save.
        ShadowToast.reset();
        Shadows.shadowOf(settings).clickMenuItem(R.id.done);
        waitFor(() -> settings.getString(R.string.your_changes_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The IBAN must arrive as the first entry of bank_accounts in the private record whose id
        // was put above.
        assertEquals("DE89370400440532013000", get("api/profile-info/pi::dora").getAsJsonArray("bank_accounts").get(0).getAsJsonObject().get("iban").getAsString());
    }

    @Test
    public void aMemberWithoutAnEmailAddressSetsOne() throws Exception {
        // Registers without an email address, with the same password openSettingsAs signs in with.
        QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"dora.e\",\"password\":\"secret\",\"profile\":{\"is_over_16\":true}}");
        openSettingsAs("dora.e");
        open(settings.findViewById(R.id.main_list), R.string.settings);
        open(settingsPage(settings), R.string.email_address);
        type(settingsRow(settingsPage(settings), R.string.email_address), "dora.e@example.org");
        open(settingsPage(settings), R.string.change);
        // Polls the session's cached profile rather than the API, so it checks that the app took
        // the new address in.
        waitFor(() -> "dora.e@example.org".equals(session.getUserProfile().email));
    }

    @Test
    public void aMemberWithoutAnEmailAddressComesBackToHerSettings() throws Exception {
        QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"dora.s\",\"password\":\"secret\",\"profile\":{\"is_over_16\":true}}");
        // Signed in by hand so that the ActivityController is kept; toBackgroundAndBack needs it
        // to run the screen's lifecycle.
        session = GymsTestApi.signIn(standIn, "dora.s", "secret");
        org.robolectric.android.controller.ActivityController<EditProfileActivity> screen = Robolectric.buildActivity(EditProfileActivity.class).setup();
        settings = screen.get();
        open(settings.findViewById(R.id.main_list), R.string.settings);
        GymsTestApi.toBackgroundAndBack(screen);
        // After the round trip the settings page, not the main list, must still be the one
        // showing.
        assertTrue(settingsRow(settingsPage(settings), R.string.email_address).isShown());
    }

    @Test
    public void aWrongOldPasswordShowsTheErrorAndTheRightOneIsSent() throws Exception {
        openSettingsAs("dora.w");
        open(settings.findViewById(R.id.main_list), R.string.settings);
        open(settingsPage(settings), R.string.password);
        // A wrong old password goes first; the API refuses it, and its answer text shows as a
        // toast.
        type(settingsRow(settingsPage(settings), R.string.old_password), "wrong");
        type(settingsRow(settingsPage(settings), R.string.new_password), "secret22");
        type(settingsRow(settingsPage(settings), R.string.confirm_password), "secret22");
        open(settingsPage(settings), R.string.change);
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast())); // the API's answer to the old password sent

        // Only the old password is typed again, so the new password and its confirmation have to
        // survive the failed try.
        type(settingsRow(settingsPage(settings), R.string.old_password), "secret");
        open(settingsPage(settings), R.string.change);
        // The path under which the API records a password change carries the access token.
        String sent = "api/user/" + session.getAppPreferences().getAccessToken() + "/password";
        waitFor(() -> get(sent).has("password"));
        assertEquals("secret22", get(sent).get("password").getAsString());
        // the member signs in with the new password, no longer with the old one
        GymsTestApi.signIn(standIn, "dora.w", "secret22");
        // GymsTestApi.signIn throws AssertionError when a sign-in fails, so the old password must
        // now be refused.
        assertThrows(AssertionError.class, () -> GymsTestApi.signIn(standIn, "dora.w", "secret"));
    }

    @Test
    public void aBlockedMemberIsUnblockedOnThePrivacyPageAndThePersonalDataExported() throws Exception {
        openSettingsAs("dora.b");
        QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"ben.m\",\"password\":\"secret\",\"email\":\"ben.m@example.org\"}");
        String ben = GymsTestApi.profile(standIn, "ben.m").getString("_id");
        // the block a post's or a chat's menu queues
        assertTrue(QueuedJobs.run(new BlockUserJob(ben, "block"), "block").hasNoCause());
        open(settings.findViewById(R.id.main_list), R.string.privacy_policy_settings);
        open(settingsPage(settings), R.string.blocked_users);
        // The blocked users page lists one row per blocked profile; here it should be just the one
        // blocked above.
        waitFor(() -> settingsPage(settings).getChildCount() == 1);
        assertEquals("ben.m", ((TextView) settingsPage(settings).getChildAt(0).findViewById(R.id.name)).getText().toString());
        settingsPage(settings).getChildAt(0).findViewById(R.id.unblock).performClick();
        waitFor(() -> settingsPage(settings).getChildCount() == 0);
        // The unblock has to reach the API as well: the profile's blocking list has to come back
        // with an empty data array.
        assertEquals(0, JsonParser.parseString(GymsTestApi.get(standIn, "api/profile/" + profileId + "/blocking")).getAsJsonObject().getAsJsonArray("data").size());

        // Goes back from the blocked users page to the privacy page, where the export row is.
        settings.getSupportFragmentManager().popBackStackImmediate();
        open(settingsPage(settings), R.string.export_personal_data);
        // The export row starts an activity instead of opening a page, so the test builds that
        // activity from the intent it recorded.
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        ExportPersonalDataActivity export = Robolectric.buildActivity(ExportPersonalDataActivity.class, started).setup().get();
        export.findViewById(R.id.export).performClick();
        RecyclerView requests = export.findViewById(R.id.requests);
        waitFor(() -> requests.getChildCount() == 1);
        // A new export request shows up as a single row whose status reads "pending".
        assertEquals(export.getString(R.string.pending), ((TextView) requests.getChildAt(0).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aCityPickedFromTheSuggestionsOnTheContactPageIsSent() throws Exception {
        // Registers a locality that the city field's suggestions can return for the prefix "Hamb".
        Places.addPlace(Place.builder().setId("pl::hh").setName("Hamburg").setAddress("Germany")
                .setTypes(java.util.Collections.singletonList(Place.Type.LOCALITY)).build());
        openSettingsAs("dora.c");
        open(settings.findViewById(R.id.main_list), R.string.contact_data);
        AutoCompleteTextView city = settingsRow(settingsPage(settings), R.string.city).findViewById(R.id.value_editable_auto);
        city.requestFocus();
        city.setText("Hamb");
        // Robolectric filters on the main thread, where Tasks.await refuses; a phone filters off it
        Filter filter = ((Filterable) city.getAdapter()).getFilter();
        java.lang.reflect.Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        java.lang.reflect.Method publish = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, Class.forName("android.widget.Filter$FilterResults"));
        perform.setAccessible(true);
        publish.setAccessible(true);
        // performFiltering runs on a separate single thread and its FilterResults are published on
        // the main thread, as a device splits the two; the reflection is needed because both
        // methods are protected.
        publish.invoke(filter, "Hamb", java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> perform.invoke(filter, "Hamb")).get());
        city.showDropDown();
        waitFor(() -> true);
        // Selects the first suggestion; performCompletion then writes it into the field as a tap
        // would.
        city.setListSelection(0);
        waitFor(() -> city.getListSelection() == 0);
        city.performCompletion();
        Shadows.shadowOf(settings).clickMenuItem(R.id.done);
        // Polls until the profile holds an address at all, then checks its city.
        waitFor(() -> get("api/profile/" + profileId).has("address"));
        assertEquals("Hamburg", get("api/profile/" + profileId).getAsJsonObject("address").get("city").getAsString());
    }

    @Test
    public void aNewWeightIsEnteredOnItsPageAndSaved() throws Exception {
        openSettingsAs("dora.t");
        open(settings.findViewById(R.id.main_list), R.string.training_info);
        open(settingsPage(settings), R.string.weight_kg);
        // The add menu item opens the entry form; its save button existing means the form is up.
        Shadows.shadowOf(settings).clickMenuItem(R.id.add);
        waitFor(() -> settings.findViewById(R.id.save) != null);

        // a tap where the date shows opens the date picker
        tap(settings, settings.findViewById(R.id.date));
        // datePicker looks only among the child fragments of the page in R.id.content, where the
        // picker dialog lands.
        waitFor(() -> datePicker() != null);
        ((androidx.fragment.app.DialogFragment) datePicker()).dismiss();

        tap(settings, settings.findViewById(R.id.value));
        // The tap on the value opens the entry dialog, which is the latest dialog shown.
        android.app.Dialog entry = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.edit_text)).setText("72.5");
        // The dialog's OK button is found by its text, not by an id.
        find(entry.getWindow().getDecorView(), settings.getString(R.string.ok)).performClick();
        settings.findViewById(R.id.save).performClick();
        // The raw bodymeasurement list must contain the typed value once the save is sent.
        waitFor(() -> GymsTestApi.get(standIn, "api/bodymeasurement").contains("72.5"));
    }

    @Test
    public void theWeightListsSecondPageKeepsTheNewestWeight() throws Exception {
        openSettingsAs("dora.g");
        // Days 10 to 30 give 21 entries with values day + 50, so from 60 to 80; day 30 is the
        // newest, at 80.
        for (int day = 10; day <= 30; day++) { // 21 weights, the newest 80: one page of 20 and one more
            QueuedJobs.send(standIn, "POST", "api/bodymeasurement", session.getAppPreferences().getAccessToken(),
                    "{\"measurement_type\":\"weight\",\"date\":\"2026-01-" + day + "T10:00:00.000Z\",\"value\":" + (day + 50) + "}");
        }
        open(settings.findViewById(R.id.main_list), R.string.training_info);
        open(settingsPage(settings), R.string.weight_kg);
        RecyclerView list = settingsPage(settings);
        // The first page holds 20 of the 21 entries.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling inside the condition repeats on every poll until the second page adds the 21st
        // entry.
        waitFor(() -> { list.scrollBy(0, list.getHeight()); return list.getAdapter().getItemCount() == 21; }); // she scrolls to its end
        // Loading the older page must leave the profile's weight at the newest value, 80, and not
        // at the last entry loaded.
        assertEquals(80f, session.getUserProfile().appearanceData.weight, 0f);
    }

    @Test
    public void aHeightEnteredInTrainingInfoReadsBack() throws Exception {
        openSettingsAs("dora.h");
        open(settings.findViewById(R.id.main_list), R.string.training_info);
        type(settingsRow(settingsPage(settings), R.string.height_cm), "178.5");
        Shadows.shadowOf(settings).clickMenuItem(R.id.done);
        waitFor(() -> settings.getString(R.string.your_changes_saved).equals(ShadowToast.getTextOfLatestToast()));

        // Builds a fresh screen and session, so the height shown has to come from the API and not
        // from the old screen.
        openSettingsAs("dora.h"); // signed in anew, as after a restart
        open(settings.findViewById(R.id.main_list), R.string.training_info);
        assertEquals("178.5", ((EditText) settingsRow(settingsPage(settings), R.string.height_cm).findViewById(R.id.value_editable)).getText().toString());
    }

    @Test
    public void theOwnerOfAFamilyMembershipAddsAMember() throws Exception {
        // the platform holds the member's membership for up to three members, which the project manages
        String token = GymsTestApi.register(standIn, "dora.m", "secret", "{}");
        // The profile id is read from the API, since this member signs in only later.
        String id = GymsTestApi.profile(standIn, "dora.m").getString("_id");
        // Attaches an active multimember membership with a limit of three to the profile.
        QueuedJobs.send(standIn, "POST", "api/profile/" + id, token, "{\"references\":{\"membership\":{\"_id\":\"msh::family\",\"status\":\"active\",\"profile\":\"" + id
                + "\",\"start_date\":\"2026-01-01T00:00:00.000Z\",\"expiration_date\":\"2099-01-01T00:00:00.000Z\",\"is_multimember\":true,\"multi_limit\":3,"
                + "\"temp_costs\":{\"fee\":29.9,\"original_fee\":29.9}},\"membership_membership_plan\":{\"title\":\"Family\"}}}");
        // Turns on membership management in the app project's settings, which the test needs for
        // the manage_members row.
        QueuedJobs.send(standIn, "POST", "api", token, "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{\"enableMembershipManagement\":true}}");
        // Signs in only after the membership and the project setting are stored; profileId stays
        // unset in this test.
        GymsTestApi.signIn(standIn, "dora.m", "secret");
        settings = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        open(settings.findViewById(R.id.main_list), R.string.membership);
        open(settingsPage(settings), R.string.manage_members);
        // The manage_members row starts MultimemberActivity, built here from the intent the
        // settings screen recorded.
        MultimemberActivity members = Robolectric.buildActivity(MultimemberActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        waitFor(() -> !members.findViewById(R.id.progress).isShown()); // its members are loaded
        members.findViewById(R.id.add_member).performClick();
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.member)).setText("leo@example.org");
        // The dialog's save button is found by its text.
        find(add.getWindow().getDecorView(), members.getString(R.string.save_first_capital)).performClick();
        RecyclerView rows = members.findViewById(R.id.members);
        waitFor(() -> rows.getChildCount() == 1);
        // Beside the new row in the list, the member's address must be stored in the membership's
        // member list.
        assertTrue(GymsTestApi.get(standIn, "api/membership/msh::family/members").contains("leo@example.org"));
    }

    @Test
    public void theMemberDeletesTheirAccount() throws Exception {
        openSettingsAs("dora.d");
        open(settings.findViewById(R.id.main_list), R.string.settings);
        open(settingsPage(settings), R.string.delete_account);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirms the deletion in the dialog that the delete_account row opens.
        find(confirm.getWindow().getDecorView(), settings.getString(R.string.yes)).performClick();
        waitFor(() -> ShadowToast.showedToast(settings.getString(R.string.account_deleted)));
        // After deletion the user query has to return an empty data array.
        assertEquals(0, JsonParser.parseString(GymsTestApi.get(standIn, "api/user?username=dora.d")).getAsJsonObject().getAsJsonArray("data").size());
    }

    @Test
    public void theSportrickRowsShowOnceWhenAnotherStudioIsPicked() throws Exception {
        // A sub-project with the flag on and two POIs under it, so that switching between them
        // keeps the flag on.
        GymsTestApi.post(standIn, "api/subproject", "{\"_id\":\"sp::rix\",\"settings\":{\"enableSportrick\":true}}"); // a studio whose sub-project offers Sportrick
        for (String gym : new String[]{"Rix", "Rox"}) { // two of its studios
            GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::" + gym + "\",\"title\":\"" + gym + " Gym\",\"project\":\"prj::rix\",\"sub_project\":\"sp::rix\",\"sportrick_id\":\"rix\"}");
        }
        String token = GymsTestApi.register(standIn, "dora.r", "secret", "{\"is_over_16\":true}");
        // A JSON Patch sets the member's studio to the first of the two POIs before she signs in.
        QueuedJobs.send(standIn, "PATCH", "api/profile/" + GymsTestApi.profile(standIn, "dora.r").getString("_id"), token,
                "[{\"op\":\"replace\",\"path\":\"/settings/studio\",\"value\":{\"_id\":\"poi::Rix\"}}]");
        openSettingsAs("dora.r");
        open(settings.findViewById(R.id.main_list), R.string.settings);
        // With a flagged studio, the settings page must show exactly one sportrick_sso row.
        assertEquals(1, rows(settingsPage(settings), R.string.sportrick_sso));

        open(settingsPage(settings), R.string.studio); // she picks the other studio
        // The studio row starts SelectPoiActivity for a result; the test works the picker and then
        // hands its result back.
        Intent pick = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        SelectPoiActivity picker = Robolectric.buildActivity(SelectPoiActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.poi)).setText("Rox");
        // The tap goes to the parent of the text view, the row itself, which handles the click.
        tap(picker, (View) waitFor(() -> find(picker.findViewById(android.R.id.content), "Rox Gym")).getParent());
        waitFor(picker::isFinishing);
        // Robolectric delivers no result on its own, so the picker's result code and intent are
        // passed back by hand.
        Shadows.shadowOf(settings).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        waitFor(() -> true);
        // After the switch the row still shows once: the page rebuilt its rows without adding a
        // second one.
        assertEquals(1, rows(settingsPage(settings), R.string.sportrick_sso));
    }

    /** How many of the list's rows read the label. */
    private static int rows(RecyclerView list, int label) {
        int count = 0;
        // Counts over the adapter's items rather than the views laid out, so rows off screen are
        // counted too.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // Scrolling only queues layout; idling the main looper binds the row so that its
            // holder can be found.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // A holder can still be null for a position not laid out; such a row counts as not
            // matching.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && find(holder.itemView, list.getContext().getString(label)) != null) count++;
        }
        return count;
    }

    /** The member signs in and opens the settings as the profile's edit button does. */
    private void openSettingsAs(String user) throws Exception {
        // Every member this helper signs in must have the password "secret".
        session = GymsTestApi.signIn(standIn, user, "secret");
        profileId = session.getUserId();
        settings = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    /** The date picker the page shows, if any (a dialog among its fragments). */
    private androidx.fragment.app.Fragment datePicker() {
        // The current page is the fragment in R.id.content; the picker is among its child
        // fragments, not the activity's.
        androidx.fragment.app.Fragment value = settings.getSupportFragmentManager().findFragmentById(R.id.content);
        for (androidx.fragment.app.Fragment f : value.getChildFragmentManager().getFragments()) {
            // Returns the first dialog fragment found, or null when the page shows none.
            if (f instanceof androidx.fragment.app.DialogFragment) return f;
        }
        return null;
    }

    /** Taps the list's row with the label and lets the page it opens come up. */
    private void open(RecyclerView list, int label) throws Exception {
        // settingsRow finds the row by its label text, so this works for any list of settings
        // rows.
        settingsRow(list, label).performClick();
        waitFor(() -> true);
    }

    /** Types into the row's input as the member does (the IBAN row has an auto-complete one). */
    private static void type(View row, String text) {
        // Rows that have an auto-complete input use it; the others fall back to the plain editable
        // input.
        View input = row.findViewById(R.id.value_editable_auto);
        ((EditText) (input != null ? input : row.findViewById(R.id.value_editable))).setText(text);
    }

    private static JsonObject get(String path) {
        // before a document is put at the path, the stand-in answers it as an empty list
        JsonElement data = JsonParser.parseString(GymsTestApi.get(standIn, path)).getAsJsonObject().get("data");
        // A path with nothing stored returns an empty list as data, which becomes an empty object,
        // so checks like has("password") are false and the waits go on polling.
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }
}
