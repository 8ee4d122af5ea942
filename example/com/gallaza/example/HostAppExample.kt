// An example host app: an Activity that starts the SDK with a token that the server replacement
// issued, and prints what the SDK gives back. The README's start command runs it under Robolectric.
package com.gallaza.example

import android.app.Activity
import android.content.Intent
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaSettings
import com.gallaza.gallazaSdk.core.ui.view.GallazaActivity
import com.gallaza.stubserver.GallazaStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HostAppExample {

    /**
     * Stands in for the host app's Activity: it starts the SDK and receives what the SDK returns.
     */
    class HostActivity : Activity() {

        fun startIdentification(token: String, serverAddress: String) {
            // The settings are stored on the controller's single instance before the SDK activity
            // starts, because GallazaViewModel reads them from there.
            GallazaController.getInstance().startForResult(this, GallazaSettings(token, serverAddress))
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Results for other request codes belong to the host, so they are ignored here.
            if (requestCode != GallazaController.GALLAZA_REQUEST_CODE) return
            // data is null when the SDK sets no result intent, and then this prints null.
            println("The SDK returned result code $resultCode: " + data?.extras)
        }
    }

    @Test
    fun run() {
        // The finally block stops the server even when a step below throws.
        val server = GallazaStubServer(0).start()
        try {
            val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
            host.startIdentification(server.issueToken(), server.baseUrl())

            // Robolectric opens no activity by itself: open the one the host asked for, as Android would.
            val request = shadowOf(host).nextStartedActivityForResult
            val sdk = Robolectric.buildActivity(GallazaActivity::class.java, request.intent).setup().get()
            // The flow's screens are not part of this code: the user leaves, as the close dialog lets them.
            sdk.finishIdentification()
            // Robolectric matches the intent to the request code it was started with and calls the
            // host's onActivityResult, so the check there passes.
            shadowOf(host).receiveResult(request.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        } finally {
            server.stop()
        }
    }
}
