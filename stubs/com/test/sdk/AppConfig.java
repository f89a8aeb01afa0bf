/*
 * Stand-in for an outside SDK that no registry serves. MainActivity calls AppConfig.config(this)
 * at start; this stand-in does nothing with the context, so the app's own code runs without it.
 */
package com.test.sdk;

import android.content.Context;

public class AppConfig {
    public static void config(Context context) {
    }
}
