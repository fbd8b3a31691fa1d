package com.cytabex.platform;

/**
 * The channel interface that the game calls; each channel build gives its own subclass.
 */
public abstract class Platform {

	public abstract boolean isRewardEnable();

	public abstract boolean isShareEnable();

	public abstract int isDiamondShow();

	public abstract boolean isMoreGame();

	public abstract boolean isChannelExit();

	public abstract void channelExit(DialogListener dialogListener);

	public abstract void pay(int itemSellId, String YMPayInfo, PaymentListener paymentListener);

	public abstract void checkOrder(CheckListener checkListener);

	public abstract void collectUserData(String eventType, String[] eventDatas);

	public abstract int channelId();
}
