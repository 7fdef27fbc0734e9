/*
 * Parses the bundled asset joblist.xml with a pull parser into a map from each jobGroup element's
 * first attribute value to the text of its job children, in document order. The map is created on
 * the START_DOCUMENT event and filled one group at a time at each group's end tag. IOException and
 * XmlPullParserException are printed and swallowed, so the result may be null or hold only the
 * groups completed before the error.
 */
package com.cynorex.dailytip.utils;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JobUtil {
	public static Map<String, List<String>> getJobTable(Context context){
		Map<String, List<String>> jobTable = null;
		List<String> jobs = null;
		String key = null;
		try{
			InputStream is = context.getAssets().open("joblist.xml");
			/*得到XmlPullParser解析器*/
			XmlPullParser parser = Xml.newPullParser();
			/*初始化XmlPullParser*/
			parser.setInput(is, "UTF-8");
			// 记录执行到的事件类型
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){			
				switch(event){
				//文件开始的事件
				case XmlPullParser.START_DOCUMENT:
					// The first event reported by getEventType is START_DOCUMENT, so the map
					// exists before any tag is handled.
					jobTable = new HashMap<String, List<String>>();
					break;
				//节点的开始事件
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("jobGroup")){
						jobs = new ArrayList<String>();
						// The group key is the attribute at index 0, whatever that attribute's
						// name.
						key = parser.getAttributeValue(0);
					}else if(parser.getName().equals("job")){
						// Steps onto the text event right after the job start tag; the loop's own
						// next() then moves on to that job's end tag.
						parser.next();
						String job = parser.getText();
						jobs.add(job);
					}
					break;
				//节点结束事件
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("job")){
					}
					if(parser.getName().equals("jobGroup")){
						// A group is stored only once its end tag is reached; a repeated key
						// replaces the earlier group's list.
						jobTable.put(key, jobs);
						key = null;
						jobs = null;
					}
					break;
				}
				event = parser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}	
		// Null if the asset could not be opened.
		return jobTable;
	}
}
