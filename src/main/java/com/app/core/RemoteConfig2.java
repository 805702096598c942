/*
 * Lazily loads string settings from Base64 text that is XORed with a hex digest of a key and
 * parsed as JSON. xorDecrypt hashes the key with digestHex, Base64-decodes the input, XORs each
 * byte with the digest's characters in a repeating cycle and reads the result as UTF-8. loadConfig
 * fills the four static fields, and each getter calls it again while its field is empty, so a
 * failed load is retried on the next get. Exceptions are printed and yield empty strings or
 * unchanged fields.
 */
package com.app.core;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

public final class RemoteConfig2 {
    /**
     * An empty value means not loaded yet; the getters treat length 0 as the signal to reload.
     */
    private static String firstValue = "";
    private static String secondValue = "";
    private static String thirdValue = "";
    private static String fourthValue = "";

    public static String xorDecrypt$default(String encryptedVal, String dict, int mask, Object unused) {
        // Mask bit 2 marks dict as defaulted, so any passed dict is replaced before decrypting.
        if ((mask & 2) != 0) {
            dict = "";
        }
        return xorDecrypt(encryptedVal, dict);
    }

    public static final String xorDecrypt(String encryptedVal, String dict) {
        Intrinsics.checkNotNullParameter(encryptedVal, "encryptedVal");
        Intrinsics.checkNotNullParameter(dict, "dict");
        String acrA1 = digestHex(dict);
        // An empty digest, from an empty key or a hashing failure, yields an empty result instead
        // of reaching i % myLength with a zero divisor.
        if (TextUtils.isEmpty(acrA1)) {
            return "";
        }
        int myLength = acrA1.length();
        // Flag 2 is Base64.NO_WRAP; malformed input makes decode throw IllegalArgumentException to
        // the caller.
        byte[] valueBuffer = Base64.decode(encryptedVal, 2);
        byte[] newByteVal = new byte[valueBuffer.length];
        for (int i = 0; i < valueBuffer.length; i++) {
            // The digest repeats as the key stream: with a 40-character digest, input byte 45 XORs
            // with digest character 5.
            int num = i % myLength;
            Charset charset = StandardCharsets.UTF_8;
            // Hex digits are ASCII, so the UTF-8 bytes match the characters one to one and
            // indexing by the string's length stays in bounds.
            byte[] bytes = acrA1.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            newByteVal[i] = (byte) (bytes[num] ^ valueBuffer[i]);
        }
        Charset charsetForName = Charset.forName("utf-8");
        Intrinsics.checkNotNullExpressionValue(charsetForName, "forName(\"utf-8\")");
        return new String(newByteVal, charsetForName);
    }

    public static final String digestHex(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("");
            Intrinsics.checkNotNull(s);
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = s.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            md.update(bytes);
            byte[] mHash = md.digest();
            StringBuffer hexDigest = new StringBuffer("");
            int length = mHash.length;
            for (int i = 0; i < length; i++) {
                int aHash = mHash[i];
                // Java bytes are signed; adding 256 maps -128..-1 to 128..255, so byte -1 becomes
                // 255 and prints "ff" instead of "ffffffff".
                if (aHash < 0) {
                    aHash += 256;
                }
                // Pads values below 16 with a leading zero, e.g. 10 becomes "0a", so each byte
                // yields exactly two hex characters.
                if (aHash < 16) {
                    hexDigest.append("0");
                }
                hexDigest.append(Integer.toHexString(aHash));
            }
            String hexDigest2 = hexDigest.toString();
            Intrinsics.checkNotNullExpressionValue(hexDigest2, "buf.toString()");
            return hexDigest2;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static final void loadConfig() {
        try {
            // A decode or parse failure drops to the catch and leaves the fields unset, so getters
            // keep returning empty and retry on each call.
            JSONObject jsonObj = new JSONObject(xorDecrypt$default("", null, 2, null));
            // optString returns an empty string for a missing key, so an absent setting stays
            // empty and keeps triggering reloads.
            String optString = jsonObj.optString("");
            Intrinsics.checkNotNullExpressionValue(optString, "jSONObject.optString(\"m1\")");
            firstValue = optString;
            String optString2 = jsonObj.optString("");
            Intrinsics.checkNotNullExpressionValue(optString2, "jSONObject.optString(\"m2\")");
            secondValue = optString2;
            String optString3 = jsonObj.optString("");
            Intrinsics.checkNotNullExpressionValue(optString3, "jSONObject.optString(\"m3\")");
            thirdValue = optString3;
            String optString4 = jsonObj.optString("");
            Intrinsics.checkNotNullExpressionValue(optString4, "jSONObject.optString(\"m4\")");
            fourthValue = optString4;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String getFirstValue() {
        // Each getter reloads the whole config, so a setting that is legitimately empty causes a
        // full decrypt and parse on every call.
        if (firstValue.length() == 0) {
            loadConfig();
        }
        return firstValue;
    }

    public static final String getSecondValue() {
        if (secondValue.length() == 0) {
            loadConfig();
        }
        return secondValue;
    }

    public static final String getThirdValue() {
        if (thirdValue.length() == 0) {
            loadConfig();
        }
        return thirdValue;
    }
}
