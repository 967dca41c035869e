/*
 * Runs the two subscription screens under Robolectric against the API that ApiStandIn serves, and
 * checks that each opens with its purchase button shown but disabled and with no result set. Each
 * test signs a different member in before it builds its screen, and both tests share one assertion
 * helper.
 */
package de.lorletec.ui.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/**
 * The subscription screens open for a signed-in member and answer as a phone without Play's billing service does:
 * nothing can be bought, the purchase button stays off and the screen gives no purchase as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Started once for the class and shared by both tests; pointAppHere points the app at it
        // before any screen is built.
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Test
    public void subscriptionScreenOpensAndSellsNothingWithoutBilling() throws Exception {
        assertOpenAndUnpaid(open(CalculateActivity.class, "sam"));
    }

    @Test
    public void fnSubscriptionScreenOpensAndSellsNothingWithoutBilling() throws Exception {
        assertOpenAndUnpaid(open(FnSubActivity.class, "fay"));
    }

    private static Activity open(Class<? extends Activity> screen, String member) throws Exception {
        // Sign-in comes first so the screen is created with a session already in place; setup()
        // then runs create, start and resume.
        GymsTestApi.signIn(standIn, member, "secret1");
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void assertOpenAndUnpaid(Activity screen) {
        MaterialButton purchase = screen.findViewById(R.id.purchase);
        assertFalse(screen.isFinishing());
        // A hidden progress bar shows the screen is no longer waiting. RESULT_CANCELED is an
        // Activity's result when none was set, so the check means no purchase was reported.
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertFalse(purchase.isEnabled());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
    }
}
