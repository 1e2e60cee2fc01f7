/*
 * Produces signed request JSON in two calls. createRequest fills the common fields from a
 * MerchantConfig and the app's package name, and the caller then puts its own fields. buildRequest
 * adds the transcode last and signs. The signature covers only the keys present at that moment, so
 * fields put afterwards are not signed.
 */
package com.zenbevio.secure.protocol;

import android.content.Context;

import com.zenbevio.secure.model.MerchantConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the request JSON: the common fields first, then the transcode and an MD5 signature over
 * the sorted key=value pairs and the merchant key.
 */
public class RequestBuilder {

    public static JSONObject createRequest(Context context, MerchantConfig config) {
        JSONObject root = new JSONObject();
        try {
            root.put("oid_partner", config.oidPartner);
            root.put("platform", context.getPackageName());
            root.put("sign_type", "MD5");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return root;
    }

    public static JSONObject buildRequest(JSONObject request, MerchantConfig config, String transcode) {
        try {
            request.put("transcode", transcode);
            List<String> keys = new ArrayList<String>();
            for (Iterator<String> it = request.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Sorting makes the signed text independent of the JSONObject's key order, e.g. {b:2,
            // a:1} with transcode t and key K is signed as "a=1&b=2&transcode=t&key=K".
            Collections.sort(keys);
            StringBuilder content = new StringBuilder();
            for (String key : keys) {
                content.append(key).append('=').append(request.optString(key)).append('&');
            }
            // The merchant key ends the text right after the last pair's '&' and is never put into
            // the JSON itself.
            content.append("key=").append(config.signKey);
            // If anything here throws, the exception is printed and the request is returned
            // without a sign field.
            request.put("sign", md5(content.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff turns the signed byte into 0..255, so %02x always gives two lowercase hex
            // digits, 32 in all for MD5.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
