/*
 * Adapts the LruCache passed in to Volley's ImageLoader.ImageCache, storing and fetching bitmaps
 * under the key string ImageLoader supplies; a miss returns null from LruCache.get.
 */
package com.quanelio.bratenia.chengtounet.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapCache implements ImageLoader.ImageCache {

    final ApiClient api;
    final LruCache cache;

    BitmapCache(ApiClient apiClient, LruCache cache) {
        this.api = apiClient;
        this.cache = cache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return (Bitmap) cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

}
