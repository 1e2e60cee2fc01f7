/*
 * Runs one HTTP exchange as an AsyncTask. doInBackground asks the subclass for a body, POSTs its
 * String.valueOf form as UTF-8 JSON and parses the whole reply as a JSONObject. onPostExecute then
 * runs on the main thread and passes that object, with its ret_code and ret_msg, to
 * handleResponse, which by default calls onResponse. If any step of the exchange fails, the result
 * is null and neither handler runs.
 */
package com.zenbevio.secure.request;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds a request body in the background (runInBackground), POSTs it as JSON to the url and hands
 * the answer to handleResponse with its ret_code and ret_msg.
 */
public abstract class BaseTransaction extends AsyncTask<String, Void, JSONObject> {
    private final String url;

    /**
     * The Context argument is not stored here.
     */
    public BaseTransaction(Context context, String url) {
        this.url = url;
    }

    protected abstract Object runInBackground(Object... params);

    public abstract void onResponse(JSONObject json);

    /**
     * Subclasses override this to act on the return codes; the default ignores them.
     */
    public void handleResponse(JSONObject response, String ret_code, String ret_msg) {
        onResponse(response);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // The String[] itself is passed on, so subclasses may cast params back to String[].
        Object body = runInBackground((Object[]) params);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // A null body is sent as the four characters null.
            out.write(String.valueOf(body).getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            // Reads until end of stream in 1 KB chunks, so the reply is fully buffered before it
            // is parsed.
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new JSONObject(buffer.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        if (response != null) {
            // A missing ret_code or ret_msg arrives as an empty string, not null.
            handleResponse(response, response.optString("ret_code", ""), response.optString("ret_msg", ""));
        }
    }
}
