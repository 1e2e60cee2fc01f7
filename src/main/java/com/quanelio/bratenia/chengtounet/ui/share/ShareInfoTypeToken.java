/*
 * Gives Gson the ShareInfo type that handleShareInfo parses the API reply into.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.ShareInfo;

class ShareInfoTypeToken extends TypeToken<ShareInfo> {
	final ShareActivity activity;

	ShareInfoTypeToken(ShareActivity activity) {
		this.activity = activity;
	}
}
