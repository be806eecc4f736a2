/*
 * Every endpoint is the base URL plus a path, joined in url, so one property moves the whole app
 * to another server. The methods call url on each use and so see a property set after the class
 * has loaded, while SPLASH_LIST is built once, when the class loads, and keeps the base it saw
 * then. A template with several %s takes its arguments in the order they appear in that path, and
 * String.format throws MissingFormatArgumentException when there are fewer arguments than %s.
 */
package com.calvovio.util.api;

/**
 * The back end's URLs, on one base URL that the system property "calvovio.api" sets
 * (default http://localhost:8080/). Names that stand for the same request give the same URL;
 * a "%s" is filled by the caller's String.format.
 */
public class ApiUrls {

	/**
	 * Read with System.getProperty, so a -D option on the command line or System.setProperty can
	 * set it, as long as this happens before the URLs are built.
	 */
	public static final String BASE_PROPERTY = "calvovio.api";

	public static final String SPLASH_LIST = url("splash/list?package=%s");

	public static String url(String path) {
		String base = System.getProperty(BASE_PROPERTY, "http://localhost:8080/");
		return (base.endsWith("/") ? base : base + "/") + path;
	}

	// users
	public static String getLoginUrl() { return url("user/login"); }
	public static String loginUrl() { return getLoginUrl(); }
	public static String getThirdPartyLoginUrl() { return url("user/login/third"); }
	public static String thirdPartyLoginUrl() { return getThirdPartyLoginUrl(); }
	public static String getRegisterUrl() { return url("user/register"); }
	public static String getUserInfoUrl() { return url("user/info"); }
	public static String getUpdateNicknameUrl() { return url("user/update/nickname"); }
	public static String getUpdateSexUrl() { return url("user/update/sex"); }
	public static String getUpdateSignatureUrl() { return url("user/update/signature"); }
	public static String getUploadHeadUrl() { return url("user/update/avatar"); }
	/**
	 * Takes the uid first and the page second: String.format(getUserPageUrl(), 7, 2) ends in
	 * user/page?uid=7&page=2.
	 */
	public static String getUserPageUrl() { return url("user/page?uid=%s&page=%s"); }
	public static String userUploadUrl() { return url("user/uploads?uid=%s&page=%s"); }
	public static String userFavUrl() { return url("user/favs?uid=%s&page=%s"); }
	public static String userCollectUrl() { return url("user/collects?uid=%s&page=%s"); }
	public static String getUserUploadUrl() { return userUploadUrl(); }
	public static String getUserFavUrl() { return userFavUrl(); }
	public static String getUserCollectUrl() { return userCollectUrl(); }
	public static String getFollowUrl() { return url("user/follow"); }
	public static String addAttentionUrl() { return getFollowUrl(); }
	public static String getAttentionUrl() { return getFollowUrl(); }
	public static String getUnfollowUrl() { return url("user/unfollow"); }
	public static String cancelAttentionUrl() { return getUnfollowUrl(); }
	public static String getCancelAttentionUrl() { return getUnfollowUrl(); }
	public static String getFansListUrl() { return url("user/fans?uid=%s&page=%s"); }
	public static String getFollowingUrl() { return url("user/following?uid=%s&page=%s"); }
	/**
	 * Takes an atlas id and then a page, not a uid, and its path is under atlas/, even though it
	 * sits among the user URLs.
	 */
	public static String getFavoriteUsersUrl() { return url("atlas/praisers?id=%s&page=%s"); }
	public static String getUserListUrl() { return url("user/recommend?page=%s&size=%s"); }
	public static String recommendUsersUrl() { return getUserListUrl(); }
	/**
	 * Values go into the query exactly as given, because nothing here URL-encodes them; a keyword
	 * that holds spaces or & has to be encoded before format.
	 */
	public static String getUserSearchUrl() { return url("user/search?keyword=%s&page=%s&size=%s"); }
	public static String searchUsersUrl() { return getUserSearchUrl(); }
	public static String getVipApplyUrl() { return url("user/vip"); }

