/*
 * Dialog with the dialog_trans style and a helper that subclasses call to pop a view in. The X and
 * Y scales each run from 0.9 to 1.0 over 300 ms, and both start together.
 */
package com.minedor.shark.widget.anim;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.minedor.shark.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleDialog extends Dialog{
	
	public ScaleDialog(Context context) {
		super(context, R.style.dialog_trans);
	}

	/**
	 * 播放缩放动画
	 */
	protected void playScaleAnimation(View target){
		ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(target, "scaleX", 0.9f,1.0f);
		ObjectAnimator scaleAnimY =  ObjectAnimator.ofFloat(target, "scaleY", 0.9f,1.0f);
		// This interpolator first dips below 0.9, then overshoots past 1.0 before it settles.
		scaleAnimX.setInterpolator(new AnticipateOvershootInterpolator());
		scaleAnimY.setInterpolator(new AnticipateOvershootInterpolator());
		scaleAnimX.setDuration(300).start();
		scaleAnimY.setDuration(300).start();
	}
}
