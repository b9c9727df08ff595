/*
 * Resolves a MAC address to a short vendor name. lookupVendor queries a public MAC-vendor web
 * service synchronously. parseVendorName then trims the reply, cutting company suffixes and
 * anything after a parenthesis, a dot or a comma. If the lookup fails, the localized unknown
 * string is returned; if parsing fails, the raw text is returned.
 */
package com.elbera.wifihotspot.wifimobile.util;

import android.content.Context;
import android.text.TextUtils;

import com.elbera.wifihotspot.wifimobile.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VendorLookup {

    public static String lookupVendor(Context context, String macAddress) {
        try {
            OkHttpClient client = new OkHttpClient();
            String url = "http://api.macvendors.com/" + macAddress;
            Request request = new Request.Builder().url(url).build();
            // execute() blocks the calling thread until the reply arrives, and any exception
            // thrown lands in the catch below.
            Response response = client.newCall(request).execute();
            // An error answer (an unknown address) is not a vendor name.
            if (!response.isSuccessful()) {
                response.close();
                return context.getString(R.string.unknown);
            }
            return parseVendorName(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return context.getString(R.string.unknown);
        }
    }

    public static String parseVendorName(String rawVendor) {
        try {
            // Each suffix becomes a dot so that the cut at the first dot removes it. For example,
            // "Apple, Inc." becomes "Apple, ." and then "Apple, ", and the comma cut and trim
            // leave "Apple".
            String cleaned = rawVendor
                    .replace("Corporation", "")
                    .replace("CORPORATION", "")
                    .replace("Co.", ".")
                    .replace("CO.", ".")
                    .replace("Ltd.", ".")
                    .replace("LTD.", ".")
                    .replace("Ind.", ".")
                    .replace("Inc.", ".");
            String beforeParenthesis = substring(cleaned, 0, cleaned.indexOf("("));
            String beforeDot = substring(beforeParenthesis, 0, beforeParenthesis.indexOf("."));
            return substring(beforeDot, 0, beforeDot.indexOf(",")).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return rawVendor;
        }
    }

    public static String substring(String s, int start, int end) {
        // indexOf returns -1 when the character is absent, and this keeps the whole string. An
        // index of 0 yields an empty string.
        if (end < 0) {
            return s;
        }
        return TextUtils.substring(s, start, end);
    }
}
