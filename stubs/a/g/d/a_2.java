// Stand-in for the support library's colour lookup: hands on to Context.getColor.
package a.g.d;

import android.content.Context;

public class a_2 {
    public static int a(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
