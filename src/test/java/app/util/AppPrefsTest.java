/*
 * Checks AppPrefs under Robolectric: the rate interval that the first read creates, and settings
 * read from the default shared preferences.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    private Context context;
    private AppPrefs prefs;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(context);
    }

    @Test
    public void firstReadOfTheIntervalSchedulesTenDaysAhead() {
        long interval = prefs.getInterval();
        // The first read is expected to store now plus 864000 seconds, with 2 seconds of tolerance
        // for the clock; the repeat read must give the same stored value.
        assertEquals(System.currentTimeMillis() / 1000 + 10 * 24 * 60 * 60, interval, 2);
        assertEquals(interval, prefs.getInterval());
    }

    @Test
    public void settingsAreReadFromTheirKeys() {
        assertEquals(20, prefs.getTextSize());
        assertFalse(prefs.isKeyboardShown());
        // The text size is stored as the string "24" and is expected back as the int 24.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("textSize", "24").putBoolean("showKeyboard", true).apply();
        assertEquals(24, prefs.getTextSize());
        assertTrue(prefs.isKeyboardShown());
    }
}
