package com.app.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads a text from the app's assets (the promo card's rating line, "rating.txt" by default);
 * gives "" when the asset is missing.
 */
public final class TextLoader {

    private TextLoader() {
    }

    public static String load(Context context, String assetName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "utf-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // Default-argument bridge: bit 1 of the mask selects the default asset.
    public static String load$default(Context context, String assetName, int mask, Object unused) {
        return load(context, (mask & 2) != 0 ? "rating.txt" : assetName);
    }
}
