package app.util;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class ColorCompat {
    public static int resolveColor(Context context, int colorId) {
        int color;
        // API 23 and later use ContextCompat.getColor; older releases fall back to Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(context, colorId);
        } else {
            color = context.getResources().getColor(colorId);
        }
        return color;

    }
}
