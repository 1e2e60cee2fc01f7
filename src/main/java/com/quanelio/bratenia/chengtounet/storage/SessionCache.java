/*
 * Persists session data in several preference files through PreferenceStore: the logged-in user as
 * JSON together with its save time, the session cookie, the gesture word, the home notice, the
 * guide version and a flag. getUser returns the saved user only within thirty days of saving and
 * clears it once that has passed; clearUser removes the user, the time and the gesture word
 * together.
 */
package com.quanelio.bratenia.chengtounet.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.Date;

public class SessionCache {
    /**
     * Shared Gson built by GsonProvider with the date pattern "yyyy/MM/dd HH:mm:ss", used to write
     * and read the stored User.
     */
    private static final Gson gson = GsonProvider.createGson("yyyy/MM/dd HH:mm:ss");
    /**
     * Static yet reassigned by each constructor, so every SessionCache uses the store built by the
     * most recent one.
     */
    private static PreferenceStore preferenceStore;

    public SessionCache(Context context) {
        preferenceStore = new PreferenceStore(context);
    }

    public String getGestureWord() {
        return preferenceStore.getString2("gesture", "gestureWord");
    }

    public void saveGestureWord(String word) {
        preferenceStore.putString("gesture", "gestureWord", word);
    }

    public void saveUser(User user) {
        preferenceStore.putString("user", "user_gson", gson.toJson(user));
        preferenceStore.putLong("user", "time", new Date().getTime());
    }

    public String getSessionCookie() {
        return preferenceStore.getString2("cookie", "sessionCookie");
    }

    public void saveSessionCookie(String sessionCookie) {
        preferenceStore.putString("cookie", "sessionCookie", sessionCookie);
    }

    public User getUser() {
        User user = null;
        Long userLoginTime = preferenceStore.getLong2("user", "time");
        if (userLoginTime != -1) {
            // Thirty days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, more than the int maximum,
            // so the 30L keeps the arithmetic in long.
            if (new Date().getTime() - userLoginTime > 30L * 24 * 3600 * 1000) {
                clearUser();
            } else {
                // The stored JSON is parsed as a User through UserTypeToken; a time with no JSON
                // reads the empty default.
                user = gson.fromJson(preferenceStore.getString2("user", "user_gson"), new UserTypeToken(this).getType());
            }
        }
        return user;
    }

    public void saveHomeNotice(String homeNotice) {
        preferenceStore.putString("homeNotice", "homeNotice", homeNotice);
    }

    public void clearUser() {
        preferenceStore.remove("user", "user_gson");
        preferenceStore.remove("user", "time");
        // Clearing the user also drops the gesture word, so the gesture lock ends with the login.
        preferenceStore.remove("gesture", "gestureWord");
    }

    public void saveGuideVersion() {
        // Always writes the fixed value 104; getGuideVersion returns -1 until this has run.
        preferenceStore.putInt("guideVersion", "guide", 104);
    }

    public int getGuideVersion() {
        return preferenceStore.getInt2("guideVersion", "guide");
    }

    public boolean isStfKnown() {
        return preferenceStore.getBoolean2("hasKnownSTF", "knownSTF");
    }

    public void markStfKnown() {
        preferenceStore.putBoolean("hasKnownSTF", "knownSTF", true);
    }

    public String getHomeNotice(){
        return preferenceStore.getString2("homeNotice", "homeNotice");
    }

}
