/*
 * Polls a condition for up to ten seconds. Before each check it drains Robolectric's paused main
 * looper so that posted callbacks run. On timeout it throws IllegalStateException.
 */
package com.gallaza.gallazaSdk

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds: server replies arrive from other threads.
 */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
        Thread.sleep(5)
    }
}
