package com.github.siyamed.shapeimageview.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.minedor.shark.R;

/**
 * A mask image view mask to shape the Image.
 *
 */
public class c extends b {

	/** the shape drawable used as mask */
	private Drawable shape;

	/** matrix used while drawing {@link #shape} scaled and centered */
	private Matrix matrix;

	/** checked before drawing with {@link #matrix}; cleared on every update */
	private Matrix drawMatrix;

	/**
	 * The superclass constructor runs first. The mask is drawn only from onSizeChanged, which
	 * comes later, so the shape is loaded by then.
	 */
	public c(Context context) {
		super(context);
        setup(context, null, 0);
	}

	public c(Context context, AttributeSet attrs) {
		super(context, attrs);
        setup(context, attrs, 0);
	}

	public c(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
        setup(context, attrs, defStyle);
	}

	@Override
	protected void paintMaskCanvas(Canvas canvas, Paint paint, int controlWidth, int controlHeight) {
		// With no siShape drawable the mask stays blank, and DST_IN then hides the whole image.
		if(shape != null){
			boolean isBitmapDrawable = shape instanceof BitmapDrawable;
			if(isBitmapDrawable){
                // The scale matrix is recomputed on every mask draw, so it always matches the
                // current size.
                configureBitmapBounds(controlWidth, controlHeight);
                if(drawMatrix != null){
                    final int drawableSaveCount = canvas.getSaveCount();
                    canvas.save();
                    canvas.concat(matrix);
                    shape.draw(canvas);
                    canvas.restoreToCount(drawableSaveCount);
                }
                else {
                    // Bitmap masks on this path are stretched to the full view and ignore aspect
                    // ratio.
                    shape.setBounds(0, 0, controlWidth, controlHeight);
                    shape.draw(canvas);
                }
			}
            else {
                // Non-bitmap drawables such as shapes are always stretched to fill the view.
                shape.setBounds(0, 0, controlWidth, controlHeight);
                shape.draw(canvas);
            }
		}
	}

    private void setup(Context context, AttributeSet attrs, int defStyle) {
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
            this.shape = typedArray.getDrawable(R.styleable.ShaderImageView_siShape);
            typedArray.recycle();
        }
        // Allocated once and reused. setScale overwrites earlier values before postTranslate adds
        // the offset.
        matrix = new Matrix();
    }

    /**
     * Clears {@link #drawMatrix} and, when the drawable's intrinsic size differs from the control
     * size, sets {@link #matrix} to scale and center the drawable and keeps it in {@link #drawMatrix}.
     *
     * @param controlWidth
     *            control width
     * @param controlHeight
     *            control Height
     */
    private void configureBitmapBounds(int controlWidth, int controlHeight) {
        drawMatrix = null;

        final int intrinsicWidth = shape.getIntrinsicWidth();
        final int intrinsicHeight = shape.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1 and leave the matrix untouched.
        final boolean hasSize = intrinsicWidth > 0 && intrinsicHeight > 0;
        if (hasSize) {
            final boolean fits = (controlWidth == intrinsicWidth) && (controlHeight == intrinsicHeight);
            if (fits) {
                /*
                 * We don't need any clip since bitmap fits into view say, mask
                 * = 300px x 300px, view = 300px x 300px
                 */
            }
            else {
                // The bounds stay at intrinsic size so the matrix alone does the scaling.
                shape.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

                // We need to do the scaling ourself, so we can use the shader
                // Calculate scale to fit view.
                final float scale = Math.min((float) controlWidth / (float) intrinsicWidth,
                        (float) controlHeight / (float) intrinsicHeight);

                final float dx = (controlWidth - intrinsicWidth * scale) * 0.5f;
                final float dy = (controlHeight - intrinsicHeight * scale) * 0.5f;

                matrix.setScale(scale, scale);
                // Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel.
                matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                drawMatrix = matrix;
            }
        }
    }
}
