/*
 * Reads a stored instance id and token from a private SharedPreferences file, and the shown code
 * only reads it. The sender id that keys token entries is resolved once in the constructor. getId
 * prefers a stored id string and falls back to deriving one from a stored RSA public key, while
 * getToken tries scope suffixes in a fixed order. Every read locks on the preferences object.
 */
package com.app.core;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanceIdStore {

    /**
     * getToken tries the scopes in this order, and the first non-empty stored value wins.
     */
    private static final String[] TOKEN_SCOPES = {"*", "FCM", "GCM", ""};

    private final SharedPreferences prefs;

    private final String senderId;

    public InstanceIdStore(AppComponent appComponent) {
        this.prefs = appComponent.getContext().getSharedPreferences("com.google.android.gms.appid", 0);
        this.senderId = resolveSenderId(appComponent);
    }

    private static String resolveSenderId(AppComponent appComponent) {
        String configuredSenderId = appComponent.getOptions().getSenderId();
        if (configuredSenderId != null) {
            return configuredSenderId;
        }
        String appId = appComponent.getOptions().getAppId();
        // Ids not starting with 1: or 2: are used whole as the sender id.
        if (!appId.startsWith("1:") && !appId.startsWith("2:")) {
            return appId;
        }
        // ids of the form "1:<number>:...:..." carry the sender id in their second part
        String[] split = appId.split(":");
        // For example 1:123:a:b splits into four parts and yields 123. Any other part count, or an
        // empty second part, gives null, and token keys then contain the text null.
        if (split.length != 4) {
            return null;
        }
        String str = split[1];
        return str.isEmpty() ? null : str;
    }

    // Derives a short id from the SHA-1 digest of the encoded key
    private static String getIdFromPublicKey(PublicKey publicKey) {
        byte[] encoded = publicKey.getEncoded();
        try {
            byte[] digest = MessageDigest.getInstance("SHA1").digest(encoded);
            // Keeps the low four bits of the first byte and adds 112, so that byte lands between
            // 0x70 and 0x7F.
            digest[0] = (byte) ((digest[0] & 15) + 112);
            // Only the first 8 digest bytes are encoded; flags 11 are URL_SAFE, NO_WRAP and
            // NO_PADDING (8+2+1), so 64 bits give an 11-character string.
            return Base64.encodeToString(digest, 0, 8, 11);
        } catch (NoSuchAlgorithmException unused) {
            Log.w("ContentValues", "Unexpected error, device missing required algorithms");
            return null;
        }
    }

    private String parseToken(String str) {
        try {
            return new JSONObject(str).getString("token");
        } catch (JSONException unused) {
            return null;
        }
    }

    private PublicKey parsePublicKey(String str) {
        try {
            // Flag 8 decodes the URL-safe Base64 alphabet.
            byte[] decode = Base64.decode(str, 8);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
        } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
            Log.w("ContentValues", "Invalid key stored " + e);
            return null;
        }
    }

    private String readStoredId() {
        synchronized (this.prefs) {
            return this.prefs.getString("|S|id", null);
        }
    }

    private String readIdFromPublicKey() {
        synchronized (this.prefs) {
            String string = this.prefs.getString("|S||P|", null);
            if (string == null) {
                return null;
            }
            PublicKey publicKey = parsePublicKey(string);
            if (publicKey == null) {
                return null;
            }
            return getIdFromPublicKey(publicKey);
        }
    }

    public String getToken() {
        synchronized (this.prefs) {
            for (String str : TOKEN_SCOPES) {
                String string = this.prefs.getString(tokenKey(this.senderId, str), null);
                // Empty strings are skipped like missing ones. A value starting with { is read as
                // JSON, and if it has no readable token the search ends with null rather than
                // trying later scopes.
                if (string != null && !string.isEmpty()) {
                    if (!string.startsWith("{")) {
                        return string;
                    }
                    return parseToken(string);
                }
            }
            return null;
        }
    }

    public String getId() {
        synchronized (this.prefs) {
            String id = readStoredId();
            // A stored id string takes priority over the key-derived id.
            if (id != null) {
                return id;
            }
            return readIdFromPublicKey();
        }
    }

    private String tokenKey(String str, String str2) {
        // For example, sender 123 and scope FCM give |T|123|FCM.
        return "|T|" + str + "|" + str2;
    }
}
