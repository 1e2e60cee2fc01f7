/*
 * Lists a user's travel investment header records and a paged list of lines, loaded through the
 * API client. onCreate sets up the layouts and a LineHandler, then loadFirstPage requests both
 * headers and the first page of lines. Each JSON reply returns through LineHandler, is parsed with
 * Gson by way of the type tokens, and is drawn into detailsLayout or lineLayout. The footer row at
 * the end of lineLayout triggers loadNextPage, and that reply is appended before a fresh footer.
 * onDestroy sets inflater and lineLayout to null, and the drawing methods check them, so late
 * replies are ignored.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectTravelHeader;
import com.quanelio.bratenia.chengtounet.bean.ProjectTravelLine;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.List;

public class TravelLineActivity extends BaseActivity {

	private LineHandler handler;
	
	/**
	 * Set to null in onDestroy; the drawing methods test it to skip replies that arrive after the
	 * screen is destroyed.
	 */
	private LayoutInflater inflater;

	private LinearLayout detailsLayout;
	
	private LinearLayout lineLayout;

	/**
	 * 1-based page index; loadFirstPage resets it to 1 and each loadNextPage moves it up by
	 * one.
	 */
	private int page = 0;

	private void addFootView(LinearLayout parent) {
		// This row must stay the last child, because appendLines removes the last child on the
		// assumption that it is the footer.
		LinearLayout footLayout = (LinearLayout) inflater.inflate(R.layout.layout_list_item_foot, null);
		footLayout.setOnClickListener(new FootLoadMoreClickListener(this, footLayout));
		parent.addView(footLayout);
	}
	
	private void addLineItems(LinearLayout parent, List<ProjectTravelLine> lines) {
		// A null list, which parseLines returns for empty JSON, adds nothing.
		if (lines == null) {
			return;
		}
		for (ProjectTravelLine line : lines) {
			RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.layout_travel_line_item, null);
			((TextView) item.findViewById(R.id.textView_periods)).setText(line.getPeriods(this));
			((TextView) item.findViewById(R.id.textView_invest)).setText(line.getInvest());
			((TextView) item.findViewById(R.id.textView_interest)).setText(line.getInterest());
			((TextView) item.findViewById(R.id.textView_time)).setText(line.getTime());
			parent.addView(item);
		}
	}
	
	private void showHeaders(List<ProjectTravelHeader> headers) {
		if (inflater != null) {
			// Each header reply redraws the whole header list rather than adding to it.
			detailsLayout.removeAllViews();
			for (ProjectTravelHeader header : headers) {
				RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.layout_travel_header_item, null);
				((TextView) item.findViewById(R.id.textView_balance)).setText(header.getEnterMoneyFormatted());
				((TextView) item.findViewById(R.id.textView_interest_expect)).setText(header.getInterestFormatted());
				((TextView) item.findViewById(R.id.textView_invest_time)).setText(header.getEnterDateString());
				item.findViewById(R.id.textView_invest_time).setOnClickListener(new LineExitClickListener(this));
				detailsLayout.addView(item);
			}
		}
	}
	
	private void showLines(List<ProjectTravelLine> lines) {
		if (inflater != null && lineLayout != null) {
			// A first-page reply clears the old lines and the old footer before rebuilding.
			lineLayout.removeAllViews();
			addLineItems(lineLayout, lines);
			addFootView(lineLayout);
		}
	}
	
	private void appendLines(List<ProjectTravelLine> lines) {
		if (inflater != null && lineLayout != null) {
			// An empty or missing page only shows a toast. The footer is still swapped below,
			// which also clears the loading label that FootLoadMoreClickListener set.
			if (lines == null || lines.size() <= 0) {
				Toast.makeText(this, "没有了", Toast.LENGTH_SHORT).show();
			}
			// replace the old footer so it stays at the end
			lineLayout.removeViewAt(lineLayout.getChildCount() - 1);
			addLineItems(lineLayout, lines);
			addFootView(lineLayout);
		}
	}

	final void onHeadersLoaded(String json) {
		if (! TextUtils.isEmpty(json)) {
			// The cast is unchecked; Gson builds the object from the generic type captured by the
			// token, so getData_list holds ProjectTravelHeader items.
			showHeaders(((HttpBaseDataArray<ProjectTravelHeader>) GsonProvider.getGson().fromJson(json, new HeaderListTypeToken(this).getType())).getData_list());
		}
	}
	
	final void onLinesLoaded(String json) {
		showLines(parseLines(json));
	}
	
	final void onMoreLinesLoaded(String json) {
		appendLines(parseLines(json));
	}
	
	private List<ProjectTravelLine> parseLines(String json) {
		// Null or empty JSON yields null, which addLineItems treats as no items.
		return TextUtils.isEmpty(json) ? null :
			((HttpBaseDataArray<ProjectTravelLine>) GsonProvider.getGson().fromJson(json, new LineListTypeToken(this).getType())).getData_list();
	}
	
	/**
	 * Starts over from page 1 and loads headers and the first page of lines at once; both
	 * responses come back through handler.
	 */
	private void loadFirstPage() {
		page = 1;
		// Headers come from getHappyJourneyList1; lines come from getHappyJourneyList with page 1
		// and the same 8 that loadNextPage passes.
		ApplicationContext.getInstance().getApiClient().getHappyJourneyList1(handler, ApplicationContext.getInstance().getCurrentUser().getUuid());
		ApplicationContext.getInstance().getApiClient().getHappyJourneyList(handler, ApplicationContext.getInstance().getCurrentUser().getUuid(), page, 8);
	}
	
	final void loadNextPage() {
		// The increment happens before the request, so after the first page (1) the first tap asks
		// for page 2.
		page ++;
		ApplicationContext.getInstance().getApiClient().getHappyJourneyListPage(handler, ApplicationContext.getInstance().getCurrentUser().getUuid(), page, 8);
	}

	private void setupExtras() {

	}

	private void initBackButton() {
		findViewById(R.id.button_back).setOnClickListener(new LineBackClickListener(this));
		((TextView) findViewById(R.id.text_title)).setText(getText(R.string.travel_invest_line_title));
	}

	private void initViews() {
		detailsLayout = (LinearLayout) findViewById(R.id.details_layout);
		lineLayout = (LinearLayout) findViewById(R.id.line_layout);
		detailsLayout.removeAllViews();
		lineLayout.removeAllViews();
	}

	@Override
	protected void showLoading() {
		super.showLoading();
		loadFirstPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_travelline);
		this.bindProgressPage(findViewById(R.id.page_progress));
		
		// Created before loadFirstPage, which passes it to the API client.
		handler = new LineHandler(this);
		
		inflater = this.getLayoutInflater();

		initBackButton();
		// initViews must run before loadFirstPage so the layouts exist when responses arrive.
		initViews();
		setupExtras();
		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With these set to null, showLines, appendLines and showHeaders ignore replies that
		// arrive after destruction.
		inflater = null;
		lineLayout.removeAllViews();
		lineLayout = null;
	}

}
