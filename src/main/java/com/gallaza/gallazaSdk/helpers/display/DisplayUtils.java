/*
 * Converts dp to pixels with the system-wide display density. For example, 10 dp at density 2.625
 * gives 26.25, which rounds to 26.
 */
package com.gallaza.gallazaSdk.helpers.display;

import android.content.res.Resources;

public class DisplayUtils {

    /**
     * Density-independent pixels to pixels at the device's density, rounded.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
