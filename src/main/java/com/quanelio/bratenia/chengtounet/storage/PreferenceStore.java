/*
 * Wraps SharedPreferences so each read or write names a preferences file and a key: every call
 * opens that file in private mode, writes commit with apply and reads fall back to fixed defaults.
 * Missing keys give -1 for int and long, "" for strings and false for booleans, so callers cannot
 * tell a stored default from an absent key.
 */
package com.quanelio.bratenia.chengtounet.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简化SharedPreferences的使用，使用的时候只需要传入文件名和key即可
 * 存取直接应用方法即可
 */
public class PreferenceStore {
    private Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    /**
     * Returns -1 when the key is absent, so callers cannot tell a stored -1 from a missing value.
     */
    public int getInt2(String name, String key) {//name相当于SharedPreferences.xml的文件名，key则是对应键值对的键
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public void putInt(String name, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after returns the new value.
        editor.apply();
    }

    /**
     * The value is a boxed Long, so passing null throws NullPointerException when it is unboxed.
     */
    public void putLong(String name, String key, Long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String name, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String name, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public String getString2(String name, String key) {
        // An absent key gives an empty string, never null.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public Long getLong2(String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, -1L);
    }

    public boolean getBoolean2(String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public void remove(String name, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }
}
