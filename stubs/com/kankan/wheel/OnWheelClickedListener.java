package com.kankan.wheel;

/**
 * Stand-in for the wheel picker's 'clicked' listener (com.kankan.wheel.OnWheelClickedListener).
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int index);
}
