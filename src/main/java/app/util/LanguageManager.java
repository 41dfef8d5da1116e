/*
 * Holds the app's choice between two languages, id 0 with code "hi" and id 1 with code "de",
 * stored as an int under "lang_id" in the default shared preferences. It also offers clipboard,
 * toast and soft-keyboard helpers. The singleton caches the id after the first read. Positions
 * passed to getCodeAt, getLabelAt and isLangAllowed are relative: 0 means the current language and
 * 1 the other. setLanguage and toggleLanguage update the cache and the stored value together.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.winapp.addmax.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class manages languages used in the app.
 */
public class LanguageManager {

    private static LanguageManager instance;
    private String primaryLabel;
    private String secondaryLabel;
    /**
     * -1 marks the id as not yet read; while it holds, getLangId falls back to the stored
     * preference.
     */
    private int langId = -1;
    private SharedPreferences prefs;
    private Context context;

    private LanguageManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        // Runs while langId is still -1, so it reads "lang_id" from preferences, defaulting to 0.
        langId = getLangId();
        primaryLabel = context.getString(R.string.lang1);
        secondaryLabel = context.getString(R.string.lang2);
    }

    public static LanguageManager getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageManager(context);
        } else {
            // Later calls replace the stored context, so toasts and clipboard access use the most
            // recent caller's context.
            instance.context = context;
        }
        return instance;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private boolean isIndexAllowed(int i) {
        // every language is currently allowed
        return true;
    }

    /**
     * Sets keyboard in visible state for edit box.
     *
     * @param view View to focus.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public int getLangId() {
        if (langId != -1) {
            return langId;
        } else {
            return prefs.getInt("lang_id", 0);
        }
    }

    public static int otherIndex(int index) {
        // Any index other than 0 maps to 0, so otherIndex(5) is 0, not a toggle back to 5.
        return index == 0 ? 1 : 0;
    }

    public String getCodeAt(int index) {
        // Example: with langId 1, getCodeAt(0) is codeFor(1) = "de" and getCodeAt(1) is codeFor(0)
        // = "hi".
        return codeFor(index == 0 ? getLangId() : otherIndex(getLangId()));
    }

    public void copyToClipboard(String text) {
        // Empty text is ignored without a toast. The "copied" toast appears only when the
        // clipboard service exists.
        if (text.length() > 0) {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("copy", text);
            if (manager != null) {
                manager.setPrimaryClip(data);
                showToast(context.getString(R.string.copied));
            }
        }
    }

    public String getCurrentCode() {
        return getLangId() == 0 ? "hi" : "de";
    }

    public String getLabelAt(int index) {
        return labelFor(index == 0 ? getLangId() : otherIndex(getLangId()));
    }

    public void setLanguage(String code) {
        // Only "hi" selects 0; any other code, known or not, selects 1.
        langId = code.equals("hi") ? 0 : 1;
        prefs.edit().putInt("lang_id", langId).apply();
    }

    public String readClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        if (clip != null) {
            // Only the first clip item is read.
            return readClipText(clip.getItemAt(0)).toString();
        }
        return "";
    }

    public String labelFor(int index) {
        return index == 0 ? primaryLabel : secondaryLabel;
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public String codeFor(int index) {
        return index == 0 ? "hi" : "de";
    }
    /**
     * This method swaps languages back and forth.
     */
    public void toggleLanguage() {
        langId = otherIndex(getLangId());
        prefs.edit().putInt("lang_id", langId).apply();
    }

    private CharSequence readClipText(ClipData.Item item) {
        // Text if available. Otherwise, try the URI, then the Intent.
        CharSequence text = item.getText();
        if (text != null) {
            return text;
        }
        Uri uri = item.getUri();
        if (uri != null) {
            // If the item contains an URI, try opening it as a text.
            InputStreamReader reader = null;
            FileInputStream stream = null;
            try {
                AssetFileDescriptor descriptor = this.context.getContentResolver().openTypedAssetFileDescriptor(uri, "text/*", null);
                if (descriptor != null) {
                    stream = descriptor.createInputStream();
                    reader = new InputStreamReader(stream, "UTF-8");
                }
                // Copy the stream, if any, into a local string and return it.
                final StringBuilder builder = new StringBuilder(128);
                char[] buffer = new char[8192];
                if (reader != null) {
                    int len;
                    // Each pass appends up to 8192 chars; read returns -1 at end of stream, which
                    // ends the loop.
                    while ((len = reader.read(buffer)) > 0) {
                        builder.append(buffer, 0, len);
                    }
                }
                return builder.toString();
            } catch (FileNotFoundException ex) {
                // If the URI could not be opened, return the URI itself.
                return uri.toString();
            } catch (IOException ex) {
                // Other read errors are returned as the exception's text in place of clip content.
                return ex.toString();
            } finally {
                try {
                    // Runs on every exit from the try, including the returns above.
                    if (stream != null)
                        stream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // If we haven't been able to decode the clipboard item, use the intent.
        final Intent intent = item.getIntent();
        if (intent != null) {
            // The intent is rendered as an intent: scheme URI string.
            return intent.toUri(Intent.URI_INTENT_SCHEME);
        }
        return "";
    }

    public boolean isLangAllowed(int index) {
        // Uses the same relative mapping as getCodeAt, so position 1 checks the language that is
        // not current.
        return isIndexAllowed(index == 0 ? getLangId() : otherIndex(getLangId()));
    }
}
