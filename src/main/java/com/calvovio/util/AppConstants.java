package com.calvovio.util;

/**
 * The app's constants: its own URLs and storage folders. The back end's URLs are
 * {@link com.calvovio.util.api.ApiUrls}; {@link ApiUrls} here adds the two that this class names
 * for other requests.
 */
public class AppConstants {

	public static class ApiUrls extends com.calvovio.util.api.ApiUrls {
		/** The atlases of the users that the signed-in user follows, page by page. */
		public static String getAttentionUrl() { return url("atlas/attention?page=%s"); }

		/** Atlases found by a keyword, page by page. */
		public static String getUserListUrl() { return url("atlas/search?keyword=%s&page=%s"); }
	}

	public static class ApiConfig {
		/** The signed-in user's web page: token and user id. */
		public static String getWebUrl() { return ApiUrls.url("web/home?token=%s&uid=%s"); }
	}

	/** Folders under external storage. */
	public static class Dirs {
		public static final String PRIMARY = "/calvovio";
		public static final String PIC = PRIMARY + "/pic";
		public static final String THUMB = PRIMARY + "/thumb";
		public static final String LIVE = PRIMARY + "/live";
		public static final String SPLASH = PRIMARY + "/splash";
		public static final String COVER = PRIMARY + "/cover";
		public static final String CACHE = PRIMARY + "/cache";
	}

	/** Third-party login: uid and type. */
	public static String getLoginUrl() { return ApiUrls.getThirdPartyLoginUrl(); }

	/** Counts a share of an atlas. */
	public static String getAtlasUrl() { return ApiUrls.getShareUrl(); }

	/** A shared image's web page, before the image id. */
	public static String getShareUrlPrefix() { return ApiUrls.url("web/image?id="); }

	/** Where Weibo's authorization returns. */
	public static String getRedirectUrl() { return ApiUrls.url("oauth/callback"); }
}
