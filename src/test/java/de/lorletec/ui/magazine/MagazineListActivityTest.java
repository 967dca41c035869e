/*
 * Drives MagazineListActivity under Robolectric against one ApiStandIn shared by the class. Each
 * test registers a user, posts published news to the API and builds the news-list params. It then
 * starts the screen through startWithNews from a plain host activity, and builds the list from the
 * intent that call started. One test opens it with a first page already given and checks that
 * restartLoading replaces it with the API's news. The other opens it with no news and checks that
 * the list loads its own first page.
 */
package de.lorletec.ui.magazine;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.jobs.QueuedJobs;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** The magazine list, opened with a gym's news params as GymDetailsActivity opens it (or before any news are shown), loads the news the API holds. */
@RunWith(RobolectricTestRunner.class)
public class MagazineListActivityTest {
    /**
     * Started before and closed after all tests, so both tests' news land in the same instance the
     * list loads from.
     */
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
    public void refreshLoadsTheNewsOfTheApi() throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"nora\",\"password\":\"secret\",\"email\":\"nora@example.org\"}");
        // Published with the mobile channel on, so the list is expected to show it after
        // reloading.
        QueuedJobs.send(standIn, "POST", "api/news", token, "{\"_id\":\"nws::1\",\"title\":\"Summer opening hours\",\"media\":{},\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        QueuedJobs.send(standIn, "POST", "api/news", token, "{\"_id\":\"nws::2\",\"title\":\"New yoga course\",\"media\":{},\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");

        // setPage returns the base params type, hence the cast; the same object, with force set
        // below, is handed to the list.
        GetNewsListJob.GetNewsListParams params = (GetNewsListJob.GetNewsListParams) GetNewsListJob.newParams("gym-news").setPage(1);
        params.force = true;
        // the gym screen opens the list with the page it shows
        NewsSimple shown = new NewsSimple();
        shown.title = "Opening party";
        ArrayList<NewsSimple> firstPage = new ArrayList<>();
        firstPage.add(shown);
        // A bare activity serves only as the context that startWithNews starts the list from.
        Activity gym = Robolectric.buildActivity(Activity.class).setup().get();
        MagazineListActivity.startWithNews(gym, "Studio", "News", firstPage, params);
        Intent started = shadowOf(gym).getNextStartedActivity();
        // The list is built from the recorded intent, carrying the titles, the given page and the
        // params.
        MagazineListActivity list = Robolectric.buildActivity(MagazineListActivity.class, started).setup().get();

        View content = list.findViewById(android.R.id.content);
        // The given page is shown at first, before any request is made.
        waitFor(() -> find(content, "Opening party"));
        list.restartLoading();
        waitFor(() -> find(content, "Summer opening hours"));
        waitFor(() -> find(content, "New yoga course"));
        // Once reloaded, the given item is gone, so restartLoading replaces the page it was opened
        // with rather than adding to it.
        assertNull(find(content, "Opening party"));
    }

    @Test
    public void listOpenedWithoutNewsLoadsItsFirstPage() throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"olga\",\"password\":\"secret\",\"email\":\"olga@example.org\"}");
        QueuedJobs.send(standIn, "POST", "api/news", token, "{\"_id\":\"nws::9\",\"title\":\"Autumn challenge\",\"media\":{},\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        GetNewsListJob.GetNewsListParams params = (GetNewsListJob.GetNewsListParams) GetNewsListJob.newParams("magazine").setPage(1);
        params.force = true;

        // the magazine page opens the list before it has shown any news
        Activity magazine = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list means no first page is given, so the list must fetch page 1 with these
        // params itself.
        MagazineListActivity.startWithNews(magazine, "Magazine", "News", new ArrayList<>(), params);
        MagazineListActivity list = Robolectric.buildActivity(MagazineListActivity.class, shadowOf(magazine).getNextStartedActivity()).setup().get();

        RecyclerView rows = list.findViewById(R.id.rv_main);
        // Waits for any item at all before scrolling, since scrollToPosition with an empty adapter
        // would target position -1.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the news come in the API's order, this one last
        // Looked up only after scrolling, because a row outside the RecyclerView's visible area
        // may not exist as a view.
        waitFor(() -> find(rows, "Autumn challenge"));
    }
}
