/*
 * Decides on construction which prompt, if any, to show, and records the user's answer through
 * AppPrefs. Until the app is rated, a rating dialog appears once the stored reminder time has
 * passed. After rating, a remove-ads offer appears until it has been answered. The rating dialog's
 * buttons either mark the app rated (the positive one also opens the store page) or push the
 * reminder one day ahead.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.winapp.addmax.R;

public class RatePrompt {
    private Context context;

    public RatePrompt(Context context) {
        this.context = context;
        // One construction shows at most one dialog, because the rating check and the remove-ads
        // check sit on opposite branches of isRated.
        if(!AppPrefs.getInstance(context).isRated()) {
            if (isIntervalExpired()) {
                showRateDialog();
            }
        }
        else
            if(!AppPrefs.getInstance(context).isNoAds()) {
                showRemoveAdsDialog();
        }
    }

    private Boolean isIntervalExpired() {
        // Both sides are Unix seconds. On the very first call getInterval stores now plus ten
        // days, so the first rating prompt cannot appear before then.
        return AppPrefs.getInstance(context).getInterval() < System.currentTimeMillis() / 1000;
    }

    private void showRemoveAdsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getString(R.string.remove_ads) + "?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.app"));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // No app store handles the link; the offer still counts as answered.
                }
                // Set whether or not the store opened, and the negative button does the same, so
                // either answer ends the offer for good.
                AppPrefs.getInstance(context).setNoAds(true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppPrefs.getInstance(context).setNoAds(true);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void openRatingPage() {
        // Marked rated before the store launch, so a missing store app still stops later rating
        // prompts.
        AppPrefs.getInstance(context).setRated(true);
        final String appPackageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appPackageName));
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No app store handles the link.
        }

    }

    private void postponeRating() {
        // remind in one day
        long secondsInOneDay = 24*60*60;
        // Example: at 1,000,000 seconds the next reminder is 1,086,400, and the interval check
        // stays false until that time passes.
        long newInterval = System.currentTimeMillis() / 1000 + secondsInOneDay;
        AppPrefs.getInstance(context).setInterval(newInterval);
    }

    public void showRateDialog() {

        // Converts 8 dp to pixels for this display; the float is truncated to int for the padding.
        float textPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.context.getResources().getDisplayMetrics());

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        final TextView textView = new TextView(this.context);
        textView.setTextSize(18);
        textView.setTextColor(Color.BLACK);
        textView.setPadding((int) textPixels, (int) textPixels, (int) textPixels, (int) textPixels);
        textView.setText("\n" + this.context.getString(R.string.rate_text) + "\n"
                + "\u2605\u2605\u2605\u2605\u2605\n");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setView(textView);
        builder.setTitle(this.context.getString(R.string.rate_title));
        builder.setPositiveButton(this.context.getString(R.string.rate_this_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openRatingPage();
            }
        });
        builder.setNegativeButton(this.context.getString(R.string.no_thanks), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining counts as rated, which ends rating prompts and makes the remove-ads
                // offer eligible on the next construction.
                AppPrefs.getInstance(context).setRated(true);
            }
        });
        builder.setNeutralButton(this.context.getString(R.string.another_time), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                postponeRating();
            }
        });
        // The dialog is created rather than shown from the builder, so the show listener can be
        // attached before it appears.
        final AlertDialog dialog = builder.create();

        // tint the dialog buttons with the primary color
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(
                    DialogInterface shownDialog) {
                // Tinting waits until onShow because the dialog's buttons are only available once
                // it is shown.
                int color = ColorCompat.resolveColor(context, R.color.colorPrimary);
                dialog.getButton(
                        DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
                dialog.getButton(
                        DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                dialog.getButton(
                        DialogInterface.BUTTON_NEUTRAL).setTextColor(color);
            }
        });
        // Dismissing without a button leaves the stored values unchanged, so the prompt can return
        // at the next check.
        dialog.show();
    }
}
