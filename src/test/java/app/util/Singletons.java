package app.util;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields across tests, so the singletons are cleared before each one.
 */
public class Singletons {
    public static void reset() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{AppPrefs.class, LanguageManager.class, AudioPlayer.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
