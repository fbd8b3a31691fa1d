// Stand-in for the app market SDK's developer settings.
package com.yyh.sdk;

public class CPInfo {
	public boolean needAccount;
	public int loginId;
	public String loginKey;
	public String appid;
	public String privateKey;
	public String publicKey;
	public int orientation;
}
