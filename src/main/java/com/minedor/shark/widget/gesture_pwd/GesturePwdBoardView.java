/*
 * Draws a 3×3 gesture-lock grid on a transparent SurfaceView and records the path a finger traces
 * across it. onTouchEvent finds the dot under the finger, appends new dots to selectedDots in
 * order and calls drawBoard, which lays out the grid on its first draw and then paints lines and
 * dots. When the finger lifts, the listener receives the selection twice: as comma-separated
 * indexes and as grid-order digits. Callers can then mark the path as an error and schedule a
 * reset on a Timer that exists only while the view is attached; ResetTask runs resetPattern on
 * that timer's thread.
 */
package com.minedor.shark.widget.gesture_pwd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.minedor.shark.R;
import com.minedor.shark.utils.BitmapUtil;
import com.minedor.shark.utils.CircleUtil;
import com.minedor.shark.utils.GeoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GesturePwdBoardView
		extends SurfaceView
		implements SurfaceHolder.Callback {

	private SurfaceHolder surfaceHolder;

	private Bitmap originalBitmap; // 原始点
	private Bitmap clickBitmap; // 选中点
	private Bitmap clickErrorBitmap; // 错误点
	private Bitmap lineBitmap; // 连接线
	private Bitmap lineErrorBitmap; // 错误连接线
	private Bitmap arrowBitmap;// 箭头

	private boolean touching = false;

	private boolean pressing = false;// 判断手指是否放下的变量
	private boolean inputEnabled = true;// 判断认证手势密码是否可以输入

	private long errorDelay = 2000;

	private float touchX;
	private float touchY;

	private Matrix matrix = new Matrix();

	private int alpha = 100; // 透明度
	private boolean showArrow = false;// 是否显示箭头线
	private float rPadding = 4; // 圆的填充

	private float viewWidth = 0;
	private float viewHeight = 0;
	private boolean initialized = false;
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 绘制用画笔

	/**
	 * 9个点，每个点 = 一个坐标信息 + 状态（原始、选中、错误）
	 */
	private Dot[][] dots = new Dot[3][3];
	private float dotRadius = 0;
	private List<Dot> selectedDots = new ArrayList<Dot>();
	private Timer timer; // 只在附着于窗口期间存在，脱离时取消其线程
	private TimerTask resetTask = null;
	private OnPatternListener patternListener;

	/**
	 * Stretches the whole bitmap into the w×h rectangle at (x, y); bw and bh are not read.
	 */
	public static void drawBitmapRect(Canvas canvas, Bitmap bmp, int x, int y, int w, int h, int bw, int bh) {
		Rect rectf = new Rect();
		rectf.left = x;
		rectf.top = y;
		rectf.right = x + w;
		rectf.bottom = y + h;
		canvas.drawBitmap(bmp, null, rectf, null);
	}

	public static interface OnPatternListener {
		void onPatternComplete(String password, String link);
	}

	public GesturePwdBoardView(Context context) {
		super(context);
		initView();
	}

	public GesturePwdBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		this.surfaceHolder = getHolder();
		// A top z-order with a transparent format lets the board float over the window's content.
		setZOrderOnTop(true);
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		surfaceHolder.addCallback(this);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// The dimension resource replaces the field's default padding.
		rPadding = this.getResources().getDimension(R.dimen.locus_r_padding);
	}

	private void drawBoard() {
		// lockCanvas returns null while the surface is not ready, and then nothing is drawn,
		// layout included.
		Canvas canvas = surfaceHolder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			// Layout needs the final view size, so it waits for the first draw that gets a canvas
			// and runs only once per view instance.
			if (!initialized) {
				initLayout();
			}
			drawPattern(canvas);
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Surface creation triggers the first draw, which fills dots; hit testing and pattern
		// strings need that layout to have run.
		resetPattern();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// scheduleReset needs this timer, so a reset can only be scheduled while the view is
		// attached.
		timer = new Timer();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		timer.cancel();
	}

	public float getRPadding() {
		return rPadding;
	}

	public void setRPadding(float rPadding) {
		this.rPadding = rPadding;
	}

	/**
	 * 获取手势密码
	 */
	private String getPatternString() {
		StringBuffer sb = new StringBuffer();
		// Scans in row-major grid order, not trace order, so tracing 0,4,8,5 yields "0458"; each
		// selected or error dot adds one digit.
		for (int tx = 0; tx < dots.length; tx++) {
			for (int ty = 0; ty < dots[tx].length; ty++) {
				Dot dot = dots[tx][ty];
				if (dot.state != Dot.STATE_NORMAL) {
					sb.append(cellToDigit(tx, ty));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Maps a cell to row*3+col as a string, e.g. (1, 2) gives "5"; it is the inverse of
	 * indexToRowCol, and a cell outside the grid gives no digit.
	 */
	private String cellToDigit(int row, int col) {
		String digit = "";

		if (row == 0 && col == 0) {
			digit = "0";
		} else if (row == 0 && col == 1) {
			digit = "1";
		} else if (row == 0 && col == 2) {
			digit = "2";
		} else if (row == 1 && col == 0) {
			digit = "3";
		} else if (row == 1 && col == 1) {
			digit = "4";
		} else if (row == 1 && col == 2) {
			digit = "5";
		} else if (row == 2 && col == 0) {
			digit = "6";
		} else if (row == 2 && col == 1) {
			digit = "7";
		} else if (row == 2 && col == 2) {
			digit = "8";
		}

		return digit;
	}

	/***
	 * 根据当前手势状态绘制UI
	 */
	private void drawPattern(Canvas canvas) {
		if (selectedDots.size() > 0) {

			// Lines are drawn with the board's alpha, and the paint's previous alpha is restored
			// afterwards so the dot bitmaps keep it.
			int alpha = paint.getAlpha(); // 透明度
			paint.setAlpha(this.alpha);
			Dot lastDot = selectedDots.get(0);
			// Each consecutive pair in trace order gets one segment; lines are drawn before dots
			// so the dot bitmaps cover the segment ends.
			for (int i = 1; i < selectedDots.size(); i++) {
				Dot dot = selectedDots.get(i);
				drawSegment(canvas, lastDot, dot);
				lastDot = dot;
			}

			if (touching) {// 绘制点最后选择的点到手指位置的线路
				// A temporary Dot at the finger, truncated to whole pixels, ends the trailing
				// segment; its color follows lastDot's state.
				drawSegment(canvas, lastDot, new Dot((int) touchX, (int) touchY));
			}
			paint.setAlpha(alpha);
		}

		for (int tx = 0; tx < dots.length; tx++) {
			for (int ty = 0; ty < dots[tx].length; ty++) {
				Dot dot = dots[tx][ty];
				// Offsetting by dotRadius centers each bitmap on its dot.
				if (dot.state == Dot.STATE_SELECTED)
					canvas.drawBitmap(clickBitmap, dot.x - dotRadius, dot.y - dotRadius, paint);
				else if (dot.state == Dot.STATE_ERROR)
					canvas.drawBitmap(clickErrorBitmap, dot.x - dotRadius, dot.y - dotRadius, paint);
				else
					canvas.drawBitmap(originalBitmap, dot.x - dotRadius, dot.y - dotRadius, paint);
			}
		}
	}

	private void initLayout() {
		viewWidth = getWidth();
		viewHeight = getHeight();
		// Fits a centered square: the longer side is cut to the shorter and half the excess
		// becomes the offset. E.g. a 1080×1200 view gives offsetY 60 and side 1080; itemSize is
		// 135, pointSize 270, padding 135; 1080 % 16 = 8, so marginWidth = 4 + (0 + 4) = 8. Dot
		// (0,0) lands at (143, 195) and the center dot at (548, 600).
		float offsetX = 0, offsetY = 0;
		if (viewWidth > viewHeight) {
			offsetX = (viewWidth - viewHeight) / 2;
			viewWidth = viewHeight;
		} else {
			offsetY = (viewHeight - viewWidth) / 2;
			viewHeight = viewWidth;
		}

		// 加载圆点、连线和箭头的图片
		originalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.locus_round_original);
		clickBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.locus_round_click);
		clickErrorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.locus_round_click_error);
		lineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.locus_line);
		lineErrorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.locus_line_error);
		arrowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.locus_arrow);

		// 按比例计算出9个圆点的位置
		float height = viewWidth;
		if (viewWidth > viewHeight) {
			height = viewHeight;
		}
		float itemSize = height / 8.0f;
		float pointSize = itemSize * 2.0f;
		float padding = pointSize / 2.0f;

		float xspace = height % 16.0f;
		float marginWidth = xspace / 2;
		marginWidth = marginWidth + (offsetX + marginWidth);
		float marginHeight = offsetY;

		// Oversized dot art is shrunk so a dot is at most pointSize wide; every bitmap gets the
		// same factor to keep lines and arrows in proportion, and padding then follows the scaled
		// width using integer division.
		if (originalBitmap.getWidth() > pointSize) {
			float scale = pointSize * 1.0f / originalBitmap.getWidth();
			originalBitmap = BitmapUtil.scaleBitmap(originalBitmap, scale);
			clickBitmap = BitmapUtil.scaleBitmap(clickBitmap, scale);
			clickErrorBitmap = BitmapUtil.scaleBitmap(clickErrorBitmap, scale);
			lineBitmap = BitmapUtil.scaleBitmap(lineBitmap, scale);
			lineErrorBitmap = BitmapUtil.scaleBitmap(lineErrorBitmap, scale);
			arrowBitmap = BitmapUtil.scaleBitmap(arrowBitmap, scale);
			padding = originalBitmap.getWidth() / 2;
		}

		// Edge dots sit padding inside the square's edges; the middle row and column sit at half
		// the side.
		dots[0][0] = new Dot(0 + marginWidth + padding, 0 + marginHeight + padding);
		dots[0][1] = new Dot(viewWidth / 2 + marginWidth, 0 + marginHeight + padding);
		dots[0][2] = new Dot(viewWidth + marginWidth - padding, 0 + marginHeight + padding);
		dots[1][0] = new Dot(0 + marginWidth + padding, viewHeight / 2 + marginHeight);
		dots[1][1] = new Dot(viewWidth / 2 + marginWidth, viewHeight / 2 + marginHeight);
		dots[1][2] = new Dot(viewWidth + marginWidth - padding, viewHeight / 2 + marginHeight);
		dots[2][0] = new Dot(0 + marginWidth + padding, viewHeight + marginHeight - padding);
		dots[2][1] = new Dot(viewWidth / 2 + marginWidth, viewHeight + marginHeight - padding);
		dots[2][2] = new Dot(marginWidth + viewWidth - padding, marginHeight + viewHeight - padding);

		// Indexes run 0–8 in row-major order, the same numbering as cellToDigit and indexToRowCol.
		int i = 0;
		for (Dot[] dotArray : dots) {
			for (Dot dot : dotArray) {
				dot.index = i;
				i++;// 几何数ID
			}
		}

		// Hit testing uses this radius, so a touch registers only within the dot image's circle.
		dotRadius = originalBitmap.getHeight() / 2;
		initialized = true;
	}

	/***
	 * 绘制线路选中的线路到画布
	 */
	private void drawSegment(Canvas canvas, Dot a, Dot b) {

		float abDistance = (float) GeoUtil.distance(a.x, a.y, b.x, b.y);
		// abpadding is the distance from each center where a line stops; dots closer than twice
		// that get no segment.
		float abpadding = dotRadius - rPadding;
		if (abDistance < abpadding * 2) {
			return;
		}

		float degrees = getAngle(a, b);
		// Rotating about a lets the horizontal line bitmap be stretched along +x and then point
		// toward b; the closing reverse rotation restores the canvas for later drawing.
		canvas.rotate(degrees, a.x, a.y);

		// The segment's bitmap follows its starting dot, so after markAllError every segment uses
		// the error bitmap.
		if (a.state == Dot.STATE_ERROR) {
			// The line starts abpadding past a and spans abDistance - 2*abpadding: centers 405
			// apart with dotRadius 135 and rPadding 4 give a 143-pixel line starting 131 from a,
			// centered vertically on a's y.
			matrix.setScale((abDistance - 2 * abpadding) / lineErrorBitmap.getWidth(), 1);
			matrix.postTranslate(abpadding + a.x, a.y - lineErrorBitmap.getHeight() / 2.0f);
			canvas.drawBitmap(lineErrorBitmap, matrix, paint);
		} else {
			matrix.setScale((abDistance - 2 * abpadding) / lineBitmap.getWidth(), 1);
			matrix.postTranslate(abpadding + a.x, a.y - lineBitmap.getHeight() / 2.0f);
			canvas.drawBitmap(lineBitmap, matrix, paint);
		}

		if (showArrow) {
			canvas.drawBitmap(arrowBitmap, a.x, a.y - arrowBitmap.getHeight() / 2.0f, paint);
		}
		canvas.rotate(-degrees, a.x, a.y);
	}

	/**
	 * Returns the rotation from a to b in screen coordinates, where y grows downward, so 90 points
	 * straight down and 270 straight up. Diagonals add the GeoUtil.bearingDegrees result for the
	 * offsets to a quadrant base or subtract it; coincident points fall through to 0.
	 */
	public float getAngle(Dot a, Dot b) {
		float x1 = a.x;
		float y1 = a.y;
		float x2 = b.x;
		float y2 = b.y;
		if (x2 == x1) {
			if (y2 > y1) {
				return 90f;
			} else if (y2 < y1) {
				return 270f;
			}
		} else if (y2 == y1) {
			if (x2 > x1) {
				return 0f;
			} else if (x2 < x1) {
				return 180f;
			}
		} else {
			if (x2 > x1) {
				if (y2 > y1) {
					return 0f + bearing(Math.abs(y2 - y1), Math.abs(x2 - x1));
				} else if (y2 < y1) {
					return 360f - bearing(Math.abs(y2 - y1), Math.abs(x2 - x1));
				}
			} else if (x2 < x1) {
				if (y2 > y1) {
					return 90f + bearing(Math.abs(x2 - x1), Math.abs(y2 - y1));
				} else if (y2 < y1) {
					return 270f - bearing(Math.abs(x2 - x1), Math.abs(y2 - y1));
				}
			}
		}
		return 0f;
	}

	private float bearing(float a, float b) {
		return (float) GeoUtil.bearingDegrees(a, b);
	}

	public int[] indexToRowCol(int index) {
		// Inverse of the row-major index, e.g. 5 gives row 1, column 2.
		return new int[] { index / 3, index % 3 };
	}

	/***
	 * 获取点对象
	 */
	private Dot findDotAt(float x, float y) {
		// Returns the first dot whose circle contains the point, with the point truncated to whole
		// pixels, or null when the touch misses every dot.
		for (int i = 0; i < this.dots.length; i++) {
			for (int j = 0; j < dots[i].length; j++) {
				Dot dot = dots[i][j];
				if (CircleUtil.isPointInCircle(dot.x, dot.y, dotRadius, (int) x, (int) y)) {
					return dot;
				}
			}
		}
		return null;
	}

	/**
	 * 重置移动效果
	 */
	final void resetPattern() {
		// Dot states change only through selection and markAllError, so resetting this list
		// restores the whole grid; input is then re-enabled and the board redrawn.
		for (Dot d : selectedDots) {
			d.state = Dot.STATE_NORMAL;
		}

		selectedDots.clear();
		enableInput();
		drawBoard();
	}

	/***
	 * 获取点的状态
	 */
	private int getDotStatus(Dot dot) {
		// Returns 0 for a new dot, 1 for a dot already in the path that needs no action, and 2
		// when the finger is back over an earlier dot of a path longer than two, so the trailing
		// line is drawn to the finger instead. With two or fewer dots selected, a revisit gives 1.
		if (selectedDots.contains(dot)) {
			if (selectedDots.size() > 2) {
				Dot lastDot = selectedDots.get(selectedDots.size() - 1);
				if (lastDot.index != dot.index) { // 跳格的处理
					return 2;
				}
			}

			return 1;
		}

		return 0;
	}

	/***
	 * 选择点添加路径
	 */
	private void selectDot(Dot dot) {
		selectedDots.add(dot);
	}

	/***
	 * 返回选中的编码 如:1,2,5,8
	 */
	private String getSelectedIndexes() {
		StringBuffer sb = new StringBuffer();
		// Lists indexes in the order they were traced, e.g. "0,4,8,5".
		for (int i = 0; i < selectedDots.size(); i++) {
			Dot dot = selectedDots.get(i);
			sb.append(dot.index);
			if (i != selectedDots.size() - 1)
				sb.append(",");
		}
		return sb.toString();
	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While input is disabled the event is left unconsumed.
		if (!inputEnabled)
			return false;

		// The trailing line shows only when this event sets touching again, so it disappears while
		// the finger rests on a dot.
		touching = false;
		float x = event.getX();
		float y = event.getY();

		boolean isFinish = false; // 判断是否结束移动
		Dot findDot = null; // 判断是否新增的点
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pending delayed reset is cancelled first so it cannot wipe the path this touch
			// starts.
			if (resetTask != null) { // 首先重置上次设置的任务
				resetTask.cancel();
				resetTask = null;
			}
			resetPattern(); // 重置点

			findDot = findDotAt(x, y);
			// Only a press on a dot starts a path; the selection step below then adds that first
			// dot.
			if (findDot != null) {
				pressing = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressing) {
				findDot = findDotAt(x, y);
				if (findDot == null) {
					touching = true;
					touchX = x;
					touchY = y;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A dot found on lift is never added, because isFinish skips the selection step.
			findDot = findDotAt(x, y);
			pressing = false;
			isFinish = true;
			break;
		}

		if (!isFinish && pressing && findDot != null) {
			int status = getDotStatus(findDot);
			if (status == 2) { // 由上面传递过来的条件判断在选择的点不是连续一条线的，画一个点到手指的线
				touching = true;
				touchX = x;
				touchY = y;
			} else if (status == 0) { // 新的点，设为选中并加入路径
				// Marking the dot sets how it is drawn, and appending it records the trace order.
				findDot.state = Dot.STATE_SELECTED;
				selectDot(findDot);
			}
		}

		if (isFinish) {
			// Runs on every lift while input is enabled, even when no dot was selected; the first
			// argument is the traced index list, the second the grid-order digits.
			if (patternListener != null) {
				patternListener.onPatternComplete(getSelectedIndexes(), getPatternString());
			}
		}

		drawBoard();
		return true;
	}

	/**
	 * 标记错误图形
	 */
	private void markAllError() {
		for (Dot dot : selectedDots) {
			dot.state = Dot.STATE_ERROR;
		}
	}

	/**
	 * 标记错误并在默认时间后清除移动事件
	 */
	public void showErrorAndReset() {
		showErrorForDuration(errorDelay);
	}

	/**
	 * 标记错误并在duration时间后清除移动事件
	 */
	public void showErrorForDuration(long duration) {
		// States are set before scheduling, so the redraw in scheduleReset already shows the error
		// bitmaps.
		markAllError();
		scheduleReset(duration);
	}

	/**
	 * 开启触摸刷新
	 */
	public void enableInput() {
		this.inputEnabled = true;
	}

	/**
	 * 禁用触摸刷新
	 */
	public void disableInput() {
		// Input stays off until resetPattern, which re-enables it.
		this.inputEnabled = false;
	}

	/**
	 * 默认时间清除移动事件
	 */
	public void resetAfterDelay() {
		scheduleReset(errorDelay);
	}

	/**
	 * 设置一个任务去清除移动事件，在duration时间后。
	 */
	public void scheduleReset(long duration) {
		// A duration of 1 ms or less resets at once. Otherwise any earlier reset is cancelled,
		// lines are redrawn with alpha 130, and ResetTask clears the board after duration ms on
		// the timer's thread.
		if (duration > 1) {
			if (resetTask != null) {
				resetTask.cancel();
			}
			this.alpha = 130;
			drawBoard();
			this.resetTask = new ResetTask(this);
			timer.schedule(resetTask, duration);
		} else {
			resetPattern();
		}
	}

	/**
	 * 显示箭头
	 */
	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
	}

	/**
	 * 设置监听事件
	 */
	public void setPatternListener(OnPatternListener patternListener) {
		this.patternListener = patternListener;
	}
}
