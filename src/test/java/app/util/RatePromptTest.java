/*
 * Tests RatePrompt's two dialogs against the AppPrefs flags. While the app is not rated, a rate
 * dialog with three buttons is expected only once the stored interval has passed. Once rated, a
 * remove-ads dialog is expected whatever the interval. Store links are checked through the intent
 * the activity would start.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.winapp.addmax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private Activity activity;
    private AppPrefs prefs;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Singletons.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = AppPrefs.getInstance(activity);
    }

    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    private AlertDialog prompt() {
        new RatePrompt(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog rateDialog() {
        // One second ago, so the interval has passed and the rate dialog is due.
        prefs.setInterval(now() - 1);
        return prompt();
    }

    private void click(AlertDialog dialog, int which) {
        // performClick runs the button's handler as a tap would; idling then runs anything the
        // handler queued.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateOpensTheAppsStorePage() {
        AlertDialog dialog = rateDialog();
        assertEquals(activity.getString(R.string.rate_title), shadowOf(dialog).getTitle());
        TextView text = (TextView) shadowOf(dialog).getView();
        assertTrue(text.getText().toString().contains(activity.getString(R.string.rate_text)));
        int primary = activity.getColor(R.color.colorPrimary);
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            assertEquals(primary, dialog.getButton(which).getCurrentTextColor());
        }
        assertEquals(activity.getString(R.string.rate_this_app),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.isRated());
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNoStoreRateAndRemoveAdsDoNotCrash() {
        // With activity checking on, Robolectric throws when no activity matches a started intent,
        // as on a device with no store. The prompt is expected to still set its flags.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(rateDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.isRated());
        // The rated flag is now set, so this prompt is the remove-ads dialog, whose positive
        // button reaches the same missing store.
        click(prompt(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.isNoAds());
    }

    @Test
    public void noThanksMarksRated() {
        AlertDialog dialog = rateDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.isRated());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anotherTimeAsksAgainInOneDay() {
        AlertDialog dialog = rateDialog();
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs.isRated());
        // Neutral is expected to reschedule one day ahead: now plus 86400 seconds, within 2
        // seconds.
        assertEquals(now() + 24 * 60 * 60, prefs.getInterval(), 2);
    }

    @Test
    public void nothingShownBeforeTheIntervalPasses() {
        // The first read sets the interval ten days ahead, so nothing shows; 60 seconds ahead is
        // still not due.
        assertNull(prompt());
        prefs.setInterval(now() + 60);
        assertNull(prompt());
    }

    @Test
    public void removeAdsYesOpensTheStoreAndSetsNoAds() {
        prefs.setRated(true);
        AlertDialog dialog = prompt();
        assertEquals(activity.getString(R.string.remove_ads) + "?", shadowOf(dialog).getTitle());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.isNoAds());
        // The remove-ads link is expected to name com.example.app, not this app's package as the
        // rate link does.
        assertEquals("market://details?id=com.example.app",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsNoSetsNoAdsAndIsNotAskedAgain() {
        prefs.setRated(true);
        AlertDialog dialog = prompt();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.isNoAds());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());

        // The latest dialog staying the old one means this third RatePrompt showed none.
        new RatePrompt(activity);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
