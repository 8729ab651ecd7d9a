package com.kankan.wheel;

/**
 * Stand-in for the wheel picker's 'changed' listener (com.kankan.wheel.c).
 */
public interface c {
    void a(WheelView wheel, int oldValue, int newValue);
}
