package app.util;

import android.content.Context;
import android.os.Build;

public class ColorCompat {
    public static int resolveColor(Context context, int colorId) {
        int color;
        // API 23 and later use a.g.d.a_2.a; older releases fall back to Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = a.g.d.a_2.a(context, colorId);
        } else {
            color = context.getResources().getColor(colorId);
        }
        return color;

    }
}
