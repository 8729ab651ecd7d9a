package com.kankan.wheel;

/**
 * Stand-in for the wheel picker's 'clicked' listener (com.kankan.wheel.d).
 */
public interface d {
    void a(WheelView wheel, int index);
}
