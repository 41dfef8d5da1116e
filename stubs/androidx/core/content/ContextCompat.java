// Stand-in for the support library's ContextCompat: its colour lookup hands on to Context.getColor.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