	// atlases
	public static String homePageUrl() { return url("atlas/list"); }
	public static String imageDetailListUrl() { return homePageUrl(); }
	/**
	 * labelPageUrlFormat and tagUrl share atlas/list but use opposite orders: labelPageUrlFormat
	 * takes the page then the label, and tagUrl takes the label then the page. So
	 * format(labelPageUrlFormat(), 2, "x") and format(tagUrl(), "x", 2) give the same two values.
	 */
	public static String labelPageUrlFormat() { return url("atlas/list?page=%s&label=%s"); }
	public static String tagUrl() { return url("atlas/list?label=%s&page=%s"); }
	public static String homeShowListFormat() { return url("atlas/show?page=%s&type=%s"); }
	/**
	 * Plain atlas/detail with no query; atlasDetailUrl is the same path with the id as its only
	 * %s.
	 */
	public static String getAtlasByIdUrl() { return url("atlas/detail"); }
	public static String getDetailUrl() { return getAtlasByIdUrl(); }
	public static String atlasDetailUrl() { return url("atlas/detail?id=%s"); }
	public static String getAtlasImagesUrl() { return url("atlas/images?id=%s"); }
	public static String commodityAttributesUrl() { return url("commodity/attributes?id=%s"); }
	public static String getUploadZipUrl() { return url("atlas/upload"); }
	public static String getShareUrl() { return url("atlas/share"); }
	public static String getPraiseUrl() { return url("atlas/praise"); }
	public static String praiseUrl() { return getPraiseUrl(); }
	public static String like() { return getPraiseUrl(); }
	public static String getCancelPraiseUrl() { return url("atlas/praise/cancel"); }
	public static String cancelPraiseUrl() { return getCancelPraiseUrl(); }
	public static String unlike() { return getCancelPraiseUrl(); }
	public static String collectUrl() { return url("atlas/collect"); }
	public static String collect() { return collectUrl(); }
	public static String uncollectUrl() { return url("atlas/collect/cancel"); }
	public static String uncollect() { return uncollectUrl(); }
	public static String commentsUrl() { return url("comment/list"); }
	/**
	 * Same path as commentsUrl, but it fills id, page and size in that order.
	 */
	public static String commentListUrl() { return url("comment/list?id=%s&page=%s&size=%s"); }
	public static String addCommentUrl() { return url("comment/add"); }

	// labels, banners, messages
	public static String bannerListUrl() { return url("banner/list"); }
	public static String categoriesUrl() { return url("label/kinds?page=%s&size=%s"); }
	public static String labelsUrl() { return url("label/list?page=%s&type=%s"); }
	public static String searchUrl() { return url("label/search?keyword=%s&page=%s&type=%s"); }
	/**
	 * Shares label/list with labelsUrl, which takes only page and type; this one adds size between
	 * them, so its three arguments have to be page, size and type.
	 */
	public static String getLabelListUrl() { return url("label/list?page=%s&size=%s&type=%s"); }
	public static String getLabelSearchUrl() { return url("label/search?keyword=%s&page=%s&size=%s&type=%s"); }
	public static String getLabsUrl() { return url("label/all"); }
	public static String myMessageUrl() { return url("message/praise?page=%s"); }
	public static String friendDynamicUrl() { return url("message/friends?page=%s"); }

	// addresses and orders
	public static String getAddressListUrl() { return url("address/list"); }
	public static String getAddAddressUrl() { return url("address/add"); }
	public static String updateAddressUrl() { return url("address/update"); }
	public static String deleteAddressUrl() { return url("address/delete"); }
	public static String getDefaultAddressUrl() { return url("address/default"); }
	public static String setDefaultAddressUrl() { return url("address/default/set"); }
	public static String getSubmitOrderUrl() { return url("order/submit"); }
	public static String submitOrderUrl() { return getSubmitOrderUrl(); }
	public static String orderListUrl() { return url("order/list"); }
	public static String getOrderDetailUrl() { return url("order/detail"); }
	public static String orderDetailUrl() { return getOrderDetailUrl(); }
	/** The order confirmation screen loads the default address under this name. */
	public static String orderDetailsUrl() { return getDefaultAddressUrl(); }
	public static String getCancelOrderUrl() { return url("order/cancel"); }
	public static String getDeleteOrderUrl() { return url("order/delete"); }
	public static String getConfirmReceiptUrl() { return url("order/confirm"); }
}
