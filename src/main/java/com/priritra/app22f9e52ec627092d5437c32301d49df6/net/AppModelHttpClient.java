/*
 * Turns each app operation into one asynchronous HTTP request. Every method builds a RequestParams
 * object by nesting parameter decorators around a fresh BaseParamBuilder, calls buildParam() once
 * on the outermost one, and hands the result, an interface name and the caller's handler to
 * BaseHttpClient. A new innermost builder is created per call, so no parameter state is shared
 * between requests. Nothing is returned; results arrive only through the AsyncHttpResponseHandler.
 * Every call is a POST except getAppCodeUrl, which issues a GET.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net;

import android.content.Context;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Constants;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.AccountIdParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.AppIndexParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.CodeAppParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.CompanyListParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.LoginParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyAddrParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyCompanyInfoParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyContactParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyEmailParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyMobileParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyPOCParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyPwdParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyTelParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ModifyTypeParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.NewsDetailsParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.NewsListParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.PageParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ProductCategoryParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ProductDetailsParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ProductListParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.ProductSearchParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.PublishCommentParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.PublishProductParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.PublishSupplyParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.RegisterParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.SupplyDetailsParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.SupplyListParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.UploadImageParamDecor;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor.WeiboCommentParamDecor;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.List;

/**
 * Holds only static methods and no fields, so each method stands alone and calls can be made in
 * any order.
 */
public final class AppModelHttpClient {

