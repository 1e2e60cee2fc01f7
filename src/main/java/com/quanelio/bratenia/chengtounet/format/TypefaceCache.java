/*
 * Process-wide cache of Typefaces loaded from assets and keyed by asset path, so each font file is
 * read once.
 */
package com.quanelio.bratenia.chengtounet.format;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
  private static Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

  public static Typeface loadTypeface(String assetPath, Context context) {
    Typeface typeface = cache.get(assetPath);
    if (typeface == null) {
      try {
        typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
      }
      catch (Exception e) {
        // A failed load returns null without caching anything, so the next call tries the load
        // again.
        return null;
      }

      cache.put(assetPath, typeface);
    }

    return typeface;
  }
}
