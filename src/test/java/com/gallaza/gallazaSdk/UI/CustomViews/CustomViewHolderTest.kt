/*
 * Renders CustomViewHolder into a 100x100 bitmap with Robolectric's native graphics. It then
 * samples single pixels to check the tinted overlay, the transparent cutout and the cutout's
 * border, for both the rectangle and the oval shapes.
 */
package com.gallaza.gallazaSdk.UI.CustomViews

import android.graphics.Bitmap
import android.graphics.Canvas
import com.gallazaSdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomViewHolderTest {

    private val application = RuntimeEnvironment.getApplication()
    private val overlay = application.getColor(R.color.gallazaTransparentCameraOverlay)
    private val border = application.getColor(R.color.gallazaDocumentBorderColor)

    /**
     * onDraw is called directly on a new ARGB_8888 bitmap, which starts fully transparent. Pixels
     * the view clears therefore read as 0.
     */
    private fun draw(view: CustomViewHolder) = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also {
        view.onDraw(Canvas(it))
    }

    @Test
    fun rectangleCutoutIsClearedInsideItsBorder() {
        val view = CustomViewHolder(application, 60, 20, 20, 50)
        val tinted = draw(view)
        assertEquals(overlay, tinted.getPixel(5, 5))
        // (40,35) lies inside the cleared cutout and (15,35) on its border, while the corner (5,5)
        // keeps the overlay colour.
        assertEquals(0, tinted.getPixel(40, 35))
        assertEquals(border, tinted.getPixel(15, 35))

        // With the camera overlay turned off, the area outside the cutout is painted with the
        // photo result background colour instead.
        view.setShowCameraOverlay(false)
        assertEquals(application.getColor(R.color.gallazaPhotoResultBackgroundColor), draw(view).getPixel(5, 5))
    }

    @Test
    fun ovalCutoutReplacesTheRectangleAfterASizeChange() {
        // Both the numeric constructor and the one given null must produce the same oval, so the
        // oval cannot depend on those arguments.
        for (view in listOf(CustomViewHolder(application, 20, 20, 60, 50), CustomViewHolder(application, null))) {
            // layout sets the view's size to the bitmap's 100x100, which is the size change the
            // test name refers to.
            view.layout(0, 0, 100, 100)
            view.setShouldDrawOval(true)
            val oval = draw(view)
            assertEquals(0, oval.getPixel(50, 60))
            assertEquals(border, oval.getPixel(50, 35))
            assertEquals(overlay, oval.getPixel(25, 25))
        }
    }
}
