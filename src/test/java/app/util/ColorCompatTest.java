/*
 * Checks that ColorCompat.resolveColor returns 0xFF3F51B5 for colorPrimary, using the Robolectric
 * application as context.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.winapp.addmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorCompatTest {
    @Test
    public void resolvesTheColourResource() {
        assertEquals(0xFF3F51B5, ColorCompat.resolveColor(RuntimeEnvironment.getApplication(), R.color.colorPrimary));
    }
}
