/*
 * Dialog click listener that sends a prepared share content and image path to one of four targets,
 * chosen by comparing which with view ids. WeChat session or timeline go through the WX share
 * manager; QQ or Qzone go through the QQ share manager. Both managers come from the
 * ApplicationContext singleton on each click. Any other which value does nothing.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.content.DialogInterface;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.share.ShareContent;
import com.quanelio.bratenia.chengtounet.format.share.ShareListener;

class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final ShareContent content;
    final String imagePath;
    final BaseActivity activity;

    ShareDialogClickListener(BaseActivity activity, ShareContent content, String imagePath) {
        this.activity = activity;
        this.content = content;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        switch (which) {
            case R.id.share_to_weichat:
                ApplicationContext.getInstance().getWXShareManager().shareToSession(content, imagePath);
                break;
            case R.id.share_to_weichat_circle:
                ApplicationContext.getInstance().getWXShareManager().shareToTimeline(content, imagePath);
                break;
            case R.id.share_to_qq:
                // The QQ calls also take the activity and a fresh ShareListener for each share.
                ApplicationContext.getInstance().getQQShareManager().shareToQq(
                        activity,
                        new ShareListener(),
                        content,
                        imagePath);
                break;
            case R.id.share_to_qq_zone:

                ApplicationContext.getInstance().getQQShareManager().shareToQzone(
                        activity,
                        new ShareListener(),
                        content,
                        imagePath
                );
                break;
        }
    }
}
