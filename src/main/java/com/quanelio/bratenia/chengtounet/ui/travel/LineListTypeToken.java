/*
 * Captures the generic type HttpBaseDataArray<ProjectTravelLine> through Gson's TypeToken subclass
 * pattern, so getType() can drive parsing of line list JSON.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectTravelLine;

class LineListTypeToken extends TypeToken<HttpBaseDataArray<ProjectTravelLine>> {
	final TravelLineActivity activity;
	LineListTypeToken(TravelLineActivity activity) {
		super();
		this.activity = activity;
	}
}
