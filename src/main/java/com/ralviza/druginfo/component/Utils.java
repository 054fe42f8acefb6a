/*
 * Builds the two ways a drug's text leaves the app: a send intent wrapped in a system chooser, and
 * a plain-text clip placed on the clipboard.
 */
package com.ralviza.druginfo.component;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Sends a drug's text to other apps.
 */
public class Utils {

    public static void shareIntent(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser wraps the ACTION_SEND intent, which is how DetailActivityTest finds it again
        // as ACTION_CHOOSER.
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("drug", text));
    }
}
