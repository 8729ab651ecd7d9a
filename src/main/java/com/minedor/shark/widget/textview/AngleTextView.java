/*
 * Draws a filled right triangle in the top-right (RIGHT) or top-left (LEFT) corner and writes the
 * text along the diagonal, parallel to the triangle's long side. The legs of the triangle take the
 * larger of the measured width and height. The setters change text, type or colour and redraw;
 * setTextSize does not redraw.
 */
package com.minedor.shark.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.minedor.shark.R;
import com.minedor.shark.utils.ScreenUtils;

/**
 * 三角形文字View
 */
public class AngleTextView extends View {
	private String text = "";
	private int textOffset;

	private Paint anglePaint;
	private Paint textPaint;

	private TYPE type = TYPE.RIGHT;

	public AngleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public AngleTextView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		// textOffset is 6dp. It is passed as vOffset to drawTextOnPath, which shifts the text off
		// the diagonal path.
		textOffset = ScreenUtils.dpToPx(getContext(), 6.0F);
		anglePaint = new Paint();
		anglePaint.setColor(getResources().getColor(R.color.red));
		anglePaint.setStrokeWidth(1f);

		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.white));
		textPaint.setTextSize(ScreenUtils.spToPx(getContext(), 15.0F));
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int length = Math.max(getMeasuredWidth(), getMeasuredHeight());
		if (type == TYPE.RIGHT) {
            // 画右上三角背景样式
			Path anglePath = new Path();
			anglePath.moveTo(0, 0);
			anglePath.lineTo(length, 0);
			anglePath.lineTo(length, length);
			anglePath.close();
			canvas.drawPath(anglePath, anglePaint);

			Rect rect = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), rect);
			// On a 45° diagonal a run of text width w spans w/√2 horizontally. Example: w = 100px
			// gives textLength 70.
			int textLength = (int) (rect.width() / Math.sqrt(2));
			// 起始点offset
			int offset = (getMeasuredWidth() - textLength) / 2;
			// 文字路径 左上到右下
			Path textPath = new Path();
			// Example: with a measured width of 150, offset = (150 - 70) / 2 = 40, so the path
			// runs from (40,40) to (110,110). That centres the text on the diagonal.
			textPath.moveTo(offset, offset);
			textPath.lineTo(offset + textLength, offset + textLength);
			textPath.close();
			// 根据路径绘制文字
			canvas.drawTextOnPath(text, textPath, 0, -textOffset, textPaint);
		} else if (type == TYPE.LEFT){
            // 画左上三角背景样式
			Path anglePath = new Path();
			anglePath.moveTo(0, length);
			anglePath.lineTo(0, 0);
			anglePath.lineTo(length, 0);
			anglePath.close();
			canvas.drawPath(anglePath, anglePaint);

			Rect rect = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), rect);
			int textLength = (int) (rect.width() / Math.sqrt(2));
			// 起始点offset
			int offset = (getMeasuredWidth() - textLength) / 2;
			// 文字路径 左下到右上
			Path textPath = new Path();
			textPath.moveTo(offset, length - offset);
			// This end point depends on length and offset, not on textLength; it matches the RIGHT
			// case only when the view is square.
			textPath.lineTo(length - offset, offset);
			textPath.close();
			// 根据路径绘制文字
			canvas.drawTextOnPath(text, textPath, 0, -textOffset, textPaint);
		}
	}

	public void setText(String text){
		this.text = text;
		invalidate();
	}
	
	public void setTextSize(int textSize){
		// The size is in pixels, and this setter does not call invalidate(), so it shows on the
		// next redraw.
		textPaint.setTextSize(textSize);
	}

	public void setType(TYPE type){
		this.type = type;
		invalidate();
	}

	public void setAngleBackgroundColor(int color){
		anglePaint.setColor(color);
		invalidate();
	}

	public enum TYPE{
		LEFT,RIGHT
	}
}
