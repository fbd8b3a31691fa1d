/*
 * Adapts the game's Platform hooks to this channel. Rewards, sharing, diamonds and more-games are
 * reported off, and channel exit is reported on. Exit uses the billing SDK's exit dialog, payment
 * goes through MainActivity's shared payment object, and order checks relay the order manager's
 * results to the game. Analytics creates one anonymous account per run, keyed by device id and
 * labelled with the app version, before sending events.
 */
package com.cytabex.pushcoin.yyh;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.cmgame.billing.api.GameInterface;

import com.fentera.technology.Config;
import com.fentera.technology.TalkingGameStat;
import com.fentera.technology.iap.Payment;
import com.fentera.technology.iap.payOrder.PayOrder;
import com.fentera.technology.iap.payOrder.PayOrderListener;
import com.cytabex.platform.CheckListener;
import com.cytabex.platform.DialogListener;
import com.cytabex.platform.PaymentListener;
import com.cytabex.platform.Platform;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

public class AndroidPlatform extends Platform {

	@Override
	public boolean isRewardEnable() {
		return false;
	}

	@Override
	public boolean isShareEnable() {
		return false;
	}

	@Override
	public int isDiamondShow() {
		return 0;
	}

	@Override
	public boolean isMoreGame() {
        return false;
	}

	@Override
	public boolean isChannelExit() {
        return true;
	}

	@Override
	public void channelExit(DialogListener dialogListener) {
		 // GameInterface.exit shows a dialog, so it is posted to the UI thread whatever thread
		 // calls channelExit.
		 MainActivity.getActivity().runOnUiThread(new Runnable() 
	      {  
	    	  @Override  
	    	  public void run()  
	    	  {  
	    		GameInterface.exit(MainActivity.getActivity(), new GameInterface.GameExitCallback()
	    		{
	    		    public void onConfirmExit()
	    		    {
						MainActivity.getActivity().finish();
						// After finishing the activity, the process is ended outright so nothing
						// keeps running.
						System.exit(0);
	    		    }

	    		    // Cancelling just closes the dialog and the game carries on.
	    		    public void onCancelExit()
	    		    {
	    		    }
	    		});
	    	  }  

	      });		
	}

	@Override
	public void pay(int itemSellId, String YMPayInfo, PaymentListener paymentListener) {
		// MainActivity.payment is a static field and must be set before pay is called.
		MainActivity.payment.pay(itemSellId, YMPayInfo, paymentListener);
	}
	
	@Override
	public void checkOrder(final CheckListener checkListener) {
		Payment.payOrderManager.check(new PayOrderListener() {
			@Override
			public void notify(int notify, int itemSellId, int type, String tradeLsh) {
				// Only SUCCESS and FAILED reach the game; any other code is dropped without calling
				// checkListener.
				if (notify == PayOrder.SUCCESS) {
					// 成功
					System.out.println(">>> 补单成功，回调游戏：order=" + tradeLsh + ", 计费点id=" + itemSellId);
					checkListener.checkNotify(true, itemSellId, type, tradeLsh);
				}else if(notify == PayOrder.FAILED) {
					// 失败
					System.out.println(">>> 补单失败，回调游戏：order=" + tradeLsh + ", 计费点id=" + itemSellId);
					checkListener.checkNotify(false, itemSellId, type, tradeLsh);
				}
			}
		});
	}	
	
	@Override
	public void collectUserData(String eventType,String[] eventDatas) {
		// With statistics off, no account is created and no event is sent.
		if(Config.bTongji!=true) return ;
		// The account is built only on the first event and then reused from MainActivity's field.
		if(MainActivity.getActivity().account==null){
			  MainActivity.getActivity().account=TDGAAccount.setAccount(TalkingDataGA.getDeviceId(MainActivity.getActivity()));
			  // If setAccount returns null, the field stays null and the next event tries again,
			  // while this event is still sent.
			  if(MainActivity.getActivity().account==null){
				  
			  }else{
				  MainActivity.getActivity().account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
			  PackageManager pinfo = MainActivity.getActivity().getPackageManager();
			  try {
				// The package's versionName becomes the account's game-server label. If the lookup
				// fails, the literal "未知" is used instead.
				PackageInfo packageinfo = pinfo.getPackageInfo(MainActivity.getActivity().getPackageName(), 0);
				String version = packageinfo.versionName;
				MainActivity.getActivity().account.setGameServer(version);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				MainActivity.getActivity().account.setGameServer("未知");
			}
			  }
		  }
		TalkingGameStat.collectTalkingGame(eventType,eventDatas);
	}
	
	@Override
	public int channelId() {
		// The channel id is taken directly from Config.TQM.
		return Config.TQM;
	}
}
