// Stand-in for the Facebook SDK's AppEventsLogger (analytics that can't run here): logs nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void deactivateApp(Context context) {
    }
}
