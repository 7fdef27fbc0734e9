/*
 * Holds the root addresses that every other URL class concatenates onto; they are computed once,
 * when this class is initialized.
 */
package com.cynorex.dailytip.http.url;

public class BaseUrl {
	
	public static final String HOST_TEST = "http://203.0.113.10:8080";
	/**
	 * Read once from the dailytip.host system property, with a fallback value; setting the
	 * property after class initialization has no effect on any derived URL.
	 */
	public static final String HOST = System.getProperty("dailytip.host", "http://api.example");
	
	public static final String BASE_URI = HOST;
	
    public static final String TOPIC_TIP_URI = BASE_URI + "/topicTip/v1" ;
    
    public static final String USER_URI = BASE_URI + "/user/v1";
    
    // 默认登录页图片
    public static final String WELCOME_IMAGE_URL = BASE_URI + "/dailytip/lib/img/appFirstPage.png";
}
