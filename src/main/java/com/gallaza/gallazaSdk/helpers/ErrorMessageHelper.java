/*
 * Turns an error identifier into a user-facing message by comparing it with each localized
 * identifier string, so matching follows the context's current resources. An identifier with no
 * match gets the server error message.
 */
package com.gallaza.gallazaSdk.helpers;

import android.content.Context;

import com.gallazaSdk.R;

public class ErrorMessageHelper {

    /** Each error identifier's string and its message's string. */
    private static final int[][] ERRORS = {
            {R.string.MALFORMED_JSON_IDENTIFIER, R.string.MALFORMED_JSON_MESSAGE},
            {R.string.GALLAZA_SERVER_ERROR_IDENTIFIER, R.string.GALLAZA_SERVER_ERROR_MESSAGE}
    };

    /**
     * The message for an error identifier; an identifier not known here gets the server error's
     * message.
     */
    public static String getErrorMessage(Context context, String identifier) {
        for (int[] error : ERRORS) {
            // The comparison is exact and case-sensitive. A null identifier never matches, so it
            // falls through to the server error message.
            if (context.getString(error[0]).equals(identifier)) {
                return context.getString(error[1]);
            }
        }
        return context.getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE);
    }
}
