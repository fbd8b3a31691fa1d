/*
 * Turns named game events into TalkingData Game Analytics events. collectTalkingGame matches the
 * type string against a fixed set of names and picks an event title, a parameter key and a value.
 * It hands these to SimpleParamEvent, which wraps the pair in a one-entry map and calls
 * TalkingDataGA.onEvent. Types not in the chain are ignored without any error. Which array index
 * is read depends on the type, so callers must size param to match.
 */
package com.fentera.technology;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class TalkingGameStat {

	public static TDGAAccount account;

	/**
	 * Dispatches through an if/else chain, and type must not be null because equals is called on
	 * it. Player-count types log a constant value and ignore param. Other types read param[0],
	 * param[1] or param[2], so an array that is too short throws ArrayIndexOutOfBoundsException.
	 */
	public static void collectTalkingGame(String type, String[] param) {
		if(type.equals("uniquePayingUser")){
			// A constant value means every call logs the same key/value pair, so the event counts
			// occurrences rather than carrying data.
			SimpleParamEvent("付费玩家数量", "付费玩家", "数量");
		}else if(type.equals("uniqueLevelPlayer")){
			//玩家等级
			SimpleParamEvent("玩家等级", "当前游戏等级", param[0]);
		}else if(type.equals("uniqueScenePlayer")){
			SimpleParamEvent("关卡进度", "当前游戏场景", param[0]);
		}else if(type.equals("uniqueItemBuyer")){
			SimpleParamEvent("购买道具玩家数", "道具玩家", "数量");
		}else if(type.equals("dailyMisson")){
			// This type reads param[1] and ignores param[0], unlike the level and scene types
			// above.
			SimpleParamEvent("每日任务", "任务类型", param[1]);
		}else if(type.equals("uniqueChangeCoin")){
			SimpleParamEvent("兑换金币的玩家数", "兑换金币玩家", "数量");
		}else if(type.equals("uniqueChestPlayer")){
			SimpleParamEvent("开过宝箱的玩家数", "开过宝箱玩家", "数量");
		}else if(type.equals("openChestType")){
			SimpleParamEvent("开启宝箱类型", "开过宝箱方式", param[1]);
		}else if(type.equals("openChest")){
			SimpleParamEvent("开宝箱统计", "宝箱类型", param[1]);
		}else if(type.equals("suitMade1")){
			SimpleParamEvent("套装合成1", "游戏等级", param[0]);
		}else if(type.equals("suitMade2")){
			SimpleParamEvent("套装合成2", "游戏等级", param[0]);
		}else if(type.equals("suitMadeLevel1")){
			SimpleParamEvent("套装合成级别1", "套装等级", param[0]);
		}else if(type.equals("suitMadeLevel2")){
			SimpleParamEvent("套装合成级别2", "套装等级", param[0]);
		}else if(type.equals("sellSuit")){
			SimpleParamEvent("出售过套装的玩家", "出售套装玩家", "数量");
		}else if(type.equals("uniqueVideoPlayer")){
			SimpleParamEvent("看过视频广告的玩家", "看广告玩家", "数量");
		}else if(type.equals("watchVideo")){
			SimpleParamEvent("视频广告观看次数", "广告位置", param[0]);
		}else if(type.equals("dailyMissonClick")){
			SimpleParamEvent("点击过每日任务icon的玩家", "点击每日任务玩家", "数量");
		}else if(type.equals("keyBuyer")){
			SimpleParamEvent("购买过钥匙的玩家", "购买钥匙玩家", "数量");
		}else if(type.equals("IAP")){
			SimpleParamEvent("IAP购买意向", "计费点名称", param[1]);
		}else if(type.equals("skillUser")){
			SimpleParamEvent("使用过技能的玩家", "使用技能玩家", "数量");
		}else if(type.equals("buyItem")){
			SimpleParamEvent("道具购买意向", "物品名称", param[1]);
		}else if(type.equals("buyItem1")){
			SimpleParamEvent("道具购买成功", "物品名称", param[1]);
		}else if(type.equals("changeCoin")){
			SimpleParamEvent("兑换金币意向", "金币兑换内容", param[1]);
		}else if(type.equals("changeCoin1")){
			SimpleParamEvent("兑换金币成功", "金币兑换内容", param[1]);
		}else if(type.equals("buyKey")){
			SimpleParamEvent("购买钥匙意向", "钥匙兑换内容", param[1]);
		}else if(type.equals("buyKey1")){
			SimpleParamEvent("购买钥匙成功", "钥匙兑换内容", param[1]);
		}else if(type.equals("1Libao")){
			SimpleParamEvent("1元礼包", "1元礼包触发", "数量");
		}else if(type.equals("1Libao1")){
			SimpleParamEvent("1元礼包购买成功", "购买成功", "数量");
		}else if(type.equals("CWLibao")){
			SimpleParamEvent("畅玩礼包", "畅玩礼包触发", "数量");
		}else if(type.equals("CWLibao1")){
			SimpleParamEvent("畅玩礼包购买成功", "购买成功", "数量");
		}else if(type.equals("IAP1")){
			SimpleParamEvent("IAP购买成功", "计费点名称", param[1]);
		}else if(type.equals("6libao")){
			SimpleParamEvent("6折限时礼包购买成功", "购买成功", "数量");
		}else if(type.equals("7libao")){
			SimpleParamEvent("7折限时礼包购买成功", "购买成功", "数量");
		}else if(type.equals("8libao")){
			SimpleParamEvent("8折限时礼包购买成功", "购买成功", "数量");
		}else if(type.equals("1keylibao")){
			SimpleParamEvent("购买1把万能钥匙礼包成功", "购买成功", "数量");
		}else if(type.equals("keylibao")){
			SimpleParamEvent("购买万能钥匙礼包成功", "购买成功", "数量");
		}else if(type.equals("laba")){
			// Two parameters are joined into one value; for example, param[1]="gold" and
			// param[2]="50" give "gold,50个".
			SimpleParamEvent("拉霸奖励数量", "拉霸奖励", param[1]+","+param[2]+"个");
		}else if(type.equals("labaxiaofei")){
			// Two separate events are sent under the same name, one per key, rather than one event
			// whose map holds both keys.
			SimpleParamEvent("参与拉霸花费", "转动次数", param[1]);
			SimpleParamEvent("参与拉霸花费", "总共花费金币", param[2]);
		}
	}

	/**
	 * A fresh single-entry map is built on each call, so no parameters carry over between events;
	 * param1 becomes the only key and param2 its value.
	 */
	private static void SimpleParamEvent(String event,String param1,String param2){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put(param1, param2);
		TalkingDataGA.onEvent(event, paramMap);
	}
	
}
