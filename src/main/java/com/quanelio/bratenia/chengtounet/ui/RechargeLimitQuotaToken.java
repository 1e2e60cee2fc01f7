/*
 * Gson type token for an HttpBaseDataArray of RechargeQuota; subclassing keeps the nested generic
 * type, which a plain class literal would lose to erasure.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.RechargeQuota;

class RechargeLimitQuotaToken extends TypeToken<HttpBaseDataArray<RechargeQuota>> {
	
	final UserAccountRechargeLimitExplainActivity activity;
	
	RechargeLimitQuotaToken(UserAccountRechargeLimitExplainActivity activity) {
		super();
		this.activity = activity;
	}
}
