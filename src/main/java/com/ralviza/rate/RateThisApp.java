/*
 * Keeps a start counter, a first-start time and an opt-out flag in the private "RateThisApp"
 * preferences, and decides from them whether to offer the rate dialog. onStart has to run on each
 * start so the counts grow. showRateDialogIfNeeded then shows the dialog only when no opt-out is
 * stored, at least 7 whole days have passed and at least 10 starts are counted. The ok and no
 * buttons store the opt-out, while the cancel button or back runs the cancel listener, which
 * resets both counts.
 */
package com.ralviza.rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been used long enough: at least INSTALL_DAYS days
 * after the first start and at least LAUNCH_TIMES starts. "No" and "ok" end the asking for good;
 * "cancel" starts the count again, so it asks again later.
 */
public class RateThisApp {
    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final int INSTALL_DAYS = 7;
    private static final int LAUNCH_TIMES = 10;

    /**
     * Counts this start, and keeps the date of the first one.
     */
    public static void onStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A stored 0 means no start has been recorded yet, so the time is written on the first
        // start only and later starts leave it alone.
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Days are whole and rounded down: 6.9 days since the first start gives 6, which is below
        // INSTALL_DAYS. If no start was recorded, the default is now, so days is 0 and no dialog
        // shows.
        long days = (System.currentTimeMillis() - pref.getLong(KEY_INSTALL_DATE, System.currentTimeMillis()))
                / (24L * 60 * 60 * 1000);
        if (pref.getBoolean(KEY_OPT_OUT, false) || days < INSTALL_DAYS
                || pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.rta_dialog_title)
                .setMessage(R.string.rta_dialog_message)
                .setPositiveButton(R.string.rta_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setOptOut(context);
                        // The market scheme asks the store app for this package. The opt-out is
                        // stored before this, so if no app can take the intent, the exception is
                        // printed and the dialog still never comes back.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNeutralButton(R.string.rta_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling rather than dismissing fires the cancel listener below, so
                        // this button resets the counts in the same way back does.
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.rta_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setOptOut(context);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Later: the days and starts are counted again from now.
                        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                                .putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                                .putInt(KEY_LAUNCH_TIMES, 0)
                                .apply();
                    }
                })
                .show();
        // true only means the dialog was shown, not that the user has answered it.
        return true;
    }

    private static void setOptOut(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_OPT_OUT, true).apply();
    }
}
