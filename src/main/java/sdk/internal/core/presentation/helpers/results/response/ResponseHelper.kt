/*
 * Keeps the Activity given at construction as a read-only property.
 */
package sdk.internal.core.presentation.helpers.results.response

import android.app.Activity

class ResponseHelper(val activity: Activity)
