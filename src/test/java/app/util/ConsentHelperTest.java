/*
 * Exercises ConsentHelper with the stub consent form and the stub ad request. Each test shows the
 * form, clicks one of its items and judges the resulting ad request from its log line, where npa=1
 * marks a non-personalized request. The choice is kept, so a second helper on the same activity is
 * expected to show no form but to request ads as before.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.winapp.addmax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {
    private static final String PRIVACY_URL = "https://example.com/privacy";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the helper; returns the consent form if one is shown. */
    private AlertDialog check(Context context, String privacyUrl) {
        new ConsentHelper(context, privacyUrl);
        // Runs queued main-looper work so the form, if one is made, is showing before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void choose(AlertDialog form, int option) {
        shadowOf(form).clickOnItem(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean nonPersonalizedAdsRequested() {
        // The stub AdRequest logs its extras when built, so npa=1 there means a non-personalized
        // request was made.
        return ShadowLog.getLogsForTag("AdRequest").stream().anyMatch(log -> log.msg.contains("npa=1"));
    }

    @Test
    public void firstCheckShowsTheFormAndNonPersonalizedIsKept() {
        AlertDialog form = check(activity, PRIVACY_URL);
        assertArrayEquals(new CharSequence[]{"Personalized ads", "Non-personalized ads", "Privacy policy"},
                shadowOf(form).getItems());
        choose(form, 1);
        assertTrue(nonPersonalizedAdsRequested());

        ShadowLog.clear();
        // Forgets the first form, so a null below means the second helper showed none.
        ShadowAlertDialog.reset();
        assertNull(check(activity, PRIVACY_URL));
        assertTrue(nonPersonalizedAdsRequested());
    }

    @Test
    public void personalizedIsKeptAndAsksNothingMore() {
        choose(check(activity, PRIVACY_URL), 0);
        ShadowAlertDialog.reset();
        assertNull(check(activity, PRIVACY_URL));
        assertFalse(nonPersonalizedAdsRequested());
        // No started activity means the personalized choice opens no privacy page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adFreeOptionOpensThePrivacyPage() {
        choose(check(activity, PRIVACY_URL), 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PRIVACY_URL, intent.getDataString());
    }

    @Test
    public void noPrivacyUrlLeavesOutTheAdFreeOption() {
        // With a null URL, the third (ad-free) item is expected to be absent, leaving two.
        assertEquals(2, shadowOf(check(activity, null)).getItems().length);
    }

    @Test
    public void malformedPrivacyUrlShowsNoForm() {
        // Wraps the activity so that only the privacy_policy_url resource reads as "not a url". No
        // form is expected, even though a valid URL is passed as the argument.
        Context malformed = new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                Resources resources = super.getResources();
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(),
                        resources.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.privacy_policy_url ? "not a url" : super.getString(id);
                    }
                };
            }
        };
        assertNull(check(malformed, PRIVACY_URL));
    }
}
