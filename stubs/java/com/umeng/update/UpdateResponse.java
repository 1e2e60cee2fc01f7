/*
 * Stand-in for com.umeng.update.UpdateResponse (Umeng update SDK): what an update check found.
 */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    /** The latest version's name. */
    public String version;
    public String updateLog;

    UpdateResponse(boolean hasUpdate, String version, String updateLog) {
        this.hasUpdate = hasUpdate;
        this.version = version;
        this.updateLog = updateLog;
    }
}
