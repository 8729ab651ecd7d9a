/*
 * Handles back presses on the lock dialog: a first key-down shows a short toast and stamps the
 * time on the shared manager, and a second within 2000 ms opens MainActivity with a finish flag.
 */
package com.minedor.shark.widget.gesture_pwd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.minedor.shark.ui.MainActivity;

class BackKeyListener
		implements DialogInterface.OnKeyListener {

	final GesturePwdManager manager;
	final Context context;

	BackKeyListener(GesturePwdManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A gap of more than 2000 ms counts as a new first press and restarts the window.
			if (System.currentTimeMillis() - this.manager.lastBackPressTime > 2000) {
				Toast.makeText(this.context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				this.manager.lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent(this.context, MainActivity.class);
				intent.putExtra("Flag", "Flag_Finish");
				this.context.startActivity(intent);
			}
		}
		// Returning false leaves the key unconsumed for the dialog's own handling.
		return false;
	}
}
