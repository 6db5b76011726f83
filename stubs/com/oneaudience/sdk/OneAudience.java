package com.oneaudience.sdk;

import android.content.Context;

/**
 * Stand-in for the OneAudience SDK, which can't be had here: init does nothing.
 */
public class OneAudience {
    public static void init(Context context, String appKey) {
    }
}
