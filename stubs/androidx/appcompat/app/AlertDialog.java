// Stand-in for the support library's AlertDialog and its Builder: hands on to
// android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        /**
         * Returns void here; the library's setters return the Builder.
         */
        public void setTitle(CharSequence title) {
            dialog.setTitle(title);
        }

        public void setView(View view) {
            dialog.setView(view);
        }

        public void setPositiveButton(int textId, OnClickListener listener) {
            setPositiveButton(dialog.getContext().getText(textId), listener);
        }

        public void setNegativeButton(int textId, OnClickListener listener) {
            setNegativeButton(dialog.getContext().getText(textId), listener);
        }

        public void setPositiveButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
        }

        public void setNegativeButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
        }

        public void setNeutralButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, text, listener);
        }

        /**
         * Gives the dialog made in the constructor on each call; the library's create builds a new
         * one.
         */
        public AlertDialog create() {
            return dialog;
        }
    }
}
