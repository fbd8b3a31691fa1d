// Stand-in for the app market SDK's pay order.
package com.yyh.sdk;

public class PayParams {
	private int waresid;
	private String waresName;
	private String cporderid;
	private float price;
	private String cpprivateinfo;
	private String notifyurl;

	public PayParams buildWaresid(int waresid) {
		this.waresid = waresid;
		return this;
	}

	public PayParams buildWaresName(String waresName) {
		this.waresName = waresName;
		return this;
	}

	public PayParams buildCporderid(String cporderid) {
		this.cporderid = cporderid;
		return this;
	}

	public PayParams buildPrice(float price) {
		this.price = price;
		return this;
	}

	public PayParams buildCpprivateinfo(String cpprivateinfo) {
		this.cpprivateinfo = cpprivateinfo;
		return this;
	}

	public PayParams buildNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
		return this;
	}

	@Override
	public String toString() {
		return "waresid=" + waresid + " waresName=" + waresName + " cporderid=" + cporderid + " price=" + price
				+ " cpprivateinfo=" + cpprivateinfo + " notifyurl=" + notifyurl;
	}
}
