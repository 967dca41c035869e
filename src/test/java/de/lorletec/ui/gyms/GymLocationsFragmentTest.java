package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gyms.GymsLocationsAdapter;
import app.notification.NotificationData;
import app.session.UserSession;
import com.cloudinary.utils.ObjectUtils;
import com.google.android.gms.maps.model.LatLng;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.core.service.MediaUploadTest;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.MapActivity;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.gyms.filter.SearchFilterTitleActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import java.time.Duration;
import model.ContextDataFactory;
import notificationdata.DeepLinkTarget;
import java.util.HashSet;
import java.util.Set;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gyms tab as a signed-in member uses it: the list of the API's gyms, a gym picked from the search field's
 * suggestions or from the title search (its card shows), the filter dialog's studio name, and a gym's location on the
 * map screen; the search tab's gyms and articles; the gyms the member starred, in home's favourites; a gym's header
 * picture in its details, and its news card's picture. A term typed lists only the gyms and articles that hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class GymLocationsFragmentTest {

    private static ApiStandIn standIn;

    @BeforeClass
    public static void startApi() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
        GymsTestApi.post(standIn, "api/categories", "{\"_id\":\"cat::strength\",\"title\":\"Strength\",\"category_type\":\"poi\"}");
        GymsTestApi.post(standIn, "api/categories", "{\"_id\":\"cat::yoga\",\"title\":\"Yoga\",\"category_type\":\"poi\"}");
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::g1\",\"settings\":{\"pro\":true},\"title\":\"Muscle Factory\",\"loc\":[52.52,13.40],\"city\":\"Berlin\",\"category\":\"cat::strength\"}");
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::g2\",\"settings\":{\"pro\":true},\"title\":\"Spree Yoga\",\"loc\":[52.50,13.45],\"city\":\"Berlin\",\"category\":\"cat::yoga\"}");
    }

    @AfterClass
    public static void stopApi() {
        standIn.close();
    }

    @Test
    public void listShowsTheApisGyms() throws Exception {
        MainActivity main = openGymsTab("gina");
        main.findViewById(R.id.list).performClick();
        View pages = main.findViewById(R.id.pages_frame);
        GymsTestApi.waitFor(() -> shown(pages, "Spree Yoga") != null);

        assertNotNull(shown(pages, "Muscle Factory"));
        assertNotNull(shown(pages, "Spree Yoga"));
    }

    /** A finger on a category's row lists that category's gyms and marks the category. */
    @Test
    public void tappedCategoryListsItsGyms() throws Exception {
        MainActivity main = openGymsTab("cleo");
        main.findViewById(R.id.list).performClick();
        View pages = main.findViewById(R.id.pages_frame);
        GymsTestApi.waitFor(() -> shown(pages, "Spree Yoga") != null);
        RecyclerView categories = main.findViewById(R.id.categories);
        GymsTestApi.tap(main, categories.findContainingItemView(GymsTestApi.waitFor(() -> shown(categories, "Strength"))));

        GymsTestApi.waitFor(() -> shown(pages, "Muscle Factory") != null && shown(pages, "Spree Yoga") == null);
        assertTrue(shown(categories, "Strength").isSelected());
        assertFalse(shown(categories, "Yoga").isSelected());
    }

    /** Back on the gyms tab from the search tab, the category strip lists the categories again. */
    @Test
    public void categoriesShowAgainWhenTheMemberGoesBackToTheGymsTab() throws Exception {
        MainActivity main = openGymsTab("cara");
        GymsTestApi.waitFor(() -> shown(main.findViewById(R.id.categories), "Strength"));
        Object gyms = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
        main.findViewById(R.id.icon2).performClick();
        GymsTestApi.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content) != gyms);
        main.onBackPressed();
        GymsTestApi.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content) == gyms);

        GymsTestApi.waitFor(() -> shown(main.findViewById(R.id.categories), "Strength"));
    }

    /** Scrolled to the end of the first 50, the list shows the rest, each once. */
    @Test
    public void listShowsTheGymsAfterItsFirstPageOnce() throws Exception {
        // older than the two gyms every test holds, so the search tab, newest first, still lists those two on top
        for (int i = 1; i <= 60; i++) GymsTestApi.post(standIn, "api/poi", String.format("{\"_id\":\"poi::s%02d\",\"settings\":{\"pro\":true},\"title\":\"Studio %02d\",\"created\":\"2020-01-01T00:00:00.000Z\"}", i, i));
        MainActivity main = openGymsTab("gert");
        main.findViewById(R.id.list).performClick();
        RecyclerView list = GymsTestApi.waitFor(() -> main.findViewById(R.id.pages_frame).findViewById(R.id.rv_main));
        GymsTestApi.waitFor(() -> GymsTestApi.find(list, "Muscle Factory"));

        GymsTestApi.waitFor(() -> { list.scrollBy(0, list.getHeight()); return GymsTestApi.find(list, "Studio 60"); });
        Set<String> ids = new HashSet<>();
        for (SearchResultPoi gym : ((GymsLocationsAdapter) list.getAdapter()).getItems()) ids.add(gym.id);
        assertEquals(62, ids.size()); // with the two gyms held for every test
        assertEquals(62, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFieldSuggestsGymsAndShowsThePickedOne() throws Exception {
        MainActivity main = openGymsTab("gus");
        ((EditText) main.findViewById(R.id.search_field)).setText("Spr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the field waits for typing to settle
        GymsTestApi.waitFor(() -> suggestions() != null);

        ListView suggestions = suggestions();
        assertNotNull("no suggestions shown", suggestions);
        assertNull("a gym without \"Spr\" in its title is suggested", shown(suggestions, "Muscle Factory"));
        View row = shown(suggestions, "Spree Yoga");
        suggestions.performItemClick(row, suggestions.getPositionForView(row), 0);
        View card = main.findViewById(R.id.poi_card);
        GymsTestApi.waitFor(() -> shown(card, "Spree Yoga") != null);
        assertNotNull(shown(card, "Spree Yoga"));
    }

    /** A finger on the right end of the empty search field, where the clear icon shows only with text, puts the cursor there. */
    @Test
    public void fingerOnTheEndOfTheEmptySearchFieldFocusesIt() throws Exception {
        MainActivity main = openGymsTab("gwen");
        EditText field = main.findViewById(R.id.search_field);
        int[] at = new int[2];
        field.getLocationInWindow(at);
        float x = at[0] + field.getWidth() - 2, y = at[1] + field.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the field took no focus", field.hasFocus());
    }

    @Test
    public void titleSearchPicksALoadedGymAndShowsItsCard() throws Exception {
        MainActivity main = openGymsTab("gil");
        main.findViewById(R.id.list).performClick();
        GymsTestApi.waitFor(() -> shown(main.findViewById(R.id.pages_frame), "Spree Yoga") != null);
        main.findViewById(R.id.search_button).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SearchFilterTitleActivity search = Robolectric.buildActivity(SearchFilterTitleActivity.class, opened).setup().get();
        ((EditText) search.findViewById(R.id.poi)).setText("Spree");
        GymsTestApi.waitFor(() -> shown(search.findViewById(R.id.main_list), "Spree Yoga") != null);
        assertNull(shown(search.findViewById(R.id.main_list), "Muscle Factory"));
        ((View) shown(search.findViewById(R.id.main_list), "Spree Yoga").getParent()).performClick();
        GymsTestApi.waitFor(search::isFinishing);

        shadowOf(main).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        View card = main.findViewById(R.id.poi_card);
        GymsTestApi.waitFor(() -> shown(card, "Spree Yoga") != null);
        assertNotNull(shown(card, "Spree Yoga"));
    }

    /** The studio name confirmed in the filter dialog lists only the gyms whose title holds it. */
    @Test
    public void filterDialogsStudioNameNarrowsTheList() throws Exception {
        MainActivity main = openGymsTab("gwen");
        main.findViewById(R.id.list).performClick();
        View pages = main.findViewById(R.id.pages_frame);
        GymsTestApi.waitFor(() -> shown(pages, "Spree Yoga") != null);
        main.findViewById(R.id.filter).performClick();
        View dialog = GymsTestApi.waitFor(() -> ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ((EditText) dialog.findViewById(R.id.studio_name)).setText("muscle");
        GymsTestApi.waitFor(() -> shown(dialog, main.getString(R.string.confirm))).performClick();

        GymsTestApi.waitFor(() -> shown(pages, "Spree Yoga") == null);
        GymsTestApi.waitFor(() -> shown(pages, "Muscle Factory"));
    }

    @Test
    public void mapScreenShowsAGymsLocation() throws Exception {
        MainActivity main = openGymsTab("gabe");
        MapActivity.startWithLocation(main, new LatLng(52.52, 13.40), "Muscle Factory", 0);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertNotNull(shown(map.findViewById(R.id.toolbar), map.getString(R.string.gym_location_title)));
        assertEquals(View.VISIBLE, map.findViewById(R.id.map).getVisibility());
        assertTrue(map.findViewById(R.id.map).getHeight() > 0);
    }

    /** A notification's link to the gyms, tapped while the app is closed, opens their map, which asks for the member's location. */
    @Test
    public void gymsMapOpenedFromANotificationAsksForTheLocation() throws Exception {
        NotificationData link = new NotificationData();
        link.linkType = DeepLinkTarget.dl_pois_main;
        ContextDataFactory notification = new ContextDataFactory();
        notification.add(link);
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("EXTRA_NOTIFICATION", notification).putExtra("EXTRA_NOTIFICATION_TYPE", 104);
        UserSession session = GymsTestApi.signIn(standIn, "nina", "secret1");
        session.setCookiesAllowed(true); // answered on an earlier start
        session.setAuthenticated(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        GymsTestApi.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content) instanceof GymLocationsFragment);

        assertNotNull("no location asked for", shadowOf(main).getLastRequestedPermission());
    }

    /** The search tab lists the API's gyms and articles; a term typed, only those that hold it. */
    @Test
    public void searchTabListsTheApisGymsAndArticlesAndThoseHoldingATypedTerm() throws Exception {
        for (String article : new String[]{"Sauna closed", "Spree run on Sunday"}) {
            GymsTestApi.post(standIn, "api/news", "{\"title\":\"" + article + "\",\"media\":{},\"sections\":[\"article\"],\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        }
        MainActivity main = openTab("sven", R.id.icon2);
        View gyms = main.findViewById(R.id.gyms_wrapper), news = main.findViewById(R.id.news_wrapper);
        GymsTestApi.waitFor(() -> shown(gyms, "Spree Yoga") != null && shown(news, "Sauna closed") != null);
        assertNotNull(shown(gyms, "Muscle Factory"));

        ((EditText) main.findViewById(R.id.search_field)).setText("SPREE");
        GymsTestApi.waitFor(() -> shown(gyms, "Muscle Factory") == null && shown(news, "Sauna closed") == null);
        assertNotNull(shown(gyms, "Spree Yoga"));
        assertNotNull(shown(news, "Spree run on Sunday"));
    }

    /**
     * The member stars a gym on its details, opened from the gyms list: home's favourites list it; unstarred on another
     * phone, the list comes back empty when pulled, without an error.
     */
    @Test
    public void homeListsTheGymsTheMemberStarred() throws Exception {
        MainActivity main = openGymsTab("fay");
        main.findViewById(R.id.list).performClick();
        GymsTestApi.waitFor(() -> shown(main.findViewById(R.id.pages_frame), "Spree Yoga") != null);
        GymsTestApi.tap(main, shown(main.findViewById(R.id.pages_frame), "Spree Yoga"));
        GymDetailsActivity gym = Robolectric.buildActivity(GymDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GymsTestApi.waitFor(((GymExtendedViews) gym.binding2).badgeImage::isShown);
        ((GymExtendedViews) gym.binding2).badgeImage.performClick();
        GymsTestApi.waitFor(() -> ShadowToast.showedToast(gym.getString(R.string.added_to_favorites)));

        main.findViewById(R.id.icon1).performClick();
        main.findViewById(R.id.fav_pois_favorite).performClick();
        SingleFragmentActivityNew favorites = Robolectric.buildActivity(SingleFragmentActivityNew.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View list = favorites.findViewById(R.id.rv_main);
        GymsTestApi.waitFor(() -> shown(list, "Spree Yoga") != null);
        assertNotNull(shown(list, "Spree Yoga"));
        assertNull(shown(list, "Muscle Factory"));

        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"fay\",\"password\":\"secret1\"}");
        QueuedJobs.send(standIn, "DELETE", "api/poi/poi::g2/favorite", token, "{}");
        int toasts = ShadowToast.shownToastCount();
        GymsTestApi.pullDown(favorites.findViewById(R.id.srl_main));
        GymsTestApi.waitFor(() -> shown(list, "Spree Yoga") == null);
        assertNull(shown(list, "Spree Yoga"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** A gym whose header is a picture uploaded to the media cloud: its details, opened from the list, draw it in their header. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gymsDetailsDrawItsUploadedHeaderPicture() throws Exception {
        String studio = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"studio.header\",\"password\":\"header1\"}");
        QueuedJobs.send(standIn, "PATCH", "api/poi/poi::g1", studio, "{\"media\":{\"header\":{\"cloudinary_id\":\"" + uploadedPicture() + "\"}}}");
        ImageView header = openMuscleFactory("hedy").binding.header;
        int drawn = GymsTestApi.waitFor(() -> header.getDrawable() instanceof LayerDrawable // the picture under the header's shade
                ? ((BitmapDrawable) ((LayerDrawable) header.getDrawable()).getDrawable(0)).getBitmap().getPixel(0, 0) : null);
        assertEquals(Integer.toHexString(drawn), 0x7d, Color.green(drawn), 2); // the picture's green, as the cloud delivers it
    }

    /** A gym's news whose header is a picture uploaded to the media cloud: its card in the gym's details draws it at the card's height. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gymsNewsCardDrawsItsUploadedPicture() throws Exception {
        GymsTestApi.post(standIn, "api/news", "{\"title\":\"Green week\",\"poi\":\"poi::g1\",\"media\":{\"header\":{\"cloudinary_id\":\""
                + uploadedPicture() + "\"}},\"sections\":[\"article\"],\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        RecyclerView news = openMuscleFactory("nell").binding.newsList;
        ImageView picture = GymsTestApi.waitFor(() -> news.getChildCount() > 0 ? (ImageView) news.getChildAt(0).findViewById(R.id.image) : null);
        int drawn = GymsTestApi.waitFor(() -> // the view's height, once its centre shows the picture's green, as the cloud delivers it
                picture.getHeight() > 0 && Math.abs(Color.green(GymsTestApi.drawnAtCentre(picture)) - 0x7d) <= 2 ? picture.getHeight() : null);
        assertTrue("drawn " + drawn + " px tall", drawn > 20);
    }

    /** A picture the studio uploaded to the media cloud; answers its cloud id. */
    private static Object uploadedPicture() throws Exception {
        return Cloudinary.getDefaultCloudinary().uploader().upload(MediaUploadTest.picture(8, 6), ObjectUtils.emptyMap()).get("public_id");
    }

    /** The member opens the gyms tab's list and taps Muscle Factory; answers its details' views. */
    private static GymBindingHolder openMuscleFactory(String member) throws Exception {
        MainActivity main = openGymsTab(member);
        main.findViewById(R.id.list).performClick();
        GymsTestApi.tap(main, GymsTestApi.waitFor(() -> shown(main.findViewById(R.id.pages_frame), "Muscle Factory")));
        return (GymBindingHolder) Robolectric.buildActivity(GymDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().binding2;
    }

    private static MainActivity openGymsTab(String member) throws Exception {
        return openTab(member, R.id.icon4);
    }

    /** The member signs in and opens a tab of the main screen. */
    private static MainActivity openTab(String member, int tab) throws Exception {
        GymsTestApi.signIn(standIn, member, "secret1");
        ((UserSession) QueuedJobs.appField("preferences")).setAuthenticated(false); // as the sign-in screen completes the login
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment").requireView().findViewById(R.id.allow).performClick();
        GymsTestApi.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment") == null);
        Object home = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
        main.findViewById(tab).performClick();
        GymsTestApi.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content) != home);
        return main;
    }

    /** The suggestions popup's list, while it shows. */
    private static ListView suggestions() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) return null;
        return find(popup.getContentView(), ListView.class);
    }

    /** The text view with that text, where it shows with a size on the screen; else null. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown() && view.getHeight() > 0 ? (TextView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
