package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share's result entity (com.umeng.socialize.bean.SocializeEntity), handed to
 * the share listener; the app reads nothing from it.
 */
public class SocializeEntity {
}
