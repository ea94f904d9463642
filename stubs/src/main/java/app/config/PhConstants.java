// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): its configuration parameters (the code names them app.config.PhConstants), which cannot be had here. Only the members the app calls.
package app.config;

public final class PhConstants {
    /** A configuration parameter: its value is stored as text under key. */
    public static final class Param<T> {
        public final String key;

        public Param(String key) {
            this.key = key;
        }
    }

    public enum RateDialogType {
        THUMBSUP, STARS
    }

    public enum CappingType {
        SESSION, GLOBAL
    }

    public static final Param<String> MAIN_SKU = new Param<>("main_sku");
    public static final Param<String> ONE_TIME_SKU = new Param<>("onetime_offer");
    public static final Param<String> ONE_TIME_STRIKETHROUGH_SKU = new Param<>("onetime_offer_strikethrough");
    public static final Param<String> RATE_DIALOG_TYPE = new Param<>("rate_us_type");
    public static final Param<String> RATE_DIALOG_MODE = new Param<>("rate_us_mode");
    public static final Param<String> RATE_THRESHOLD = new Param<>("rateus_session_start");
    public static final Param<String> SUPPORT_EMAIL = new Param<>("support_email");
    public static final Param<String> SUPPORT_EMAIL_VIP = new Param<>("support_vip_email");
    public static final Param<String> BANNER_AD = new Param<>("ad_unit_admob_banner");
    public static final Param<String> INTERSTITIAL_AD = new Param<>("ad_unit_admob_interstitial");
    public static final Param<String> NATIVE_AD = new Param<>("ad_unit_admob_native");
    public static final Param<String> REWARDED_AD = new Param<>("ad_unit_admob_rewarded");
    public static final Param<String> EXIT_BANNER_AD = new Param<>("ad_unit_admob_banner_exit");
    public static final Param<String> EXIT_NATIVE_AD = new Param<>("ad_unit_admob_native_exit");
    public static final Param<String> ADS_PROVIDER = new Param<>("ads_provider");
    public static final Param<String> APPLOVIN_MREC_ID = new Param<>("ad_unit_applovin_mrec");
    public static final Param<String> IN_APP_REVIEW_ENABLED = new Param<>("in_app_review_enabled");
    public static final Param<String> TERMS_URL = new Param<>("terms_url");
    public static final Param<String> PRIVACY_URL = new Param<>("privacy_url");
    public static final Param<Boolean> DEFAULT_FLAG = new Param<>("default_flag");
    public static final Param<Long> ONBOARDING_CAPPING_TIMEOUT = new Param<>("onboarding_capping_timeout");
    public static final Param<CappingType> ONBOARDING_CAPPING_TYPE = new Param<>("onboarding_capping_type");
    public static final Param<Long> PRODUCTS_CAPPING_TIMEOUT = new Param<>("products_capping_timeout");
    public static final Param<CappingType> PRODUCTS_CAPPING_TYPE = new Param<>("products_capping_type");
}
