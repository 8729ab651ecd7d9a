package com.minedor.shark.utils.llpay;

import com.minedor.shark.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the result string that the LLPay SDK hands back, a JSON object such as
 * {"ret_code":"0000","ret_msg":"交易成功","result_pay":"SUCCESS",...,"sign_type":"RSA","sign":"..."}.
 */
public class LlPayParser {

    /**
     * Never null: a null or unreadable result gives an empty object, whose optString is "".
     */
    public static JSONObject parse(String payResult) {
        if (payResult != null) {
            try {
                return new JSONObject(payResult);
            } catch (JSONException e) {
                Logger.error("LlPayParser", "支付结果无法解析: " + payResult, e);
            }
        }
        return new JSONObject();
    }
}
