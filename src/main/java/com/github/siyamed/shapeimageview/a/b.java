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
 * the subclass draws in a(Canvas, Paint, int, int).
 */
public abstract class b extends ImageView {
    private static final String a = b.class.getSimpleName();
	/**
	 * DST_IN keeps content only where the mask has alpha, scaled by that alpha.
	 */
	private static final PorterDuffXfermode b = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	// i: content needs redrawing, j: measure as square
	private boolean i = true;
    private boolean j = false;

    // f, h, g: content canvas, paint and bitmap; c, e, d: mask canvas, paint and bitmap
    private Canvas f, c;
    private Paint h, e;
    private Bitmap g, d;

	public b(Context context) {
        super(context);
        a(context, null, 0);
	}

	public b(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context, attrs, 0);
	}

	public b(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a(context, attrs, defStyle);
	}

    public void setSquare(boolean square) {
        this.j = square;
    }

    private void a(Context context, AttributeSet attrs, int defStyle) {
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
            j = a.getBoolean(R.styleable.ShaderImageView_siSquare, false);
            a.recycle();
        }

		// FIT_CENTER is the ImageView default, so an unset scale type, or fitCenter set
		// explicitly, becomes CENTER_CROP.
		if(getScaleType() == ScaleType.FIT_CENTER){
			setScaleType(ScaleType.CENTER_CROP);
		}

        e = new Paint(Paint.ANTI_ALIAS_FLAG);
        e.setColor(Color.BLACK);
	}

	@Override
	public void invalidate() {
		// Every invalidate marks the cached content bitmap stale, so image changes are
		// re-rendered.
		i = true;
		super.invalidate();
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        a(w, h, oldw, oldh);
    }

    private void a(int width, int height, int oldWidth, int oldHeight) {
        boolean changed = width != oldWidth || height != oldHeight;
        boolean hasDimens = width > 0 && height > 0;

        // Buffers are reallocated only for a real size change with positive dimensions. A
        // zero-size layout keeps the old ones, or none.
        if(hasDimens && (c == null || changed)) {
            c = new Canvas();
            d = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            c.setBitmap(d);
            // Clears any state left from an earlier mask draw before the subclass draws again.
            e.reset();
            a(c, e, width, height);

            f = new Canvas();
            g = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            f.setBitmap(g);
            h = new Paint(Paint.ANTI_ALIAS_FLAG);

            // The new content bitmap is empty, so it must be rendered again.
            i = true;
        }
    }

    /**
     * Draw the shape mask for alpha masking
     */
    protected abstract void a(Canvas maskCanvas, Paint maskPaint, int controlWidth, int controlHeight);

	@Override
	protected void onDraw(Canvas canvas) {
        if(isInEditMode()){
            super.onDraw(canvas);
            return;
        }

        //save the counts, because we use the shape for masking
        final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        try {
            if (i) {
                final Drawable drawable = getDrawable();
                if (drawable != null) {
                    // Cleared only when a drawable exists. With none, nothing is drawn and i stays
                    // true. The reused content bitmap is erased so the previous image does not
                    // show through.
                    i = false;
                    g.eraseColor(Color.TRANSPARENT);

                    final Matrix imageMatrix = getImageMatrix();
                    if (imageMatrix == null) {
                        drawable.draw(f);
                    } else {
                        final int drawableSaveCount = f.getSaveCount();
                        f.save();
                        f.concat(imageMatrix);
                        drawable.draw(f);
                        // Restoring keeps the image matrix from piling up on the reused canvas
                        // across redraws.
                        f.restoreToCount(drawableSaveCount);
                    }

                    h.reset();
                    // The mask is the same size as the content and drawn 1:1, so no filtering is
                    // needed.
                    h.setFilterBitmap(false);
                    h.setXfermode(b);
                    f.drawBitmap(d, 0, 0, h);
                }
            }

            // The cached result is reused until invalidate or a resize marks it stale.
            if(!i) {
                h.setXfermode(null);
                canvas.drawBitmap(g, 0, 0, h);
            }

        } catch (Exception e) {
            // Drawing errors are logged and swallowed. The finally block still balances the layer
            // saved above.
            String message = "Exception occured while drawing " + getId();

            Log.e(a, message, e);
        } finally {
            //restore the count after masking
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Square mode keeps the smaller side: 300x200 becomes 200x200.
        if(this.j){
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            int size = Math.min(measuredWidth, measuredHeight);
            setMeasuredDimension(size, size);
        }
    }

}
