/*
 * Stand-in for com.umeng.update.UmengUpdateListener (Umeng update SDK), which no reachable
 * registry serves. The status is one of UpdateStatus's codes.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
