/*
 * Dispatches messages to FragmentMainIndexNew4 through a weak reference, so a queued message does
 * not keep the fragment alive. Once the fragment is collected, handleMessage drops every message.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class IndexMessageHandler extends Handler{

    WeakReference<FragmentMainIndexNew4> fragmentRef;

    public IndexMessageHandler(FragmentMainIndexNew4 fragment) {
        fragmentRef = new WeakReference<FragmentMainIndexNew4>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentMainIndexNew4 fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // Codes 45063, 45065 and 45202 must carry a JSON String in obj for the matching load
        // method. What 1 carries the target page in arg1, and 40960 ignores obj and shows a fixed
        // message.
        switch (msg.what) {
            case 40960:
                fragment.showError("网络出错了");
                break;
            case 45063:
                fragment.loadBannerJson((String)msg.obj);
                break;

            case 45065:
                fragment.loadProjectJson((String)msg.obj);
                break;
            case 45202:
                fragment.loadPlatformInfoJson((String)msg.obj);
                break;
            case 45054:
                // For 45054, arg1 selects the reaction: 45065 shows the empty project state, and
                // any other value shows obj as error text, so obj must then be a String.
                switch (msg.arg1) {
                    case 45065:
                        fragment.showEmptyProjects();
                        break;
                    default:
                        fragment.showError((String)msg.obj);
                        break;
                }
                break;
            case 1:
                fragment.setProjectPage(msg.arg1);
                break;

        }
    }
}
