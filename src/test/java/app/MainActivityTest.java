/*
 * Starts MainActivity twice under Robolectric. The first start is expected to show the consent
 * form, where the non-personalized item is picked. Once the rate interval is pushed into the past,
 * the second start is expected to show exactly one dialog: the rate prompt, with no second consent
 * form.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import app.util.AppPrefs;
import app.util.Singletons;

import com.winapp.addmax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Singletons.reset();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-looper work so that dialogs set up during onCreate are showing before
        // the test inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartAsksConsentAndALaterStartOffersTheRating() {
        MainActivity activity = start();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertEquals("Non-personalized ads", shadowOf(form).getItems()[1]);
        shadowOf(form).clickOnItem(1);
        // One second ago, so the second start finds the rate interval already due.
        AppPrefs.getInstance(activity).setInterval(System.currentTimeMillis() / 1000 - 1);

        // Forgets the first start's dialogs, so the count below covers only the second start.
        ShadowDialog.reset();
        activity = start();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        assertEquals(activity.getString(R.string.rate_title), shadowOf((AlertDialog) shown.get(0)).getTitle());
    }
}
