/*
 * Callback through which the feedback dialog's host receives the typed message text.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

public interface OnFeedBackSubmitListener {
    //提交表单信息
    public void onFeedBackSubmit(String text);
}
