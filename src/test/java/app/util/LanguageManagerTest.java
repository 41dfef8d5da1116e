/*
 * Tests LanguageManager on a Robolectric activity: the ordered language pair and its toggle, the
 * stored lang_id, clipboard copy and read, the toast style and the soft keyboard. The read test
 * serves a real cache file through a local content provider. This lets it reach each fallback of
 * readClipboard in turn: text from a URI, then the URI itself, then an intent's URI form, then the
 * empty string.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.winapp.addmax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {
    private Activity activity;
    private LanguageManager manager;
    private ClipboardManager clipboard;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Singletons.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = LanguageManager.getInstance(activity);
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void toggleSwapsThePairAndIsKept() throws ReflectiveOperationException {
        // The starting order is expected to put hi first and the lang2 label second.
        assertEquals("hi", manager.getCodeAt(0));
        assertEquals(activity.getString(R.string.lang2), manager.getLabelAt(1));
        // Toggling is expected to swap both codes and labels, so that afterwards the current
        // language, de, sits at index 0.
        manager.toggleLanguage();
        assertEquals("de", manager.getCurrentCode());
        assertEquals("de", manager.getCodeAt(0));
        assertEquals("hi", manager.getCodeAt(1));
        assertEquals(activity.getString(R.string.lang2), manager.getLabelAt(0));
        assertEquals(activity.getString(R.string.lang1), manager.getLabelAt(1));
        assertTrue(manager.isLangAllowed(1));

        // Dropping the singleton and fetching it again shows that the toggled order comes from
        // storage, not from memory.
        Singletons.reset();
        manager = LanguageManager.getInstance(activity);
        assertEquals("de", manager.getCodeAt(0));
        manager.setLanguage("hi");
        assertEquals("hi", manager.getCodeAt(0));
        // setLanguage("hi") is expected to store lang_id 0; the -1 is only the default returned
        // for a missing key.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("lang_id", -1));
    }

    @Test
    public void copyPutsTextOnTheClipboardWithAToast() {
        manager.copyToClipboard("namaste");
        assertEquals("namaste", manager.readClipboard());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCopyIsIgnored() {
        manager.copyToClipboard("");
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void toastIsShortAndCentered() {
        manager.showToast("hello");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertEquals(Gravity.CENTER, toast.getGravity());
    }

    /** Serves the file that a content URI's path names, as plain text. */
    public static class TextProvider extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String read(ClipData.Item item) {
        clipboard.setPrimaryClip(new ClipData("clip", new String[]{"*/*"}, item));
        return manager.readClipboard();
    }

    @Test
    public void readFallsBackFromUriTextToUriToIntentToEmpty() throws IOException {
        // With no primary clip at all, the read is expected to give an empty string, not null.
        assertEquals("", manager.readClipboard());

        File file = new File(activity.getCacheDir(), "clip.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("from a uri");
        }
        Robolectric.setupContentProvider(TextProvider.class, "app.util.text");
        assertEquals("from a uri", read(new ClipData.Item(Uri.parse("content://app.util.text" + file))));

        Uri unknown = Uri.parse("content://app.util.unknown/clip");
        // No provider serves this authority, so no text can be read and the URI's own string is
        // expected instead.
        assertEquals(unknown.toString(), read(new ClipData.Item(unknown)));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        // An item holding only an intent is expected to read as the intent's intent: URI form.
        assertEquals(intent.toUri(Intent.URI_INTENT_SCHEME), read(new ClipData.Item(intent)));
    }

    @Test
    public void keyboardShowsAndHides() {
        EditText view = new EditText(activity);
        // Sets the EditText as the content, so the keyboard calls target a view attached to the
        // activity.
        activity.setContentView(view);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        LanguageManager.showKeyboard(activity, view);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        LanguageManager.hideKeyboard(activity, view);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
