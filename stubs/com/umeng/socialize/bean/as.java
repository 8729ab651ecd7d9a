package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share's result entity (com.umeng.socialize.bean.as), handed to the share
 * listener; the app reads nothing from it.
 */
public class as {
}
