/*
 * Timer task that clears a board's traced pattern once a scheduled reset delay elapses.
 */
package com.minedor.shark.widget.gesture_pwd;

import java.util.TimerTask;

class ResetTask
		extends TimerTask {

	final GesturePwdBoardView board;

	ResetTask(GesturePwdBoardView view) {
		this.board = view;
	}

	@Override
	public void run() {
		this.board.resetPattern();
	}
}
