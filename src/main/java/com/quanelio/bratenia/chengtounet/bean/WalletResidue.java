/*
 * Carries one remaining amount, offered raw or as a string from MoneyFormatter.formatDecimal.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.math.BigDecimal;

/**
 * 钱包剩余可投金额
 */
public class WalletResidue {
	private BigDecimal surplusMoney;
	
	public BigDecimal getSurplusMoney() {
		return surplusMoney;
	}
	
	/**
	 * Formats the current field on every call; nothing is cached.
	 */
	public String getSurplusMoneyFormatted() {
		return MoneyFormatter.formatDecimal(getSurplusMoney());
	}

	public void setSurplusMoney(BigDecimal surplusMoney) {
		this.surplusMoney = surplusMoney;
	}
	
	
}
