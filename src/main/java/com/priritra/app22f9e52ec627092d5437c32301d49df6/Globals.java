/*
 * Keeps process-wide state in static fields: both home menu lists, per-list ad lists, the user id,
 * a bottom ad, a company logo, one Gson, the image loader and the preferences helper. The static
 * initializer creates the empty lists and the Gson at class load. init(Context) then fills both
 * menu lists, configures the ImageLoader singleton, stores the preferences helper, and resolves
 * the user id from preferences or, failing that, from a bundled asset that is cached back into
 * preferences. Nothing clears the lists, so a second init call appends every menu entry again.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Xml;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AboutUsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AddProductActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.CodeAppActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.NearSearchActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity.NewsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.PublishSupplyActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.SupplyActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.WantedActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity.WeiboActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.model.MainMenu;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.PreferencesUtils;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.zxing.CaptureActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

final public class Globals {
    // 首页-一级菜单
    public static List<MainMenu> pageOneMenus;
    public static List<MainMenu> pageTwoMenus;
    // 新闻列表页广告
    public static List<Ad> newsAdList;
    // 微博列表页广告
    public static List<Ad> weiboAdList;
    // 公司列表页广告
    public static List<Ad> companyAdList;
    // 产品列表页广告
    public static List<Ad> productAdList;
    // 供求列表页广告
    public static List<Ad> supplyAdList;
    // 用户ID
    public static String appUserId;
    // 底部活动链接
    public static Ad bottomAd;
    // 公司标志
    public static String companyLogo;
    /**
     * Field names map to JSON keys with the first letter upper-cased, so a field userName reads
     * and writes the key UserName; with HTML escaping off, characters such as < and & are written
     * as-is instead of as unicode escapes.
     */
    public static Gson gson;
    /**
     * Both this and preferencesUtils are null until init runs; this one then holds the configured
     * library singleton.
     */
    public static ImageLoader imageLoader;
    public static PreferencesUtils preferencesUtils;
    
    static {
        // Only the menu lists are filled in this class; the ad lists stay empty here, and of the
        // other fields only appUserId is assigned, by init.
        pageOneMenus = new ArrayList<MainMenu>();
        pageTwoMenus = new ArrayList<MainMenu>();
        newsAdList = new ArrayList<Ad>();
        weiboAdList = new ArrayList<Ad>();
        companyAdList = new ArrayList<Ad>();
        productAdList = new ArrayList<Ad>();
        supplyAdList = new ArrayList<Ad>();
        gson = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .create();
    }

    /**
     * Menus come first since they need only string resources; the preferences helper is stored
     * before the user id is resolved, although initAppUserId and parseUserId each fetch their own
     * instance from PreferencesUtils.getInstance.
     */
    public static void init(Context context) {
        initPageOneMenus(context);
        initPageTwoMenus(context);
        
        initImageLoader(context);
        
        initPreferencesUtil(context);
        initAppUserId(context);
    }
    
   private static void initAppUserId(Context context) {
        String userId = PreferencesUtils.getInstance(context).getAppUserId();
        // Only an empty stored value triggers parsing of the asset, e.g. a stored 42 is used
        // as-is; a null from getAppUserId does not equal the empty string and is copied into
        // appUserId unchanged.
        if ("".equals(userId)) {
            appUserId = parseUserId(context);
        }
        else {
            appUserId = userId;
        }
    }
   
    private static void initImageLoader(Context context) {
        // IN_SAMPLE_INT subsamples by an integer factor, and RGB_565 uses 2 bytes per pixel
        // instead of ARGB_8888's 4, so a 400x400 image takes 320,000 bytes rather than 640,000;
        // one placeholder serves loading, empty URI and failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showStubImage(R.drawable.ic_list_item_image_default)
            .showImageForEmptyUri(R.drawable.ic_list_item_image_default)
            .showImageOnFail(R.drawable.ic_list_item_image_default)
            .build();
        
        // Loader threads run at NORM_PRIORITY - 2, i.e. 5 - 2 = 3; only one decoded size per URI
        // stays in memory, and disk cache files are named by the MD5 of the image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .defaultDisplayImageOptions(options)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .discCacheFileNameGenerator(new Md5FileNameGenerator())
            .writeDebugLogs()
            .build();
        
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }
    
    /**
     * List order is the display order of the first page; each entry pairs an icon selector, a
     * label string, the false flag and the activity class to open.
     */
    private static void initPageOneMenus(Context context) {
        // 新闻资讯
        pageOneMenus.add(new MainMenu(R.drawable.selector_mainmenu_news, 
            context.getString(R.string.mainmenu_name_news), false, 
            NewsActivity.class));
        
        // 微博动态
        pageOneMenus.add(new MainMenu(R.drawable.selector_mainmenu_weibo, 
            context.getString(R.string.mainmenu_name_weibo), false, 
            WeiboActivity.class));
        
        // 产品库
        pageOneMenus.add(new MainMenu(R.drawable.selector_mainmenu_product, 
            context.getString(R.string.mainmenu_name_product), false, 
            ProductActivity.class));
        
        // 添加产品
        pageOneMenus.add(new MainMenu(R.drawable.selector_mainmenu_add_product, 
            context.getString(R.string.mainmenu_name_add_product), false, 
            AddProductActivity.class));
        
        // 企业库
        pageOneMenus.add(new MainMenu(R.drawable.selector_mainmenu_company, 
            context.getString(R.string.mainmenu_name_company), false, 
            CompanyActivity.class));
        
        // 供应信息
        pageOneMenus.add(new MainMenu(R.drawable.selector_mainmenu_supply, 
            context.getString(R.string.mainmenu_name_supply), false, 
            SupplyActivity.class));
        
        // 产品求购
        pageOneMenus.add(new MainMenu(R.drawable.selector_mainmenu_wanted, 
            context.getString(R.string.mainmenu_name_wanted), false, 
            WantedActivity.class));
        
        // 发布供求
        pageOneMenus.add(new MainMenu(R.drawable.selector_mainmenu_publish_supply, 
            context.getString(R.string.mainmenu_name_publish_supply), false, 
            PublishSupplyActivity.class));
    }
    
    private static void initPageTwoMenus(Context context) {
        // 附近搜索
        pageTwoMenus.add(new MainMenu(R.drawable.selector_mainmenu_map, 
            context.getString(R.string.mainmenu_name_map), false, 
            NearSearchActivity.class));
        
        // 扫码看货
        pageTwoMenus.add(new MainMenu(R.drawable.selector_mainmenu_scan_code, 
            context.getString(R.string.mainmenu_name_scan_code), false, 
            CaptureActivity.class));
        
        // 本站二维码
        pageTwoMenus.add(new MainMenu(R.drawable.selector_mainmenu_code, 
            context.getString(R.string.mainmenu_name_code), false, 
            CodeAppActivity.class));
        
        // 关于我们
        pageTwoMenus.add(new MainMenu(R.drawable.selector_mainmenu_about, 
            context.getString(R.string.mainmenu_name_about), false, 
            AboutUsActivity.class));
    }
    
    private static void initPreferencesUtil(Context context) {
        preferencesUtils = PreferencesUtils.getInstance(context);
    }

    /**
     * Pull-parses the asset and returns the text of the first element named string, matched
     * case-insensitively; for <dict><key>id</key><string>42</string></dict> the result is 42.
     * Exceptions are swallowed, printed only when Constants.DEBUG is set, and leave the result
     * null unless the id was already read.
     */
    private static String parseUserId(Context context) {
        String userId = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(Constants.USER_ID_FILENAME);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");

            // 默认获取到的事件
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == event && parser.getName().equalsIgnoreCase("string")) {
                    // nextText returns the element's text and leaves the parser on its end tag;
                    // the break ignores any later string elements.
                    userId = parser.nextText();
                    break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            if (Constants.DEBUG) {
                System.out.println(e.getMessage());
            }
        }
        finally {
            // Closing in finally releases the asset stream even after a parse error; a failing
            // close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        
        // Caching the parsed id lets the next init read it from preferences; an empty element such
        // as <string/> yields an empty id, which is stored but still triggers parsing on the next
        // launch.
        if (userId != null) {
            PreferencesUtils.getInstance(context).setAppUserId(userId);
        }
        
        return userId;
    }
}
