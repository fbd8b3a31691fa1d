/*
 * Builds a static table from purchase id to its IapInfo and answers lookups by id. init must run
 * before getIapInfo, because the table is null until then. Each call to init replaces the table
 * with a fresh one.
 */
package com.fentera.technology.iap;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class IapConfig
{
	public final static int IAP_2 = 2;
	public final static int IAP_3 = 3;
	public final static int IAP_4 = 4;
	public final static int IAP_5 = 5;
	public final static int IAP_6 = 6;
	public final static int IAP_7 = 7;
	public final static int IAP_8 = 8;
	public final static int IAP_9 = 9;
	public final static int IAP_10= 10;
	public final static int IAP_11 = 11;
	public final static int IAP_12= 12;
	public final static int IAP_13= 13;
	public final static int IAP_14= 14;

	/**
	 * Keys are the IAP_ constants, so only ids 2 to 14 have an entry.
	 */
	private static HashMap<Integer, IapInfo> iapList;
	@SuppressLint("UseSparseArrays")
	public static void init()
	{

		// The Payment constructor calls init, so creating a Payment fills this table before any
		// purchase is routed.
		iapList = new HashMap<Integer, IapInfo>();
		iapList.put(IAP_2, new IapInfo("宝石50", 500, 50, false));

		iapList.put(IAP_3, new IapInfo("宝石666", 6000, 666, false));
		iapList.put(IAP_4, new IapInfo("宝石1388", 12800, 1388,false));

		iapList.put(IAP_5, new IapInfo("3个护墙", 600, 0, false));
		iapList.put(IAP_6, new IapInfo("2个推板加长", 600, 0, false));
		
		//道具礼包
		iapList.put(IAP_7, new IapInfo("经典道具礼包", 3000, 0, false));
		
		//体验礼包
		iapList.put(IAP_8, new IapInfo("体验礼包", 100, 0, false));
		
		//至尊礼包
		iapList.put(IAP_9, new IapInfo("至尊礼包", 2500, 0, false));
		
		//8折畅玩礼包
		iapList.put(IAP_10, new IapInfo("限时8折畅玩礼包", 2000, 0, false));
		
		//7折道具礼包
		iapList.put(IAP_11, new IapInfo("限时7折道具礼包", 2100, 0, false));
		
		//6折宝石礼包
		iapList.put(IAP_12, new IapInfo("限时6折宝石礼包", 700, 0, false));
		
		//万能钥匙
		iapList.put(IAP_13, new IapInfo("万能钥匙", 500, 0, false));
		
		//万能钥匙礼包
		iapList.put(IAP_14, new IapInfo("万能钥匙礼包", 3900, 0, false));
		
	}

	/**
	 * Returns null for an id that init did not register, and every caller in these files uses the
	 * result's fields directly.
	 */
	public static IapInfo getIapInfo(int id) {
		return iapList.get(id);
	}
	
}
