/*
 * Draws the view's drawable into an offscreen bitmap through the image matrix, then draws a shape
 * mask over it with DST_IN, so the image survives only where the mask has alpha. The result is
 * drawn onto a saved layer of the view canvas. onSizeChanged creates both bitmaps at view size and
 * calls the subclass's paintMaskCanvas once per size. onDraw rebuilds the masked bitmap only while
 * the invalidated flag is set, and invalidate() sets that flag. An optional square flag trims the
 * measured size to its smaller side.
 */
package com.github.siyamed.shapeimageview.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.minedor.shark.R;

/**
 * Renders the drawable into an offscreen bitmap, then keeps only the pixels covered by the shape
 * the subclass draws in paintMaskCanvas(Canvas, Paint, int, int).
 */
public abstract class b extends ImageView {
    private static final String TAG = b.class.getSimpleName();
	/**
	 * DST_IN keeps the destination pixel scaled by the source alpha: a mask pixel with alpha 0
	 * clears the image pixel, and one with alpha 255 leaves it unchanged.
	 */
	private static final PorterDuffXfermode PORTER_DUFF_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	/**
	 * Starts true so the first onDraw renders. It stays true until a masked bitmap has actually
	 * been built.
	 */
	private boolean invalidated = true;
    private boolean square = false;

    /**
     * Created together in createMaskCanvas at the view's size and reused across draws. The mask
     * bitmap holds the shape; the drawable bitmap holds the image and, after compositing, the
     * masked result.
     */
    private Canvas drawableCanvas, maskCanvas;
    private Paint drawablePaint, maskPaint;
    private Bitmap drawableBitmap, maskBitmap;

	public b(Context context) {
        super(context);
        setup(context, null, 0);
	}

	public b(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs, 0);
	}

	public b(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs, defStyle);
	}

    public void setSquare(boolean square) {
        this.square = square;
    }

    private void setup(Context context, AttributeSet attrs, int defStyle) {
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
            // The TypedArray must be recycled after reading siSquare.
            square = typedArray.getBoolean(R.styleable.ShaderImageView_siSquare, false);
            typedArray.recycle();
        }

		// FIT_CENTER is ImageView's default, so views without a scale type get CENTER_CROP and the
		// image fills the mask area. An explicit FIT_CENTER is replaced too.
		if(getScaleType() == ScaleType.FIT_CENTER){
			setScaleType(ScaleType.CENTER_CROP);
		}

        // createMaskCanvas resets this paint before each paintMaskCanvas call, so these settings
        // only last until the first mask is painted.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK);
	}

	@Override
	public void invalidate() {
		// Marks the cached masked bitmap as stale so the next onDraw re-renders the drawable
		// instead of reusing the old result.
		invalidated = true;
		super.invalidate();
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createMaskCanvas(w, h, oldw, oldh);
    }

    private void createMaskCanvas(int width, int height, int oldWidth, int oldHeight) {
        // Example: on first layout oldw = oldh = 0 and the view is 200x100, so both flags are
        // true. Shrinking to 0x0 fails hasDimens and keeps the old bitmaps.
        boolean changed = width != oldWidth || height != oldHeight;
        boolean hasDimens = width > 0 && height > 0;

        if(hasDimens && (maskCanvas == null || changed)) {
            maskCanvas = new Canvas();
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            maskCanvas.setBitmap(maskBitmap);
            maskPaint.reset();
            // The mask is painted only here, so its shape changes only when the size changes.
            paintMaskCanvas(maskCanvas, maskPaint, width, height);

            drawableCanvas = new Canvas();
            drawableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawableCanvas.setBitmap(drawableBitmap);
            drawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // The new drawable bitmap is blank and must be rendered before it is shown.
            invalidated = true;
        }
    }

    /**
     * Draw the shape mask for alpha masking
     */
    protected abstract void paintMaskCanvas(Canvas maskCanvas, Paint maskPaint, int controlWidth, int controlHeight);

	@Override
	protected void onDraw(Canvas canvas) {
        // In the layout editor the plain ImageView drawing is used, with no masking.
        if(isInEditMode()){
            super.onDraw(canvas);
            return;
        }

        //save the counts, because we use the shape for masking
        final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        try {
            if (invalidated) {
                final Drawable drawable = getDrawable();
                if (drawable != null) {
                    // Cleared only when a drawable exists; with none, nothing is drawn and invalidated
                    // stays true. The reused content bitmap is erased so the previous image does not
                    // show through.
                    invalidated = false;
                    drawableBitmap.eraseColor(Color.TRANSPARENT);

                    final Matrix imageMatrix = getImageMatrix();
                    if (imageMatrix == null) {
                        drawable.draw(drawableCanvas);
                    } else {
                        // The save and restore keep the image matrix from piling up on the reused
                        // drawableCanvas across redraws.
                        final int drawableSaveCount = drawableCanvas.getSaveCount();
                        drawableCanvas.save();
                        drawableCanvas.concat(imageMatrix);
                        drawable.draw(drawableCanvas);
                        drawableCanvas.restoreToCount(drawableSaveCount);
                    }

                    drawablePaint.reset();
                    // Filtering is off so the mask is copied pixel for pixel; both bitmaps share
                    // the same size and origin.
                    drawablePaint.setFilterBitmap(false);
                    drawablePaint.setXfermode(PORTER_DUFF_XFERMODE);
                    drawableCanvas.drawBitmap(maskBitmap, 0, 0, drawablePaint);
                }
            }

            // With no drawable the flag is still true, so nothing is drawn and the view stays
            // blank.
            if(!invalidated) {
                // The xfermode is cleared so the cached bitmap is composited with the normal mode
                // onto the layer.
                drawablePaint.setXfermode(null);
                canvas.drawBitmap(drawableBitmap, 0, 0, drawablePaint);
            }

        } catch (Exception e) {
            String message = "Exception occured while drawing " + getId();

            // The exception is logged and swallowed; the finally block still restores the saved
            // layer.
            Log.e(TAG, message, e);
        } finally {
            //restore the count after masking
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(this.square){
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // Example: a measured size of 300x200 becomes 200x200.
            int size = Math.min(measuredWidth, measuredHeight);
            setMeasuredDimension(size, size);
        }
    }

}