	/** 注册 */
	public static void register(Context context, String userName, String password, String confirmPassword, String type, String managePro,
			String legalPerson, String address, String POC, String tel, String mobile,
			AsyncHttpResponseHandler responseHandler) {
		// All ten form values go through one decorator, including the confirm password. This
		// method checks none of them, so any matching or emptiness checks must happen before the
		// call.
		BaseHttpClient.post(context, Constants.APP_REGISTER, new RegisterParamDecor(userName, password, confirmPassword, type, managePro,
				legalPerson, address, POC, tel, mobile, new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 取消所有的Http请求 */
	public static void cancelRequests(Context context) {
		// Delegates to the one shared client in BaseHttpClient, so it cancels requests for this
		// context whether they were started here or through BaseHttpClient directly.
		BaseHttpClient.cancelRequests(context);
	}

	/** 登陆 */
	public static void login(Context context, String loginId, String loginPwd,
			AsyncHttpResponseHandler responseHandler) {
		// Sends only the login decorator over the base builder. Nothing from the response is
		// stored here.
		BaseHttpClient.post(context, Constants.APP_ACCOUNT_LOGIN, new LoginParamDecor(loginId, loginPwd,
				new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 通过关键字获取产品列表 */
	public static void getProductsByKeyWord(Context context, String keyWord, int page,
			AsyncHttpResponseHandler responseHandler) {
		// Paged lists share one shape: PageParamDecor is the outermost layer, wrapping the query
		// decorator, with the page as its second argument. For example, getProductsByKeyWord(ctx,
		// "pump", 2, h) builds PageParamDecor(ProductSearchParamDecor("pump", base), 2).
		BaseHttpClient.post(context, Constants.APP_PRODUCT_SEARCH, new PageParamDecor(
				new ProductSearchParamDecor(keyWord, new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 获取产品系列列表 */
	public static void getProductCategoryList(Context context, String typeParentId, AsyncHttpResponseHandler responseHandler) {
		// The four category lookups differ only in the interface constant. Each sends the same
		// ProductCategoryParamDecor with the parent type id, so the level is chosen by which
		// method is called, not by a parameter.
		BaseHttpClient.post(context, Constants.APP_PRODUCT_CATEGORY, new ProductCategoryParamDecor(typeParentId, new BaseParamBuilder()).buildParam(),
				responseHandler);
	}
	
	/** 获取第3级产品系列列表 */
	public static void getProductCategoryL3List(Context context, String typeParentId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_PRODUCT_CATEGORY_L3, new ProductCategoryParamDecor(typeParentId, new BaseParamBuilder()).buildParam(),
				responseHandler);
	}
	
	/** 获取第4级产品系列列表 */
	public static void getProductCategoryL4List(Context context, String typeParentId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_PRODUCT_CATEGORY_L4, new ProductCategoryParamDecor(typeParentId, new BaseParamBuilder()).buildParam(),
				responseHandler);
	}
	
	/** 获取第5级产品系列列表 */
	public static void getProductCategoryL5List(Context context, String typeParentId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_PRODUCT_CATEGORY_L5, new ProductCategoryParamDecor(typeParentId, new BaseParamBuilder()).buildParam(),
				responseHandler);
	}

	/** 获取产品列表 */
	public static void getProductList(Context context, String typeId, String level, int page,
			AsyncHttpResponseHandler responseHandler) {
		// Unlike the category methods, the product list takes the level as a String argument. It
		// is passed into ProductListParamDecor with the type id, inside the page layer.
		BaseHttpClient.post(context, Constants.APP_PRODUCT_LIST, new PageParamDecor(new ProductListParamDecor(typeId, level,
				new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 获取产品类型列表 */
	public static void getProductTypes(Context context, AsyncHttpResponseHandler responseHandler) {
		// The type lists for products, companies and news, and the user-info call, send only what
		// BaseParamBuilder builds on its own, with no decorator.
		BaseHttpClient.post(context, Constants.APP_PRODUCT_TYPE, new BaseParamBuilder().buildParam(), responseHandler);
	}

	/** 获取产品详情 */
	public static void getProductDetails(Context context, String productId,
			AsyncHttpResponseHandler responseHandler) {
		// ProductDetailsParamDecor carries the product id. The comment list and comment publishing
		// below reuse it for that same id.
		BaseHttpClient.post(context, Constants.APP_PRODUCT_DETAILS, new ProductDetailsParamDecor(productId,
				new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 获取产品评论列表 */
	public static void getProductCommentList(Context context, String productId, int page,
			AsyncHttpResponseHandler responseHandler) {
		// Uses the same id decorator as getProductDetails, wrapped by the page layer, so only the
		// interface and the added page differ.
		BaseHttpClient.post(context, Constants.APP_PRODUCT_COMMENT_LIST, new PageParamDecor(
				new ProductDetailsParamDecor(productId, new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 发表产品评论 */
	public static void publishProductComment(Context context, String productId, String comment, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		// Publishing a comment stacks three layers: PublishCommentParamDecor (comment text and
		// account id) outermost, the product id decorator beneath it, then the base builder. The
		// supply, news and weibo comment methods follow this exact shape with their own id
		// decorator.
		BaseHttpClient.post(context, Constants.APP_PUBLISH_PRODUCT_COMMENT, new PublishCommentParamDecor(
				comment, accountId, new ProductDetailsParamDecor(productId, new BaseParamBuilder())).buildParam(),
				responseHandler);
	}

	/** 获取企业列表 */
	public static void getCompanyList(Context context, String cTypeId, int page,
			AsyncHttpResponseHandler responseHandler) {
		// Company lists are filtered by cTypeId and paged in the usual outer PageParamDecor.
		BaseHttpClient.post(context, Constants.APP_COMPANY_LIST, new PageParamDecor(new CompanyListParamDecor(
				cTypeId, new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 获取企业类型列表 */
	public static void getCompanyTypes(Context context, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_COMPANY_TYPE, new BaseParamBuilder().buildParam(), responseHandler);
	}

	/** 获取企业详情 */
	public static void getCompanyDetails(Context context, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		// Company details are looked up by account id through AccountIdParamDecor, not by a
		// separate company id.
		BaseHttpClient.post(context, Constants.APP_COMPANY_DETAILS, new AccountIdParamDecor(accountId,
				new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 获取用户发表的产品列表 */
	public static void getAccountProductList(Context context, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		// Uses the same account id decorator as getCompanyDetails. This list has no page argument,
		// since no PageParamDecor is added.
		BaseHttpClient.post(context, Constants.APP_COMPANY_PRODUCT_LIST, new AccountIdParamDecor(accountId,
				new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 发表供需信息 */
	public static void publishSupply(Context context, String type, String title, String content, String image,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		// The image is passed as a String here, while uploading file data goes through
		// uploadImage, which takes a File. Layers from outside in are the supply fields, the
		// account id, then the base builder.
		BaseHttpClient.post(context, Constants.APP_PUBLISH_SUPPLY, new PublishSupplyParamDecor(
				type, title, content, image, new AccountIdParamDecor(accountId, new BaseParamBuilder()))
				.buildParam(), responseHandler);
	}

	/** 上传图片 
	 * @param interfaceName 最终的接口名称
	 */
	public static void uploadImage(Context context, String interfaceName, String accountId, File file,
			AsyncHttpResponseHandler responseHandler) {
		// Unlike the other methods, the interface name comes from the caller instead of a
		// Constants entry. This lets the same file-and-account parameter chain be posted to
		// different upload interfaces.
		BaseHttpClient.post(context, interfaceName, new UploadImageParamDecor(file, new AccountIdParamDecor(
				accountId, new BaseParamBuilder())).buildParam(), responseHandler);
	}

	/** 发表产品信息 */
	public static void publishProduct(Context context, String productCategory, String productName,
			String productModel, String brand, String manufacturer, String shoppingLocation, String purchaseCycle,
			String referencePrice, List<String> imageList, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		// The interface name here is a string literal rather than a Constants entry.
		// BaseHttpClient still prefixes it with Constants.BASE_URL. The image list goes to the
		// decorator as a List of Strings.
		BaseHttpClient.post(context, "AppAddAccountProductInteface", new PublishProductParamDecor(
				productCategory, productName, productModel, brand, manufacturer, shoppingLocation, purchaseCycle,
				referencePrice, imageList, new AccountIdParamDecor(accountId, new BaseParamBuilder()))
				.buildParam(), responseHandler);
	}

	/** 修改密码 */
	public static void modifyPassword(Context context, String oldPassword, String newPassword, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		// Both passwords are sent with the account id. This method does not compare them, so
		// whether the old one was correct shows only in the response.
		BaseHttpClient.post(context, Constants.APP_MODIFY_PASSWORD, new ModifyPwdParamDecor(oldPassword,
				newPassword, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(),
				responseHandler);
	}

	/** 获取供需信息列表 */
	public static void getSupplyList(Context context, String sMessageType, int page,
			AsyncHttpResponseHandler responseHandler) {
		// The supply list is filtered by message type and paged in the same outer PageParamDecor
		// shape as the other lists.
		BaseHttpClient.post(context, Constants.APP_SUPPLY_LIST, new PageParamDecor(
				new SupplyListParamDecor(sMessageType, new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 获取供需信息详情 */
	public static void getSupplyDetails(Context context, String sMessageId,
			AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_SUPPLY_DETAILS, new SupplyDetailsParamDecor(sMessageId,
				new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 获取供需信息评论列表 */
	public static void getSupplyCommentList(Context context, String sMessageId, int page,
			AsyncHttpResponseHandler responseHandler) {
		// The supply id is passed through the supply-details decorator, the same one
		// getSupplyDetails uses for its id.
		BaseHttpClient.post(context, Constants.APP_SUPPLY_COMMENT_LIST, new PageParamDecor(
				new SupplyDetailsParamDecor(sMessageId, new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 发表供需信息评论 */
	public static void publishSupplyComment(Context context, String sMessageId, String comment, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		// Uses the same three-layer comment shape as publishProductComment, with the supply id
		// decorator in the middle.
		BaseHttpClient.post(context, Constants.APP_PUBLISH_SUPPLY_COMMENT, new PublishCommentParamDecor(
				comment, accountId, new SupplyDetailsParamDecor(sMessageId, new BaseParamBuilder())).buildParam(),
				responseHandler);
	}

	/** 供需信息举报 */
	public static void report(Context context, String articleId, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		// The report reuses SupplyDetailsParamDecor for articleId. Here it wraps
		// AccountIdParamDecor directly instead of the base builder, so the layers from outside in
		// are article id, account id, then base.
		BaseHttpClient.post(context, Constants.APP_SELL_REPORT, new SupplyDetailsParamDecor(articleId,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);
	}

	/** 获取新闻类型列表 */
	public static void getNewsTypes(Context context, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_NEWS_TYPE, new BaseParamBuilder().buildParam(), responseHandler);
	}

	/** 获取新闻列表 */
	public static void getNewsList(Context context, String newsType, int page,
			AsyncHttpResponseHandler responseHandler) {
		// The news list is filtered by news type inside the page layer.
		BaseHttpClient.post(context, Constants.APP_NEWS_TYPE_LIST, new PageParamDecor(new NewsListParamDecor(
				newsType, new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 获取新闻详情 */
	public static void getNewsDetails(Context context, String articleId,
			AsyncHttpResponseHandler responseHandler) {
		// NewsDetailsParamDecor carries articleId and is reused by the news comment list and by
		// comment publishing.
		BaseHttpClient.post(context, Constants.APP_NEWS_DETAILS, new NewsDetailsParamDecor(articleId,
				new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 获取新闻评论列表 */
	public static void getNewsCommentList(Context context, String articleId, int page,
			AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_NEWS_COMMENT_LIST, new PageParamDecor(
				new NewsDetailsParamDecor(articleId, new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 发表新闻评论 */
	public static void publishNewsComment(Context context, String articleId, String comment, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_PUBLISH_NEWS_COMMENT, new PublishCommentParamDecor(
				comment, accountId, new NewsDetailsParamDecor(articleId, new BaseParamBuilder())).buildParam(),
				responseHandler);
	}

	/** 获取微博列表 */
	public static void getWeiboList(Context context, int page, AsyncHttpResponseHandler responseHandler) {
		// The weibo list has no filter decorator, so only the page layer wraps the base builder.
		// The result is kept in a local so one more field can be added before posting.
		final RequestParams param = new PageParamDecor(new BaseParamBuilder(), page).buildParam();
		// This put must come after buildParam, because it adds to the finished RequestParams
		// object rather than to the decorator chain. Both the key and the value are plain strings.
		param.put("NeedTimestamp", "true"); // 要求服务器返回时间戳
		BaseHttpClient.post(context, Constants.APP_WEIBO_LIST, param, responseHandler);
	}

	/** 获取微博评论列表 */
	public static void getWeiboCommentList(Context context, String articleId, int page,
			AsyncHttpResponseHandler responseHandler) {
		// WeiboCommentParamDecor carries the weibo's articleId for both the comment list and
		// comment publishing.
		BaseHttpClient.post(context, Constants.APP_WEIBO_COMMENT_LIST, new PageParamDecor(
				new WeiboCommentParamDecor(articleId, new BaseParamBuilder()), page).buildParam(), responseHandler);
	}

	/** 发表微博评论 */
	public static void publishWeiboComment(Context context, String articleId, String comment, String accountId,
			AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_PUBLISH_WEIBO_COMMENT, new PublishCommentParamDecor(
				comment, accountId, new WeiboCommentParamDecor(articleId, new BaseParamBuilder())).buildParam(),
				responseHandler);
	}

	/** 获取App个人信息 */
	public static void getAppUserInfo(Context context, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_USER_INFO, new BaseParamBuilder().buildParam(), responseHandler);
	}

	/** 获取App首页信息 */
	public static void getAppIndex(Context context, String newsTimestamp, String weiboTimestamp, AsyncHttpResponseHandler responseHandler) {
		// Both timestamps are passed straight to AppIndexParamDecor.
		BaseHttpClient.post(context, Constants.APP_INDEX, new AppIndexParamDecor(newsTimestamp, weiboTimestamp,
				new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 获取App二维码 */
	public static void getAppCodeUrl(Context context, AsyncHttpResponseHandler responseHandler) {
		// The only GET in this class. CodeAppParamDecor takes no value of its own and only wraps
		// the base builder.
		BaseHttpClient.get(context, Constants.APP_USER_2WM, new CodeAppParamDecor(
				new BaseParamBuilder()).buildParam(), responseHandler);
	}

	/** 修改电子邮箱 */
	public static void modifyEmail(Context context, String newValue,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		// All eight modify methods post to the same APP_MODIFY_ACCOUNT interface over the same
		// account id layer. Only the outer decorator decides which account field changes; here it
		// is the email.
		BaseHttpClient.post(context, Constants.APP_MODIFY_ACCOUNT, new ModifyEmailParamDecor(newValue,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);

	}
	
	/** 修改企业类型 */
	public static void modifyType(Context context, String newValue,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_MODIFY_ACCOUNT, new ModifyTypeParamDecor(newValue,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);

	}
	
	/** 修改公司地址 */
	public static void modifyAddr(Context context, String newValue,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_MODIFY_ACCOUNT, new ModifyAddrParamDecor(newValue,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);

	}
	
	/** 修改联系人 */
	public static void modifyContact(Context context, String newValue,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_MODIFY_ACCOUNT, new ModifyContactParamDecor(newValue,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);

	}
	
	/** 修改公司简介 */
	public static void modifyCompanyInfo(Context context, String newValue,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_MODIFY_ACCOUNT, new ModifyCompanyInfoParamDecor(newValue,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);

	}
	
	/** 修改法人代表 */
	public static void modifyPOC(Context context, String newValue,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_MODIFY_ACCOUNT, new ModifyPOCParamDecor(newValue,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);

	}
	
	/** 修改联系电话 */
	public static void modifyTel(Context context, String newValue,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		BaseHttpClient.post(context, Constants.APP_MODIFY_ACCOUNT, new ModifyTelParamDecor(newValue,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);

	}
	
	/** 修改手机号码 */
	public static void modifyMobile(Context context, String newValue,
			String accountId, AsyncHttpResponseHandler responseHandler) {
		// This is the last of the account-field setters. Another field would follow the same
		// pattern: a new decorator over AccountIdParamDecor, posted to APP_MODIFY_ACCOUNT.
		BaseHttpClient.post(context, Constants.APP_MODIFY_ACCOUNT, new ModifyMobileParamDecor(newValue,
				new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), responseHandler);

	}
}
