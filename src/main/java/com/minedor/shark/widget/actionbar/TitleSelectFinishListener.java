/*
 * Click listener that AbView_t_t_p.bindBack attaches to the left button. Each click calls finish
 * on the stored activity.
 */
package com.minedor.shark.widget.actionbar;

import android.app.Activity;
import android.view.View;

class TitleSelectFinishListener implements View.OnClickListener{

	final AbView_t_t_p view;
	final Activity activity;
	
	TitleSelectFinishListener(AbView_t_t_p view, Activity activity){
		this.view = view;
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
