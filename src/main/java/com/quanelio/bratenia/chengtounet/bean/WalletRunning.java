/*
 * Holds one record of entered money with its interest, dates, action code and remaining days,
 * filled through setters. Money fields are formatted through MoneyFormatter, each date through the
 * same three GsonProvider helpers, and the entered amount can also be rendered as a coloured
 * Spanned through HtmlColorUtil. Two getters derive values instead of returning fields:
 * getSurplusDay clamps negatives to zero, and getStatus builds on that clamp to override the
 * stored status.
 */
package com.quanelio.bratenia.chengtounet.bean;

import android.content.Context;
import android.text.Spanned;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.HtmlColorUtil;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.math.BigDecimal;
import java.util.Date;

public class WalletRunning {
	private String id;
	private int status;
	private BigDecimal interest;
	private String account_id;
	private Date leave_date;
	private Date enter_date;
	private int leave_action;
	private BigDecimal enter_money;
	/**
	 * Only getSurplusDay reads this field, so every derived value sees it clamped.
	 */
	private int SurplusDay;

	public String getAccount_id() {
		return account_id;
	}

	public String getEnterDateShortString() {
		return GsonProvider.formatDateTimeLines(getEnter_date());
	}
	
	public String getEnterDateShortYMDString() {
		return GsonProvider.formatDay(getEnter_date());
	}

	public String getEnterDateString() {
		return GsonProvider.formatDateOnly(getEnter_date());
	}

	public Date getEnter_date() {
		return enter_date;
	}

	public BigDecimal getEnter_money() {
		return enter_money;
	}

	public String getEnter_moneyFormatted() {
		return MoneyFormatter.formatDecimal(getEnter_money());
	}

	public String getEnter_moneyFormattedWithUnit() {
		return MoneyFormatter.formatWanAndUnit(getEnter_money());
	}
	
	/**
	 * Builds the two text parts from the same amount with MoneyFormatter.toWanString and
	 * toUnitStringDecimal, then hands them with the context and fixed numeric arguments to
	 * HtmlColorUtil.buildColoredHtml; it is the only getter here that needs a Context.
	 */
	public Spanned getEnter_moneySpanned(Context context) {
		return HtmlColorUtil.buildColoredHtml(
				context,
				MoneyFormatter.toWanString(getEnter_money()),
				1,
				0,
				MoneyFormatter.toUnitStringDecimal(getEnter_money()),
				4);
	}

	public String getId() {
		return id;
	}

	public BigDecimal getInterest() {
		return interest;
	}

	public String getInterestFormatted() {
		return MoneyFormatter.formatDecimal(getInterest());
	}
	
	public String getInterestFormattedWithUnit() {
		return MoneyFormatter.formatWanAndUnit(getInterest());
	}

	public String getLeaveDateShortString() {
		return GsonProvider.formatDateTimeLines(getLeave_date());
	}
	
	public String getLeaveDateShortYMDString() {
		return GsonProvider.formatDay(getLeave_date());
	}

	public String getLeaveDateString() {
		return GsonProvider.formatDateOnly(getLeave_date());
	}

	public int getLeave_action() {
		return leave_action;
	}

	public Date getLeave_date() {
		return leave_date;
	}

	public int getStatus() {
		// Returns 1 whenever no days remain, whatever status was set: e.g. SurplusDay -3 clamps to
		// 0, so the result is 1 even if status is 2. Otherwise the stored status passes through.
		return getSurplusDay() == 0 ? 1 : status;
	}

	public int getSurplusDay() {
		// Negative counts read as 0, so getSurplusDayString and getStatus never see a negative
		// value.
		return SurplusDay < 0 ? 0 : SurplusDay;
	}

	public String getSurplusDayString() {
		return String.valueOf(getSurplusDay());
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public void setEnter_date(Date enter_date) {
		this.enter_date = enter_date;
	}

	public void setEnter_money(BigDecimal enter_money) {
		this.enter_money = enter_money;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInterest(BigDecimal interest) {
		this.interest = interest;
	}

	public void setLeave_action(int leave_action) {
		this.leave_action = leave_action;
	}

	public void setLeave_date(Date leave_date) {
		this.leave_date = leave_date;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSurplusDay(int surplusDay) {
		SurplusDay = surplusDay;
	}

}
