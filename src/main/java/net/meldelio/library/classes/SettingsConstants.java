/*
 * Names settings keys as string constants. Several keys are declared per statement, and the
 * identifiers do not always match their values, for example SHOW_CODE holds "ShowCode" and
 * PDFVIEWING holds "PDFViewing".
 */
package net.meldelio.library.classes;

public class SettingsConstants {
	/**
	 * Code that looks values up by these constants depends on the string value, not the
	 * identifier. Renaming an identifier leaves lookups unchanged, while editing a value changes
	 * which key is read.
	 */
	public static final String UsesInAppBilling = "UsesInAppBilling",
			UsesPushNotifications = "UsesPushNotifications",
			PushServerUrl = "PushServerUrl", ShowSplash = "ShowSplash",
			PAI = "PAI", AdCode = "AdCode", StoreUrl = "StoreUrl",
			SHOW_CODE = "ShowCode", USE_INFO_BUTTON = "UseInfoButton",
			StoreDetailsFile = "StoreDetailsFile",
			PDFVIEWING = "PDFViewing",
			PDFSharing = "PDFSharing",
			ShowSingleStoreAd = "ShowSingleStoreAd",
			StoreSwitchUrl = "StoreSwitchUrl",
			ShowRestorePurchase = "ShowRestorePurchase",
			ShowNotes = "ShowNotes",
			DetailEmailSharing = "DetailEmailSharing",
			EmailSharingSubject = "EmailSharingSubject",
			EmailSharingBody = "EmailSharingBody",
			USES_DARK_STORE_VIEW = "UsesDarkStoreView",
			SingleStoreView = "SingleStoreView",
			StatisticsAppKey = "StatisticsAppKey",
			StatisticsHost = "StatisticsHost",
			EnableStatistics = "EnableStatistics",
			ShowDeviceIdMenu = "ShowDeviceIdMenu",
			UseComplexDownload = "UseComplexDownload",
			UsesSimpleDownloadDialog = "UsesSimpleDownloadDialog",
			StoreEditionsFile = "StoreEditionsFile", InAppItemType = "InAppItemType";
	/**
	 * These two keys cover search features, and each value matches its identifier exactly.
	 */
	public static final String HasFullTextSearch = "HasFullTextSearch",
	HasIndexSearch = "HasIndexSearch";	
	public static final String SimpleStore = "SimpleStore";
	/**
	 * These two keys cover the analytics switch and its tracking ID, and each value matches its
	 * identifier.
	 */
	public static final String EnableGoogleAnalytics = "EnableGoogleAnalytics",GoogleAnalyticsTrackingID = "GoogleAnalyticsTrackingID";

}
