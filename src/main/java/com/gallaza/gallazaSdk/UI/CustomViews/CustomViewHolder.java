/*
 * Draws a tinted overlay that covers the whole view and leaves a transparent hole in it. The hole
 * is either a rectangle with a border around it or an oval with a ring. Pixels are erased with a
 * CLEAR-mode paint on a hardware layer, so the cleared area shows whatever lies beneath this view.
 * setCutout and the second constructor set the rectangle, and onSizeChanged builds the oval bounds
 * from the view size. onDraw chooses what to paint from the drawRectangle, drawOval and
 * showCameraOverlay flags.
 */
package com.gallaza.gallazaSdk.UI.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.gallaza.gallazaSdk.helpers.display.DisplayUtils;
import com.gallazaSdk.R;

public class CustomViewHolder extends View {

    public int cameraOverlayColor = getResources().getColor(R.color.gallazaTransparentCameraOverlay);
    public int resultBackgroundColor = getResources().getColor(R.color.gallazaPhotoResultBackgroundColor);
    int width, height;
    boolean showCameraOverlay = true;
    int left, top, right, bottom;
    RectF cutoutRect;
    Paint ovalPaint;
    /**
     * The border rectangle extends this many pixels past the cutout on every side, so the 2dp
     * border stroke stays outside the cleared hole.
     */
    private int padding = DisplayUtils.dpToPx(5);
    Rect paddedCutoutRect;
    private Paint clearPaint;
    Paint borderPaint = new Paint();
    private boolean drawOval = false;
    private boolean drawRectangle = true;
    private RectF ovalRect;
    private RectF ovalPaddedRect;
    private int defaultOverlayColor = getResources().getColor(R.color.gallazaTransparentCameraOverlay);


    /**
     * Here the rects stay null, so no rectangle is cut out until setCutout is called.
     */
    public CustomViewHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A hardware layer gives the view its own buffer, so the CLEAR paint erases only this
        // view's pixels and leaves them transparent.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public CustomViewHolder(Context context, int left, int top, int right, int bottom) {
        super(context);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Swapping keeps the rectangle's width non-negative; for example, left 300 and right 100
        // become left 100 and right 300.
        if (this.left > this.right) {
            int swap = this.right;
            this.right = this.left;
            this.left = swap;
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // For a cutout of (100, 200, 300, 400) with a padding p, the border is drawn at (100-p,
        // 200-p, 300+p, 400+p).
        paddedCutoutRect = new Rect((this.left - padding), (this.top - padding), (this.right + padding), (this.bottom + padding));
        cutoutRect = new RectF(this.left, this.top, this.right, this.bottom);


    }

    public boolean getShouldDrawOval() {
        return drawOval;

    }

    public void setShouldDrawOval(boolean drawOval) {
        this.drawOval = drawOval;
    }

    public boolean getShouldDrawRectangle() {
        return drawRectangle;

    }

    public void setShouldDrawRectangle(boolean drawRectangle) {
        this.drawRectangle = drawRectangle;
    }


    @Override
    public void onDraw(Canvas canvas) {

        // The whole canvas is filled first and the cutout is then cleared, so only the fill
        // outside the rectangle stays visible.
        if (drawRectangle) {

            if (showCameraOverlay) {
                canvas.drawColor(cameraOverlayColor);

                if (cutoutRect != null && clearPaint != null) {
                    canvas.drawRect(cutoutRect, clearPaint);
                }
            } else {
                canvas.drawColor(resultBackgroundColor);

                if (cutoutRect != null && clearPaint != null) {
                    canvas.drawRect(cutoutRect, clearPaint);
                }
            }

            // The border paint is set up again on every draw, with a 2dp stroke.
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(getResources().getColor(R.color.gallazaDocumentBorderColor));
            borderPaint.setStrokeWidth(DisplayUtils.dpToPx(2));

            if (paddedCutoutRect != null && drawRectangle) {
                canvas.drawRect(paddedCutoutRect, borderPaint);
            }

        }


        // If both flags are true, the full clear below throws away the rectangle pass and only the
        // oval shows. This branch stays idle until onSizeChanged has built ovalRect.
        if (ovalRect != null && drawOval) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawColor(cameraOverlayColor);

            float canvasWidthRate = 0.75f;
            float canvasHeightRate = 0.65f;

            // Shrink around the center, then clear the oval cutout inside its padded border
            canvas.scale(canvasWidthRate, canvasHeightRate, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
            canvas.drawOval(ovalPaddedRect, ovalPaint);
            canvas.drawOval(ovalRect, clearPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The oval bounds and paint are rebuilt only when the size really changes.
        if (this.height != h || this.width != w) {
            this.height = h;
            this.width = w;

            ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ovalPaint.setColor(getResources().getColor(R.color.gallazaDocumentBorderColor));
            // The oval begins 30dp below the top edge and reaches the full width and the bottom of
            // the view.
            ovalRect = new RectF(0, DisplayUtils.dpToPx(30), width, height);
            ovalPaddedRect = new RectF(-padding, -padding + DisplayUtils.dpToPx(30), width + padding, height + padding);
        }

    }

    /**
     * This flag only changes the fill color used in rectangle mode; oval mode always uses
     * cameraOverlayColor.
     */
    public void setShowCameraOverlay(Boolean visible) {
        showCameraOverlay = visible;
    }

    /**
     * Rectangle mode is forced on here. The same left/right swap and rectangle setup as the second
     * constructor are repeated, so a later onDraw cuts out this rectangle.
     */
    public void setCutout(int left, int top, int right, int bottom) {
        drawOval = false;
        drawRectangle = true;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        if (this.left > this.right) {
            int swap = this.right;
            this.right = this.left;
            this.left = swap;
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paddedCutoutRect = new Rect((this.left - padding), (this.top - padding), (this.right + padding), (this.bottom + padding));
        cutoutRect = new RectF(this.left, this.top, this.right, this.bottom);
    }


}
