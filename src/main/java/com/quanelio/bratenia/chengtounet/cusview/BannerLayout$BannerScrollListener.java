package com.quanelio.bratenia.chengtounet.cusview;

/** A Banner control listener: scrolled
 */
public interface BannerLayout$BannerScrollListener {
	/** Invoked when banner is scrolled.
	 * 
	 * @param current The banner index that is moved upon.
	 */
	public void onBannerScrolled(int current);
}
