/*
 * Captures the generic type HttpBaseDataArray<ProjectTravelHeader> through Gson's TypeToken
 * subclass pattern, so getType() can drive parsing of the header list JSON.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectTravelHeader;

class HeaderListTypeToken extends TypeToken<HttpBaseDataArray<ProjectTravelHeader>> {
	final TravelLineActivity activity;
	HeaderListTypeToken(TravelLineActivity activity) {
		super();
		this.activity = activity;
	}
}
