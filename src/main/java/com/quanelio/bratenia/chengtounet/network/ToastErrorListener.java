package com.quanelio.bratenia.chengtounet.network;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

/**
 * Listens for network errors and displays a toast.
 * <p/>
 * Also sends a message with an empty payload after a delay of 500ms.
 */
class ToastErrorListener implements Response.ErrorListener
{
    private final Handler handler;

    ToastErrorListener(Handler handlerFromActivity)
    {
        handler = handlerFromActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        Toast.makeText(ApplicationContext.getInstance(), NetworkErrorHelper.getErrorMessage(volleyError, ApplicationContext.getInstance()), Toast.LENGTH_SHORT).show();
        handler.sendMessageDelayed(handler.obtainMessage(40960, ""), 500);
    }
}
