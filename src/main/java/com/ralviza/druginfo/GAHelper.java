/*
 * Lazily creates one process-wide analytics tracker from the app_tracker XML on the first call,
 * enables automatic screen, advertising-id and exception tracking, and returns that same tracker
 * on every later call.
 */
package com.ralviza.druginfo;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class GAHelper {
    private static Tracker tracker;
    private GAHelper(){}
    public static Tracker getInstance(Context context){
        // Only the first caller's context is used; later contexts are ignored because the tracker
        // is already set.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
            tracker.enableAutoActivityTracking(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableExceptionReporting(true);
            GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE );
        }

        return tracker;
    }
}
