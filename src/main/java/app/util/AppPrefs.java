package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Thin wrapper over the default SharedPreferences, kept as one instance bound to the first
 * context.
 */
public class AppPrefs {

    private static AppPrefs instance;
    private SharedPreferences prefs;

    private AppPrefs(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * This method returns instance of this class.
     * @param context Application context.
     * @return Instance of AppPrefs class.
     */
    public static AppPrefs getInstance(Context context) {
        if(instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    /**
     * This method retrieves date and time of the next suggestion prompt.
     * @return Timestamp value of the defined interval.
     */
    public long getInterval() {
        // -1 marks "never set". The first read stores now plus 864,000 seconds (ten days) and
        // returns it.
        long interval = prefs.getLong("interval", -1);

        // in the very first app's run
        if(interval == -1) {
            long secondsInTenDays = 24*10*60*60;
            long newInterval = System.currentTimeMillis() / 1000 + secondsInTenDays;
            setInterval(newInterval);
            return newInterval;
        }
        return interval;
    }

    public void setLastSpinnerHistory(int position) {
        prefs.edit().putInt("lastSpinnerHistory", position).apply();
    }

    /**
     * Expects epoch seconds, the unit used by getInterval and RatePrompt.
     */
    public void setInterval(Long interval) {
        prefs.edit().putLong("interval", interval).apply();
    }

    public void setNoAds(boolean isNoAds) {
        prefs.edit().putBoolean("isNoAds", isNoAds).apply();
    }

    public int getLastSpinnerHistory() {
        return prefs.getInt("lastSpinnerHistory", 0);
    }

    public void setRated(boolean isRated) {
        // Stored under the key "rate", which is read back by isRated.
        prefs.edit().putBoolean("rate", isRated).apply();
    }

    public int getTextSize() {
        // The size is stored as a string. The default is "20", and a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(prefs.getString("textSize", "20"));
    }

    public boolean isNoAds() {
        return prefs.getBoolean("isNoAds", false);
    }

    public boolean isRated() {
        return prefs.getBoolean("rate", false);
    }

    public boolean isKeyboardShown() {
        return prefs.getBoolean("showKeyboard", false);
    }
}
