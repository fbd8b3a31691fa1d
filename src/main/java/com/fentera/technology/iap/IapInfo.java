package com.fentera.technology.iap;

/**
 * One pay item; price is in fen.
 */
public class IapInfo {
	public String title;
	public int price;
	public int gold;
	public boolean bUnique;

	public IapInfo(String title, int price, int gold, boolean bUnique) {
		this.title = title;
		this.price = price;
		this.gold = gold;
		this.bUnique = bUnique;
	}
}
