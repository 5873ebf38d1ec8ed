/*
 * Checks, under Robolectric, which ad loads each screen asks for and that MainActivity shows
 * nothing. It reads the info lines that the ad classes log under the tag AdsStandIn. adRequests is
 * shared with MirrorActivityTest, whose launch helper starts the app here as the launcher would.
 */
package com.ixletix.nightselfie.frontcamera.flashcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ads helper, the privacy policy screen and MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndScreensTest {

    /** What the app has asked of the ad service so far, as the stand-in logs it (less the unit id). */
    static List<String> adRequests() {
        List<String> requests = new ArrayList<>();
        // Robolectric resets ShadowLog between tests, so the list holds only what the current test
        // caused, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsStandIn")) {
            // Messages read "interstitial load <id>", "interstitial show <id>" or "banner load".
            // Each has at least two words, so indexes 0 and 1 exist.
            String[] words = item.msg.split(" ");
            // Keeping the first two words drops the unit id. For example, "interstitial load abc"
            // becomes "interstitial load", so assertions don't depend on the id.
            requests.add(words[0] + " " + words[1]);
        }
        return requests;
    }

    @Test
    public void interstitialIsAskedForAtOnceAndAgainWhenTheFlashTurnsOff() throws Exception {
        Activity activity = MirrorActivityTest.launch(true).get();
        // Order matters: the interstitial is asked for before the banner during launch.
        assertEquals(Arrays.asList("interstitial load", "banner load"), adRequests());

        // imageView3 is the flash toggle, and one tap turns the flash off, which must ask for
        // another interstitial.
        activity.findViewById(R.id.imageView3).performClick();
        assertEquals(Arrays.asList("interstitial load", "banner load", "interstitial load"), adRequests());
    }

    @Test
    public void noBannerOrFurtherInterstitialWhenTheUserSaidNo() throws Exception {
        // commit() writes synchronously, so the false flag is stored before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("HayYaNahe", Context.MODE_PRIVATE)
                .edit().putBoolean("value", false).commit();
        Activity activity = MirrorActivityTest.launch(true).get();

        activity.findViewById(R.id.imageView3).performClick();
        // With the flag false, only the launch's interstitial remains: no banner and no second
        // interstitial after the toggle.
        assertEquals(Arrays.asList("interstitial load"), adRequests());
    }

    @Test
    public void privacyPolicyShowsItsLayoutAndAsksForItsBanner() {
        PrivacyPolicy activity = Robolectric.setupActivity(PrivacyPolicy.class);

        assertNotNull(activity.findViewById(R.id.adView));
        assertEquals(Arrays.asList("banner load"), adRequests());
    }

    @Test
    public void mainActivityOpensWithoutContentView() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Zero children in the content frame means no layout was set, which the missing adView
        // also confirms.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertNull(activity.findViewById(R.id.adView));
    }
}
