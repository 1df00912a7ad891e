/*
 * Holds one purchase record: its raw JSON, its signature and the parsed object. skus reads the
 * product list, and verify checks the signature over the exact raw bytes, which is why
 * originalJson is kept as received.
 */
package com.android.launcher3;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public final class StorePurchase {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    public StorePurchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public final List<String> skus() {
        List<String> skus = new ArrayList<>();
        // A productIds array takes priority; productId counts only when that array is absent, and
        // with neither the list is empty.
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    public final boolean verify(String base64PublicKey) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            // The UTF-8 bytes of the unparsed string are what gets verified; re-serialising json
            // could produce different bytes.
            verifier.update(originalJson.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
