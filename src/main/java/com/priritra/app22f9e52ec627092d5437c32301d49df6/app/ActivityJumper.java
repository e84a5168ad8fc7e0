package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.MainActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyProductListActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AccountInfoActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.LoginActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.RegisterActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.ScanResultActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity.NewsCommentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity.NewsDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductCategoryBreadCrumbsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductCommentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.SupplyCommentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.SupplyDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity.WeiboCommentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity.WeiboDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity.WeiboSrcActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL1;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL2;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Weibo;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.zxing.CaptureActivity;

/**
 * Static helpers that build an explicit Intent for each screen. Each extra goes under the key that
 * the target activity reads it by, for example SupplyDetailsActivity.KEY_SUPPLY_ID.
 */
public final class ActivityJumper {



    /**
     * Starts the target with no extras and no flags, so use it only for screens that need no
     * input.
     */
    public static void jumpTo(Activity from, Class<? extends Activity> to) {
        from.startActivity(new Intent(from, to));
    }

    public static void jumpToSelectPhoto(Activity from, int requestCode) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        from.startActivityForResult(intent, requestCode);

    }
    public static void jumpToSupplyDetailsActivity(Activity from, String sMessageId) {
        from.startActivity(new Intent(from, SupplyDetailsActivity.class).putExtra(SupplyDetailsActivity.KEY_SUPPLY_ID, sMessageId));
    }
    /**
     * Uri.parse does not check addr. An address without a scheme parses to a relative Uri that a
     * browser may not claim, and then startActivity throws ActivityNotFoundException.
     */
    public static void jumpToBrowser(Activity from, String addr) {

        Intent it = new  Intent(Intent.ACTION_VIEW, Uri.parse(addr));
        from.startActivity(it);

    }
    public static void jumpToCompanyDetailsActivity(Activity from, String accountId) {
        from.startActivity(new Intent(from, CompanyDetailsActivity.class)
                .putExtra(CompanyDetailsActivity.KEY_COMPANY_ID, accountId));
    }

    public static void jumpToCompanyProductListActivity(Activity from, String accountId) {
        from.startActivity(new Intent(from, CompanyProductListActivity.class)
                .putExtra(CompanyProductListActivity.KEY_ACCOUNT_ID, accountId));
    }

    public static void jumpToLoginActivity(Activity from) {
        from.startActivity(new Intent(from, LoginActivity.class));
    }

    /**
     * setFlags replaces any other flags with FLAG_ACTIVITY_CLEAR_TOP alone. If a MainActivity
     * already sits in the task, every activity above it is finished instead of a second copy being
     * stacked. Without SINGLE_TOP, that existing instance is itself recreated.
     */
    public static void jumpToMainActivity(Activity from) {
        from.startActivity(new Intent(from, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * The id goes under NewsDetailsActivity.KEY_NEWS_ID, not a key of NewsCommentActivity's own.
     * The comment and details screens therefore share one key, and changing that constant affects
     * both.
     */
    public static void jumpToNewsCommentActivity(Activity from, String newsId) {
        from.startActivity(new Intent(from, NewsCommentActivity.class).putExtra(NewsDetailsActivity.KEY_NEWS_ID, newsId));
    }

    public static void jumpToNewsDetailsActivity(Activity from, String newsId) {
        from.startActivity(new Intent(from, NewsDetailsActivity.class)
                .putExtra(NewsDetailsActivity.KEY_NEWS_ID, newsId));
    }

    /**
     * Both category levels travel as object extras. Which putExtra overload is used, and so
     * whether they are parceled or serialized, follows from what ProductCategoryL1 and
     * ProductCategoryL2 implement.
     */
    public static void jumpToProductCategoryBreadCrumbsActivity(Activity from,
                                                                ProductCategoryL1 pc1,
                                                                ProductCategoryL2 pc2) {

        from.startActivity(new Intent(from, ProductCategoryBreadCrumbsActivity.class)
                .putExtra(ProductCategoryBreadCrumbsActivity.KEY_PRODUCT_PC1, pc1)
                .putExtra(ProductCategoryBreadCrumbsActivity.KEY_PRODUCT_PC2, pc2));
    }

    /**
     * This uses the product details key, in the same way the news comment jump uses the news
     * details key.
     */
    public static void jumpToProductCommentActivity(Activity from, String productId) {
        from.startActivity(new Intent(from, ProductCommentActivity.class)
                .putExtra(ProductDetailsActivity.KEY_PRODUCT_ID, productId));
    }

    public static void jumpToProductDetailsActivity(Activity from, String productId) {
        from.startActivity(new Intent(from, ProductDetailsActivity.class)
                .putExtra(ProductDetailsActivity.KEY_PRODUCT_ID, productId));
    }

    public static void jumpToRegisterActivity(Activity from) {
        from.startActivity(new Intent(from, RegisterActivity.class));
    }


    /**
     * The whole Weibo object is sent rather than an id, under the details screen's KEY_WEIBO.
     */
    public static void jumpToWeiboCommentActivity(Activity from, Weibo weibo) {
        from.startActivity(new Intent(from, WeiboCommentActivity.class).putExtra(WeiboDetailsActivity.KEY_WEIBO, weibo));
    }

    public static void jumpToWeiboDetailsActivity(Activity from, Weibo weibo) {
        from.startActivity(new Intent(from, WeiboDetailsActivity.class).putExtra(WeiboDetailsActivity.KEY_WEIBO, weibo));
    }
    public static void jumpToAccountInfoActivity(Activity from){
        // It has the same CLEAR_TOP behaviour as jumpToMainActivity, returning to an
        // AccountInfoActivity already in the task instead of adding another.
        from.startActivity(new Intent(from,AccountInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    public static void jumpToCodeScanActivity(Activity from){
        from.startActivity(new Intent(from, CaptureActivity.class));
    }
    public static void jumpToScanResultActivity(Activity from,String result){
        from.startActivity(new Intent(from,ScanResultActivity.class).putExtra(ScanResultActivity.KEY_RESULT,result));
    }
    /**
     * Supply comments receive the id under SupplyDetailsActivity.KEY_SUPPLY_ID.
     */
    public static void jumpToSupplyCommentActivity(Activity from,String sMessageId){
        from.startActivity(new Intent(from,SupplyCommentActivity.class).putExtra(SupplyDetailsActivity.KEY_SUPPLY_ID,sMessageId));
    }
    public static void jumpToWeiboSrcActivity(Activity from,String weiboUrl){
        // Unlike jumpToBrowser, this passes the URL string to a screen inside the app rather than
        // to another app.
        from.startActivity(new Intent(from,WeiboSrcActivity.class).putExtra(WeiboSrcActivity.KEY_WEIBO_URL,weiboUrl));
    }
}
