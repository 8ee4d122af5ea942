/*
 * Wraps one read-only flag, which GallazaViewModel exposes through getFlowSettings.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization

class GallazaFlowSettings(private val enabled: Boolean) {

    fun isEnabled() = enabled
}
