/*
 * Subclassing TypeToken keeps the generic argument, so getType() yields HttpBaseDataArray<Bid> for
 * Gson instead of the erased raw type.
 */
package com.quanelio.bratenia.chengtounet.ui.projectInfo;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Bid;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class BidListTypeToken extends TypeToken<HttpBaseDataArray<Bid>> {
	final InvestedRecordsFragment fragment;

	BidListTypeToken(InvestedRecordsFragment fragment) {
		this.fragment = fragment;
	}
}
