package de.lorletec.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.facebook.FacebookSdk;

import app.feed2.ShareHelper;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.intro.IntroActivity;
import de.mcshape.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing a gym offers Facebook among the app's own targets; choosing it opens Facebook's share of the link for the app. */
@RunWith(RobolectricTestRunner.class)
public class ShareOnFacebookActivityTest {

    @Test
    public void facebookTargetOpensTheShareOfTheLink() {
        IntroActivity from = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ShareHelper.shareContent(from, null, true, "Muscle Factory", null, "https://gym.example/poi/b1", null,
                new Poi("Muscle Factory", "poi::b1"), "poi::b1", null, null, null, null);
        Parcelable[] targets = shadowOf(from).getNextStartedActivity().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Intent facebook = (Intent) targets[targets.length - 1];
        assertEquals(ShareOnFacebookActivity.class.getName(), facebook.getComponent().getClassName());

        ShareOnFacebookActivity share = Robolectric.buildActivity(ShareOnFacebookActivity.class, facebook).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the share runs for the app's Facebook id and waits for its outcome
        assertEquals(share.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
        assertFalse(share.isFinishing());
    }
}
