/*
 * Holds a set of configuration values filled through setters, and exposes each money, rate and
 * date field both raw and as display strings. Formatting is delegated: money goes through
 * MoneyFormatter.formatDecimal or formatWanAndUnit, the rate through
 * GsonProvider.formatPercentNumber, and each date through three GsonProvider helpers. Every
 * formatted getter reads its field through the plain getter on each call, so it reflects the
 * latest setter call and nothing is cached.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.math.BigDecimal;
import java.util.Date;

public class WalletConfig {
	private String id;
	private String services_name;
	private String services_tag;
	/**
	 * Held as a float, unlike the BigDecimal money fields, and only passed on to
	 * formatPercentNumber.
	 */
	private float services_rate;
	private String guarantee;
	private BigDecimal profit;
	private int anytime_leave;
	private int limit;
	private BigDecimal most_enter_money;
	private BigDecimal minenter;
	private Date createtime;
	private Date take_effect_date;

	public int getAnytime_leave() {
		return anytime_leave;
	}

	/**
	 * Each date has three string getters that pass the same Date to a different helper: the Short
	 * suffix uses formatDateTimeLines, ShortYMD uses formatDay and the plain String form uses
	 * formatDateOnly.
	 */
	public String getCreateTimeShortString() {
		return GsonProvider.formatDateTimeLines(getCreatetime());
	}
	
	public String getCreateTimeShortYMDString() {
		return GsonProvider.formatDay(getCreatetime());
	}

	public String getCreateTimeString() {
		return GsonProvider.formatDateOnly(getCreatetime());
	}

	public Date getCreatetime() {
		return createtime;
	}

	public String getGuarantee() {
		return guarantee;
	}

	public String getId() {
		return id;
	}

	public int getLimit() {
		return limit;
	}

	public BigDecimal getMinenter() {
		return minenter;
	}
	
	/**
	 * Formats the same minimum amount as getMinenter through formatDecimal; the WithUnit variant
	 * below sends it to formatWanAndUnit instead.
	 */
	public String getMinenterFormatted() {
		return MoneyFormatter.formatDecimal(getMinenter());
	}
	
	public String getMinenterFormattedWithUnit() {
		return MoneyFormatter.formatWanAndUnit(getMinenter());
	}

	public BigDecimal getMost_enter_money() {
		return most_enter_money;
	}

	/**
	 * 取最大承载金额，带单位。
	 */
	public String getMost_enter_moneyFormattedWithUnit() {
		return MoneyFormatter.formatWanAndUnit(getMost_enter_money());
	}
	
	/**
	 * 取最大承载金额，不含单位。
	 */
	public String getMost_enter_moneyFormattedWithoutUnit() {
		return MoneyFormatter.formatDecimal(getMost_enter_money());
	}

	public BigDecimal getProfit() {
		return profit;
	}

	/**
	 * Adds exactly 10000 to profit, e.g. a profit of 2500 gives 12500. It calls add on the field
	 * directly, so profit must be set first, and getProfitAdd10ThFormatted has the same
	 * requirement.
	 */
	public BigDecimal getProfitAdd10Th() {
		return profit.add(new BigDecimal(10000));
	}

	public String getProfitAdd10ThFormatted() {
		return MoneyFormatter.formatDecimal(getProfitAdd10Th());
	}

	public String getProfitFormatted() {
		return MoneyFormatter.formatDecimal(getProfit());
	}
	
	public String getProfitFormattedWithUnit() {
		return MoneyFormatter.formatWanAndUnit(getProfit());
	}

	public String getServices_name() {
		return services_name;
	}
	
	public float getServices_rate() {
		return services_rate;
	}
	
	/**
	 * 使用不带百分比号的年化格式。
	 */
	public String getServices_rateFromattedNoPercent() {
		// The float is passed on unchanged; any scaling to a percentage is left to
		// formatPercentNumber.
		return GsonProvider.formatPercentNumber(getServices_rate());
	}

	public String getServices_tag() {
		return services_tag;
	}

	/**
	 * Applies the same three-helper pattern as the creation time, here to take_effect_date.
	 */
	public String getTakeEffectShortString() {
		return GsonProvider.formatDateTimeLines(getTake_effect_date());
	}
	
	public String getTakeEffectShortYMDString() {
		return GsonProvider.formatDay(getTake_effect_date());
	}

	public String getTakeEffectString() {
		return GsonProvider.formatDateOnly(getTake_effect_date());
	}

	public Date getTake_effect_date() {
		return take_effect_date;
	}

	public void setAnytime_leave(int anytime_leave) {
		this.anytime_leave = anytime_leave;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setMinenter(BigDecimal minenter) {
		this.minenter = minenter;
	}

	public void setMost_enter_money(BigDecimal most_enter_money) {
		this.most_enter_money = most_enter_money;
	}

	public void setProfit(BigDecimal profit) {
		this.profit = profit;
	}

	public void setServices_name(String services_name) {
		this.services_name = services_name;
	}
	
	public void setServices_rate(float services_rate) {
		this.services_rate = services_rate;
	}

	public void setServices_tag(String services_tag) {
		this.services_tag = services_tag;
	}

	public void setTake_effect_date(Date take_effect_date) {
		this.take_effect_date = take_effect_date;
	}

}
