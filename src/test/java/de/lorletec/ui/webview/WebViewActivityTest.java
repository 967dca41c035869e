package de.lorletec.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import de.lorletec.ui.intro.IntroActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The web view screen opens the page it is given, under its title; without a page it closes. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startApi() throws IOException {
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
        WebView web = screen.findViewById(R.id.webview_container).findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void closesWithoutAPage() {
        WebViewActivity screen = open("Trial training", "");

        assertTrue(screen.isFinishing());
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.webview_container));
    }

    /** Opens the screen as the app's screens do (WebViewActivity.launch from the intro). */
    private static WebViewActivity open(String title, String url) {
        IntroActivity from = Robolectric.buildActivity(IntroActivity.class).setup().get();
        WebViewActivity.launch(from, title, url);
        Intent next = shadowOf(from).getNextStartedActivity();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, next).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
