/*
 * Maps a user and, for tip feeds, a subscribed channel onto a directory under the app cache folder
 * and wraps it in a TipBufferStore. Each getter builds the path, creates missing directories and
 * returns a new store, so repeated calls with the same arguments give separate store objects over
 * the same files, which do not share their locks.
 */
package com.cynorex.dailytip.utils;

import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.model.entity.Subscribe;

import java.io.File;

/**
 * 
 * 缓存路径基础结构
 * 常规tips缓存： /%userId%/coupTips/%topicTips|columnTips%/%channelId%/%tipId%
 * 学过的tips缓存：  /%userId%/learnedTips/%tipId%
 * 收藏的tips缓存：/%userId%/favoriteTips/%tipId%
 * 屏蔽的tips缓存：/%userId%/uninterestedTips/%tipId%
 * 热门的tips缓存：/%userId%/hotTips/%topicTips|columnTips%/%channelId%/%tipId%
 *
 */
public class CacheUtil {

	//专栏常规tips
	private final static String COUPTIPS_CACHE = "coupTips";	
	//学过的tips
	private final static String LENRNED_CACHE = "learnedTips";	
	//收藏的tips
	private final static String FAVORITE_CACHE = "favoriteTips";
	//屏蔽的tips
	private final static String UNINTERESTED_CACHE = "uninterestedTips";
	//热门tips
	private final static String HOTTIPS_CACHE = "hotTips";
	
	/**
	 * Computed when the class is first loaded, so SoftApplication.getApp() must already return the
	 * application by then.
	 */
	private static final String BASE_PATH = SoftApplication.getApp().getCacheDir() + "/DailyTip/Cache";

	public static TipBufferStore getCoupTipsCache(Subscribe channelItem,String userId){
		
		String typeId;
		
		// 类型1为话题，其余为专栏
		if(channelItem.type.intValue() == 1){
			typeId = "topicTips";
		}else{
			typeId = "columnTips";
		}
		
		// For user "u1" and topic channel 7 this is BASE_PATH/u1/coupTips/topicTips/7; mkdirs
		// below also creates any missing parents.
		File folder = new File(BASE_PATH + File.separator + userId + File.separator + COUPTIPS_CACHE + File.separator + typeId + File.separator + channelItem.id);
		if(!folder.exists()){
			folder.mkdirs();
		}
		return new TipBufferStore(folder);
	}
	
	public static TipBufferStore getHotTipsCache(Subscribe channelItem,String userId){
		
		String typeId;
			
		// 类型1为话题，其余为专栏
		if(channelItem.type.intValue() == 1){
			typeId = "topicTips";
		}else{
			typeId = "columnTips";
		}
		
		// Same layout as getCoupTipsCache but under hotTips, so hot and regular tips of one
		// channel stay apart.
		File folder = new File(BASE_PATH + File.separator + userId + File.separator + HOTTIPS_CACHE + File.separator + typeId + File.separator + channelItem.id);
		if(!folder.exists()){
			folder.mkdirs();
		}
		return new TipBufferStore(folder);
	}
	
	public static TipBufferStore getLearnedCache(String userId){
		// Learned, favorite and uninterested caches are per user only, not split by channel.
		File folder = new File(BASE_PATH + File.separator + userId + File.separator + LENRNED_CACHE);
		if(!folder.exists()){
			folder.mkdirs();
		}
		return new TipBufferStore(folder);
	}
	
	public static TipBufferStore getFavoriteCache(String userId){
		File folder = new File(BASE_PATH + File.separator + userId + File.separator + FAVORITE_CACHE);
		if(!folder.exists()){
			folder.mkdirs();
		}
		return new TipBufferStore(folder);
	}
	
	public static TipBufferStore getUninterestedCache(String userId){
		File folder = new File(BASE_PATH + File.separator + userId + File.separator + UNINTERESTED_CACHE);
		if(!folder.exists()){
			folder.mkdirs();
		}
		return new TipBufferStore(folder);
	}
		
}
