/*
 * Stand-in for com.umeng.update.UpdateStatus (Umeng update SDK): the status codes the update
 * listener receives (the app's listeners switch on 0 update, 1 none, 3 time-out).
 */
package com.umeng.update;

public class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
}
