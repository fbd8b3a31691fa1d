// Stand-in for the billing-statistics SDK's listener.
package com.fentera.sdk.billingstat;

public interface StatListener {
	public void payNotify(boolean bSuc, int iChannelId, int optType, String paramString);
}
