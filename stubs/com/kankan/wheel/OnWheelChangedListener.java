package com.kankan.wheel;

/**
 * Stand-in for the wheel picker's 'changed' listener (com.kankan.wheel.OnWheelChangedListener).
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
