/*
 * Supplies the PMBNotifyBean type that JPushReceiver passes to Gson for proxied notifications.
 */
package com.quanelio.bratenia.chengtounet.jpushreceiver;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.PMBNotifyBean;

class NotifyBeanTypeToken extends TypeToken<PMBNotifyBean> {
    NotifyBeanTypeToken(JPushReceiver receiver){
        super();
    }
}
