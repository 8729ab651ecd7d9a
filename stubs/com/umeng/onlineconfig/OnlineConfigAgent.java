package com.umeng.onlineconfig;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for UMeng online config (com.umeng.onlineconfig.OnlineConfigAgent), which no registry
 * serves. The online parameters come from online_config.properties beside this class on the class
 * path (UTF-8).
 */
public class OnlineConfigAgent {

    private static OnlineConfigAgent instance;

    private Properties params;

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    /** Fetches (here: reads) the online parameters again. */
    public synchronized void updateOnlineConfig(Context context) {
        Properties loaded = new Properties();
        InputStream in = OnlineConfigAgent.class.getResourceAsStream("online_config.properties");
        if (in != null) {
            try {
                loaded.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                // keeps what was read so far
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        params = loaded;
    }

    /** The value of one online parameter, or null when it is not set. */
    public synchronized String getConfigParams(Context context, String key) {
        if (params == null) {
            updateOnlineConfig(context);
        }
        return params.getProperty(key);
    }
}
