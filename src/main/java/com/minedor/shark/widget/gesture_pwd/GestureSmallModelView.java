/*
 * Shows a 3×3 preview of a gesture: nine image views from a layout, each lit when the gesture
 * string contains its digit.
 */
package com.minedor.shark.widget.gesture_pwd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minedor.shark.R;
import com.minedor.shark.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GestureSmallModelView
		extends LinearLayout {

	private List<ImageView> indicators = new ArrayList<ImageView>();
	private String gesture = "";

	public GestureSmallModelView(Context context) {
		super(context);
		initViews();
	}

	public GestureSmallModelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_gesture_small_model, this);
		// Views are added in p0–p8 order so list position i matches digit i.
		indicators.clear();
		indicators.add((ImageView) findViewById(R.id.p0));
		indicators.add((ImageView) findViewById(R.id.p1));
		indicators.add((ImageView) findViewById(R.id.p2));
		indicators.add((ImageView) findViewById(R.id.p3));
		indicators.add((ImageView) findViewById(R.id.p4));
		indicators.add((ImageView) findViewById(R.id.p5));
		indicators.add((ImageView) findViewById(R.id.p6));
		indicators.add((ImageView) findViewById(R.id.p7));
		indicators.add((ImageView) findViewById(R.id.p8));
	}

	public String getGesture() {
		return gesture;
	}

	public void setGesture(String gesture) {
		// Inputs that StringUtil.isEmpty reports as empty are stored as an empty string; every set
		// redraws all nine views.
		this.gesture = StringUtil.isEmpty(gesture) ? "" : gesture;
		refreshIndicators();
	}

	private void refreshIndicators() {
		for (int i = 0; i < 9; i++) {
			// Only membership counts, not order or separators: "0,4,8" and "840" both light dots
			// 0, 4 and 8.
			if (gesture.indexOf("" + i) != -1) {
				indicators.get(i).setImageResource(R.drawable.locus_focus);
			} else {
				indicators.get(i).setImageResource(R.drawable.locus_default);
			}
		}
	}
}
