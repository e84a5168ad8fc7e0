/*
 * Holds app-wide constants read statically: a debug switch, the server base URL, the photo storage
 * folder, a client type value, the name of the bundled asset that Globals parses for the user id,
 * and a long table of request names grouped by feature. Every field is static final, and the two
 * computed ones, BASE_URL and PHOTO_DIR, are fixed the first time the class is loaded.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6;

import android.os.Environment;

public class Constants {
	/**
	 * Globals.parseUserId prints exception messages only while this is true; because it is a
	 * compile-time constant, setting it to false lets the compiler drop that branch.
	 */
	public static final boolean DEBUG = true;
	
	/**
	 * Read once at class initialization; when the app.baseUrl system property is absent the
	 * literal default is used, and later changes to the property do not affect this value.
	 */
	public static final String BASE_URL = System.getProperty("app.baseUrl", "http://www.service.example/");
    /**
     * Built from the external storage root when the class loads, so it keeps the path of that
     * moment; the trailing slash lets a file name be appended directly, e.g. root /sdcard gives
     * /sdcard/AppModleOne/photos/ followed by the name.
     */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getPath() + "/AppModleOne/photos/";
    public static final String CLIENT_TYPE = "1";
    /**
     * Asset name opened through AssetManager by Globals.parseUserId, which takes the first string
     * element from it.
     */
    public static final String USER_ID_FILENAME = "appUserId.plist";

    // 首页
    public static final String APP_INDEX 						= "AppIndexInteface"; 					// 首页
    // 用户账号
    public static final String APP_REGISTER						= "AppRegAccountInteface";				// 注册
    public static final String APP_REG_ACCOUNT_IMAGE_UPLOAD		= "AppRegAccountImageUploadInteface";	// 注册用户图片上传
    
    public static final String APP_MODIFY_ACCOUNT				= "AppModAccountInteface";				// 修改用户信息
    
    public static final String APP_ACCOUNT_LOGIN 				= "AppAccountLoginInteface";			// 登陆
    public static final String APP_MODIFY_PASSWORD 				= "AppAccountPwdUpdateInteface"; 		// 修改密码
    public static final String APP_USER_INFO 					= "AppUserInfoInteface"; 				// 获取用户信息
    public static final String APP_USER_2WM 					= "AppUser2wmInteface"; 				// 用户二维码信息
    public static final String APP_ACCOUNT_RATE_POST            = "AppAccountRatePostInteface";         // 用户点评信息
    			
    // 新闻资讯 
    public static final String APP_NEWS_TYPE 					= "AppNewsTypeInteface"; 				// 新闻分类
    public static final String APP_NEWS_TYPE_LIST 				= "AppNewsTypeListInteface"; 			// 新闻列表
    public static final String APP_NEWS_DETAILS 				= "AppNewsMessageInteface"; 			// 新闻详情
    public static final String APP_NEWS_COMMENT_LIST			= "AppNewsCommListInteface"; 			// 获取评论列表
    public static final String APP_PUBLISH_NEWS_COMMENT			= "AppNewsCommInteface"; 				// 评论新闻
    
    // 产品库
    public static final String APP_PRODUCT_CATEGORY             = "AppProductMDTypeInteface"; 			// 第一级别的分类
    public static final String APP_PRODUCT_LIST                 = "AppProductMDTypePListInteface"; 		// 根据分类编号获取"产品"
    public static final String APP_PRODUCT_DETAILS              = "AppProductMDTypePMessageInteface"; 	// 根据产品编号获取"详细信息"
    public static final String APP_PRODUCT_COMMENT_LIST			= "AppAccountProductCommListInteface"; 	// 获取某个产品的评论列表
    public static final String APP_PUBLISH_PRODUCT_COMMENT		= "AppAccountProductCommInteface"; 		// 发表产品点评
    public static final String APP_PRODUCT_SEARCH				= "AppProductSearchInteface"; 			// 搜索产品
    /**
     * Annotated as first level like APP_PRODUCT_CATEGORY but holds a different request name, so
     * choose between the two by value.
     */
    public static final String APP_PRODUCT_TYPE             	= "AppProductMDInteface"; 				// 获取产品第一级目录
    public static final String APP_PRODUCT_CATEGORY_L3          = "AppProductMDTypeThreeInteface"; 		// 第三级别的分类
    public static final String APP_PRODUCT_CATEGORY_L4          = "AppProductMDTypeFourInteface"; 		// 第四级别的分类
    public static final String APP_PRODUCT_CATEGORY_L5          = "AppProductMDTypeFiveInteface"; 		// 第五级别的分类
    
    // 供求信息
    public static final String APP_SUPPLY_LIST			        = "AppSellMessageListInteface"; 		// 获取供求列表
    public static final String APP_SUPPLY_DETAILS			    = "AppSellMessageOneInteface"; 			// 获取供求详情
    public static final String APP_PUBLISH_SUPPLY		        = "AppSellMessagePublishInteface"; 		// 发布供求
    public static final String APP_SUPPLY_COMMENT_LIST		    = "AppSellMessageCommListInteface"; 	// 获取供求评论列表
    public static final String APP_PUBLISH_SUPPLY_COMMENT		= "AppSellMessageCommInteface"; 		// 评论供求信息
    
    // 产品供求举报
    public static final String APP_SELL_REPORT				    = "AppSellReportInteface"; 		// 产品供求举报
    
    // 企业库
    public static final String APP_COMPANY_TYPE				    = "AppAccountTypeInteface"; 		// 第一级别的分类
    public static final String APP_COMPANY_LIST			        = "AppAccountTypeListInteface"; 		// 根据分类编号获取"公司"
    public static final String APP_COMPANY_DETAILS		        = "AppAccountTypeListMessageInteface"; 	// 根据公司编号获取"详细信息"
    public static final String APP_COMPANY_PRODUCT_LIST			= "AppAccountProductListInteface"; 		// 获取公司关联的产品
    public static final String APP_PUBLISH_WEIBO_COMMENT		= "AppWeiBoCommInteface"; 				// 发表微博评论
    
    // 微博
    public static final String APP_WEIBO_LIST			        = "AppWeiBoMessageInteface"; 		// 获取微博列表
    public static final String APP_WEIBO_COMMENT_LIST  			= "WeiBoCommListInterface"; 		// 获取微博评论列表
}
