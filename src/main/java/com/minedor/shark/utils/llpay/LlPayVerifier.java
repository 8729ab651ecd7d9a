package com.minedor.shark.utils.llpay;

import android.util.Base64;

import com.minedor.shark.utils.llpay.payment.LlPayConfig;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Checks the signature of an LLPay SDK result against the keys in LlPayConfig. The signed text
 * is every field of the result except sign whose value is not empty, sorted by name and joined
 * as name=value with '&'. With sign_type RSA, sign is the Base64 SHA1withRSA signature of that
 * text under LLPay's public key; with MD5, it is the hex MD5 of the text + "&key=" + the md5 key.
 */
public class LlPayVerifier {

    private final String sign;
    private final String signType;
    private final String signText;

    public LlPayVerifier(String payResult) {
        JSONObject result = LlPayParser.parse(payResult);
        sign = result.optString("sign");
        signType = result.optString("sign_type");
        TreeMap<String, String> fields = new TreeMap<String, String>();
        Iterator<String> names = result.keys();
        while (names.hasNext()) {
            String name = names.next();
            String value = result.optString(name);
            if (!"sign".equals(name) && value.length() > 0) {
                fields.put(name, value);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        signText = text.toString();
    }

    /**
     * @return 2 when the signature checks out, 1 when it does not, 0 when the result has no sign
     * or a sign_type other than RSA and MD5
     */
    public int verify() {
        if (sign.length() == 0) {
            return 0;
        }
        try {
            if ("RSA".equalsIgnoreCase(signType)) {
                byte[] keyBytes = Base64.decode(LlPayConfig.publicKey.trim(), Base64.DEFAULT);
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initVerify(publicKey);
                signature.update(signText.getBytes("UTF-8"));
                return signature.verify(Base64.decode(sign, Base64.DEFAULT)) ? 2 : 1;
            } else if ("MD5".equalsIgnoreCase(signType)) {
                byte[] digest = MessageDigest.getInstance("MD5")
                        .digest((signText + "&key=" + LlPayConfig.signKey).getBytes("UTF-8"));
                return sign.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest))) ? 2 : 1;
            }
        } catch (Exception e) {
            // A sign that is not Base64 or a signature of the wrong length fails the check.
            return 1;
        }
        return 0;
    }
}
