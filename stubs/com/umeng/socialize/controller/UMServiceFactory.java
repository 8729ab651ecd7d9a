package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for UMeng share's service factory (com.umeng.socialize.controller.UMServiceFactory):
 * one service per key, the same one each time.
 */
public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String key) {
        UMSocialService service = services.get(key);
        if (service == null) {
            service = new UMSocialService();
            services.put(key, service);
        }
        return service;
    }
}
