/*
 * Holds one push message as strings: title, message, extras JSON, type, an optional file and an
 * id. The extras JSON is turned into a PMBMsgType on demand through the shared Gson. A blank title
 * falls back to the app name from resources. The two constructors differ only by file, and id is
 * set only through setId.
 */
package com.quanelio.bratenia.chengtounet.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.io.Serializable;

public class PMBPushMessage implements Serializable {
    private String title;
    private String message;
    private String extras;
    private String type;
    private String file;
    private String id;
    /**
     * One Gson with this date pattern for all messages; static, as Gson is not Serializable and a
     * deserialized message still needs it.
     */
    private static final Gson gson = GsonProvider.createGson("yyyy/MM/dd HH:mm:ss");

    /**
     * Leaves file and id null, so toString prints them as null until their setters are called.
     */
    public PMBPushMessage(String title, String message, String extras, String type) {
        this.title = title;
        this.message = message;
        this.extras = extras;
        this.type = type;
    }

    public PMBPushMessage(String title, String message, String extras, String type, String file) {
        this.title = title;
        this.message = message;
        this.extras = extras;
        this.type = type;
        this.file = file;
    }

    public String getExtras() {
        return extras;
    }

    /**
     * Parses extras again on each call and caches nothing, so a change made through setExtras
     * takes effect on the next call. A null extras gives null. Malformed JSON makes fromJson throw
     * a JsonSyntaxException.
     */
    public PMBMsgType getExtrasObj() {
        return gson.fromJson(getExtras(), new TypeToken<PMBMsgType>() {
        }.getType());
    }

    public String getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the app name for both a null and an empty title; for example, a title of "" gives
     * the text of R.string.app_name. A title made only of spaces is not empty, so it is returned
     * as is.
     */
    public String getTitle(Context context) {
        return getTitle() == null ? context.getString(R.string.app_name) : getTitle().equals("") ? context.getString(R.string.app_name) : getTitle();
    }

    public String getType() {
        return type;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", extras='" + extras + '\'' +
                ", type='" + type + '\'' +
                ", file='" + file + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
