package com.quanelio.bratenia.chengtounet.cusview;

/** A Banner control listener: click
 */
public interface BannerLayout$BannerClickListener {
	/** Invoked when banner is clicked.
	 * 
	 * @param current The banner index that is clicked. 
	 */
	public void onBannerClick(int current);
}
