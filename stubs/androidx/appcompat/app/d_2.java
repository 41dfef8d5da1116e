// Stand-in for the support library's alert dialog (d_2) and its builder (a_2): hands on to
// android.app.AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.Button;

public class d_2 extends AlertDialog {

    d_2(Context context) {
        super(context);
    }

    public Button b(int which) {
        return getButton(which);
    }

    public static class a_2 {
        private final d_2 dialog;

        public a_2(Context context) {
            dialog = new d_2(context);
        }

        public void b(CharSequence title) {
            dialog.setTitle(title);
        }

        public void b(View view) {
            dialog.setView(view);
        }

        public void b(int textId, OnClickListener listener) {
            c(dialog.getContext().getText(textId), listener);
        }

        public void a(int textId, OnClickListener listener) {
            a(dialog.getContext().getText(textId), listener);
        }

        public void c(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
        }

        public void a(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
        }

        public void b(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, text, listener);
        }

        public d_2 a() {
            return dialog;
        }
    }
}
