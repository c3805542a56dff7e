/*
 * Returns the screen width in pixels, read from the context's display metrics.
 */
package com.melvofen;

import android.content.Context;

public class Utility {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
