/*
 * Routes all image loading through one lazily created xUtils BitmapUtils, built from the Context
 * of whichever call first needs it.
 */
package com.cynorex.dailytip.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class ImageUtils {
	
	private static BitmapUtils bitmapUtils;
	
	/**
	 * 显示图片
	 * 
	 * @param container
	 * @param uri
	 */
	public static void display(Context context,ImageView container,String uri){
		if(bitmapUtils == null){
			bitmapUtils = new BitmapUtils(context);
		}
		bitmapUtils.display(container, uri);
	}
	
	/**
	 * 清理缓存
	 */
	public static void clearCache(Context context){
		// Does nothing before the first display or displayDefault call.
		if(bitmapUtils != null){
			bitmapUtils.clearCache();
		}
	}
	
	/**
	 * 
	 * 描述：取消当前加载并设置默认的加载中图片
	 *@param res
	 */
	public static void displayDefault(Context context ,int res){
		if(bitmapUtils == null){
			bitmapUtils = new BitmapUtils(context);
		}
		bitmapUtils.cancel();
		// This changes the shared instance, so the placeholder also applies to later display
		// calls.
		bitmapUtils.configDefaultLoadingImage(res);
	}

	
}
