package com.umeng.b;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for UMeng online config (com.umeng.b.a_2), which no registry serves. The online
 * parameters come from online_config.properties beside this class on the class path (UTF-8).
 */
public class a_2 {

    private static a_2 instance;

    private Properties params;

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Fetches (here: reads) the online parameters again. */
    public synchronized void a(Context context) {
        Properties loaded = new Properties();
        InputStream in = a_2.class.getResourceAsStream("online_config.properties");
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
    public synchronized String a(Context context, String key) {
        if (params == null) {
            a(context);
        }
        return params.getProperty(key);
    }
}
