/*
 * Derives a device identifier by hashing the Android ID, the telephony device ID and the SIM
 * serial into the two 64-bit halves of a UUID.
 */
package com.minedor.shark.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备相关的工具方法 - 获取相关Id
 */
public class DeviceIdUtils {

    /**
     * 根据AndroidId、设备Id和SIM卡序列号生成设备识别码
     *
     * @param context 当前上下文
     * @return 设备的识别码
     */
    public static String getDeviceUuid(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // AndroidId
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // 设备Id
        String deviceID = "" + tm.getDeviceId();

        // SIM卡序列号
        String SN = "" + tm.getSimSerialNumber();

        // Prefixing an empty string turns a null ID into the text null before hashing. The mask
        // stops a negative SIM hash, such as -1, from sign-extending over the device ID hash in
        // the upper 32 bits.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceID.hashCode() << 32) | (SN.hashCode() & 0xffffffffL));

        return deviceUuid.toString();
    }
}
