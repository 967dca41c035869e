/*
 * Drives WebViewActivity the way the app opens it, through WebViewActivity.launch from an
 * IntroActivity, and reads what its WebView last loaded from Robolectric's shadow. The open helper
 * builds the screen from the intent the intro started, then idles the main looper so posted work
 * runs before the asserts. The pay-link test follows the return path: the fragment starts a custom
 * tab for a result, a DeepLinkActivity redirect reaches that tab as a new intent, and the tab's
 * result is handed back to the web view screen.
 */
package de.lorletec.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import de.lorletec.ui.deeplink.CustomTabMainActivity;
import de.lorletec.ui.deeplink.DeepLinkActivity;
import de.lorletec.ui.intro.IntroActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * The web view screen opens the page it is given, under its title; without a page it closes; a pay
 * link goes out to a custom tab and the page the payment redirects back to opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startApi() throws IOException {
        // One ApiStandIn serves every test in the class; its baseUrl() prefixes each page URL, so
        // the WebView loads from it.
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopApi() {
        standIn.close();
    }

    @Test
    public void opensTheGivenPageUnderItsTitle() {
        String page = standIn.baseUrl() + "pages/trial-training";
        WebViewActivity screen = open("Trial training", page);

        assertEquals("Trial training", screen.getSupportActionBar().getTitle());
        // The WebView sits inside the fragment held in webview_container, so it is looked up under
        // that container.
        WebView web = screen.findViewById(R.id.webview_container).findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void keepsThePageWhenThePhoneTurns() {
        String page = standIn.baseUrl() + "pages/trial-training";
        IntroActivity from = Robolectric.buildActivity(IntroActivity.class).setup().get();
        WebViewActivity.launch(from, "Trial training", page);
        // The screen is built from the intent that launch actually started, so it gets the same
        // extras the app would pass.
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // recreate() destroys and rebuilds the activity as a rotation does; idling lets the
        // rebuilt screen finish loading before the URL is checked.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.get().isFinishing());
        WebView web = screen.get().findViewById(R.id.webview_container).findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void closesWithoutAPage() {
        // An empty URL counts as no page: the screen finishes and puts no fragment in
        // webview_container.
        WebViewActivity screen = open("Trial training", "");

        assertTrue(screen.isFinishing());
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.webview_container));
    }

    @Test
    public void payLinkComesBackFromTheCustomTabWithThePageToOpen() {
        WebViewActivity screen = open("Shop", standIn.baseUrl() + "pages/shop");
        WebViewFragment page = (WebViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.webview_container);
        // The argument is the JSON text a page's script would pass, with the target under "link".
        page.openPayLink("{\"link\":\"https://pay.example/checkout?order=7\"}"); // as the page's script asks
        shadowOf(Looper.getMainLooper()).idle();
        // The custom tab is started for a result, and this same intent is used later to deliver
        // that result back to the screen.
        Intent toTab = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<CustomTabMainActivity> tab = Robolectric.buildActivity(CustomTabMainActivity.class, toTab).setup();

        // the payment page redirects into the app, to the page that shows the outcome
        String outcome = standIn.baseUrl() + "pages/paid";
        // The redirect is built on DeepLinkActivity's base URL with the outcome page in the open
        // parameter; create() alone is enough for it to start the next activity for a result, and
        // the tab then receives that intent.
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkActivity.getBaseUrl() + "/pay?open=" + outcome))).create().get();
        tab.newIntent(shadowOf(link).getNextStartedActivityForResult().intent);
        // Hands the tab's result code and data back as the answer to toTab's request; after
        // idling, the WebView must have loaded the outcome page.
        shadowOf(screen).receiveResult(toTab, shadowOf(tab.get()).getResultCode(), shadowOf(tab.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = screen.findViewById(R.id.webview_container).findViewById(R.id.webview);
        assertEquals(outcome, shadowOf(web).getLastLoadedUrl());
    }

    /** Opens the screen as the app's screens do (WebViewActivity.launch from the intro). */
    private static WebViewActivity open(String title, String url) {
        IntroActivity from = Robolectric.buildActivity(IntroActivity.class).setup().get();
        WebViewActivity.launch(from, title, url);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Built with create, start and resume instead of setup(), so postCreate and visible, which
        // setup() also runs, are skipped; a screen that finishes in onCreate is still returned.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, next).create().start().resume().get();
        // Idling runs the work posted during creation before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
