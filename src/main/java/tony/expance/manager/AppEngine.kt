/*
 * Sets up the whole app at process start. It forces light mode, then fills a premium-helper
 * builder with the main activity, paywall layouts, main SKU, rate-dialog settings, ad unit ids,
 * capping values and the terms and privacy links. The builder is checked rule by rule, and a
 * single helper instance is created under a lock. It then sets the XML stream factory system
 * properties, starts Picasso's provider, registers a process-lifecycle observer and schedules the
 * notification and recurring workers. The public inBackground flag is state shared with the
 * activities: it is raised here at start and on each process stop, and each activity clears it in
 * onStart to decide whether to show the passcode screen.
 */
package tony.expance.manager

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.config.PhConstants
import app.holder.ApplicationHolder
import app.rate.SupportEmails
import com.squareup.picasso.PicassoProvider
import tony.expance.manager.Utility.NotificationWorker
import tony.expance.manager.Utility.RecurringWorker
import com.zipoapps.ads.config.AdManagerConfiguration
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.d_2
import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker
import com.zipoapps.premiumhelper.ui.rate.f_2
import com.zipoapps.premiumhelper.ui.rate.g_2
import com.zipoapps.premiumhelper.ui.rate.h_2

class AppEngine : Application(), Configuration.Provider {
    @JvmField
    var inBackground: Boolean = false

    override fun onCreate() {
        super.onCreate()
        ApplicationHolder.application = this

        // The setter is called only when the mode differs, so the app always runs with
        // MODE_NIGHT_NO whatever the system theme is.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // Most settings go into the builder's string map, keyed by PhConstants keys. The same map
        // is read back later as params and configuredParams, so every value must be written before
        // the validation block below.
        val builder = PremiumHelperConfiguration.a_2(0)
        builder.i = BaseActivity::class.java
        val defaultSku = getString(R.string.sku_main)
        // The main SKU comes from resources. Validation throws if it ends up null or empty.
        builder.b[PhConstants.MAIN_SKU.key] = defaultSku
        // Each paywall screen gets one layout. Unless layoutsOptional is true, an empty array for
        // any of the three makes validation throw.
        builder.d = intArrayOf(R.layout.ph_start_like_pro_activity)
        builder.g = intArrayOf(R.layout.ph_relaunch_premium_activity)
        builder.h = intArrayOf(R.layout.ph_relaunch_onetime_activity)

        // Rate dialog configuration
        val rateBuilder = f_2()
        rateBuilder.a = PhConstants.RateDialogType.STARS
        // The mode starts as VALIDATE_INTENT and is replaced below only by a non-null mode read
        // back from rateBuilder.
        var rateMode = h_2.b_2.VALIDATE_INTENT
        rateBuilder.b = rateMode
        val styleBuilder = g_2.a_2()
        styleBuilder.a = R.color.rate_dialog_button
        rateBuilder.c = g_2(
            styleBuilder.a,
            styleBuilder.b,
            styleBuilder.c,
            styleBuilder.d,
            styleBuilder.e,
            styleBuilder.f
        )
        // A threshold of 3 is later written into the map as the string "3".
        rateBuilder.f = 3
        rateBuilder.d = getString(R.string.supportEmail)
        rateBuilder.e = getString(R.string.supportEmailAction)

        // The rate settings are read back with defaults: a null type would fall back to THUMBSUP.
        // Here the type is STARS, so rateType is STARS. Because STARS is not THUMBSUP, both
        // support emails must be non-blank or start-up throws.
        val configuredType = rateBuilder.a
        val rateType = configuredType ?: PhConstants.RateDialogType.THUMBSUP
        val configuredMode = rateBuilder.b
        if (configuredMode != null) {
            rateMode = configuredMode
        }
        // The style is assigned from the g_2 constructor just above, so this throw is reached only
        // if that assignment is removed.
        val rateStyle = rateBuilder.c ?: throw IllegalStateException("Rate dialog style is mandatory")
        // The check compares configuredType, not the defaulted rateType. A null type would
        // therefore still demand both emails, even though it falls back to THUMBSUP.
        val supportEmails = if (configuredType != PhConstants.RateDialogType.THUMBSUP) {
            val email = rateBuilder.d
            val vipEmail = rateBuilder.e
            if (email == null || email.isBlank() || vipEmail == null || vipEmail.isBlank()) {
                throw IllegalStateException("Support emails are mandatory when rate type is : " + rateType.name)
            }
            SupportEmails(email, vipEmail)
        } else {
            null
        }
        val rateThreshold = rateBuilder.f
        val rateSessionStart = rateBuilder.g
        val params = builder.b
        // The type and mode are stored by enum name, for example "STARS" and "VALIDATE_INTENT".
        params[PhConstants.RATE_DIALOG_TYPE.key] = rateType.name
        builder.m = rateStyle
        params[PhConstants.RATE_DIALOG_MODE.key] = rateMode.name
        if (supportEmails != null) {
            builder.a(PhConstants.SUPPORT_EMAIL, supportEmails.email)
            builder.a(PhConstants.SUPPORT_EMAIL_VIP, supportEmails.vipEmail)
        }
        // Only non-null values override the builder's session start and the stored threshold. When
        // a value is null, whatever the builder already holds is kept.
        if (rateSessionStart != null) {
            builder.c = rateSessionStart.toInt()
        }
        if (rateThreshold != null) {
            params[PhConstants.RATE_THRESHOLD.key] = rateThreshold.toInt().toString()
        }

        // Every ad unit id is read from a string resource.
        val adsConfiguration = AdManagerConfiguration.Builder()
            .bannerAd(getString(R.string.banner))
            .interstitialAd(getString(R.string.interstitial))
            .rewardedAd(getString(R.string.reward))
            .nativeAd(getString(R.string.native_ad))
            .exitBannerAd(getString(R.string.exit_banner))
            .exitNativeAd(getString(R.string.exit_native))
            .build()
        // Null ids become empty strings, so no null value is put in the map. Validation later
        // accepts the map as long as the banner or the interstitial id is non-empty.
        params[PhConstants.BANNER_AD.key] = adsConfiguration.banner ?: ""
        params[PhConstants.INTERSTITIAL_AD.key] = adsConfiguration.interstitial
        params[PhConstants.NATIVE_AD.key] = adsConfiguration.native ?: ""
        params[PhConstants.REWARDED_AD.key] = adsConfiguration.rewarded ?: ""
        params[PhConstants.EXIT_BANNER_AD.key] = adsConfiguration.exit_banner ?: ""
        params[PhConstants.EXIT_NATIVE_AD.key] = adsConfiguration.exit_native ?: ""
        // Test advertising ids, when present, go into the builder's bundle under
        // "test_advertising_ids" rather than into the string map.
        val testAdvertisingIds = adsConfiguration.testAdvertisingIds
        if (testAdvertisingIds != null) {
            builder.n.putStringArray("test_advertising_ids", testAdvertisingIds.toTypedArray())
        }

        builder.a(PhConstants.DEFAULT_FLAG, true)
        // Onboarding capping uses 30 and product capping uses 120. Both use the SESSION capping
        // type.
        val cappingType = PhConstants.CappingType.SESSION
        builder.a(PhConstants.ONBOARDING_CAPPING_TIMEOUT, 30L)
        builder.a(PhConstants.ONBOARDING_CAPPING_TYPE, cappingType)
        // In-app review is disabled and stored as the string "false".
        builder.b[PhConstants.IN_APP_REVIEW_ENABLED.key] = false.toString()
        builder.k = false
        builder.a(PhConstants.PRODUCTS_CAPPING_TIMEOUT, 120L)
        builder.a(PhConstants.PRODUCTS_CAPPING_TYPE, cappingType)
        builder.b[PhConstants.TERMS_URL.key] = getString(R.string.terms)
        builder.b[PhConstants.PRIVACY_URL.key] = getString(R.string.privacy)

        // Validate the configuration before building it
        if (builder.i == null) {
            throw IllegalArgumentException("PremiumHelper: Please configure mainActivityClass.")
        }
        // When layoutsOptional is true, every layout check below is skipped.
        val layoutsOptional = builder.l
        if (!layoutsOptional && builder.d.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for StartLikePro activity.")
        }
        if (!layoutsOptional && builder.g.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchPremium activity.")
        }
        if (!layoutsOptional && builder.h.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchOneTime activity.")
        }
        val configuredParams = builder.b
        if (configuredParams[PhConstants.MAIN_SKU.key].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure default name for main offer SKU.")
        }
        val oneTimeSku = configuredParams[PhConstants.ONE_TIME_SKU.key]
        val strikethroughSku = configuredParams[PhConstants.ONE_TIME_STRIKETHROUGH_SKU.key]
        // A one-time SKU key that is present but empty is rejected, and so is an empty
        // strikethrough key. A non-empty one-time SKU also requires a non-empty strikethrough SKU;
        // for example, ONE_TIME set and the strikethrough key missing throws.
        if ((oneTimeSku != null && oneTimeSku.isEmpty()) || (strikethroughSku != null && strikethroughSku.isEmpty())) {
            throw IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty")
        }
        if (oneTimeSku != null && oneTimeSku.isNotEmpty()) {
            if (configuredParams[PhConstants.ONE_TIME_STRIKETHROUGH_SKU.key].isNullOrEmpty()) {
                throw IllegalArgumentException("PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.")
            }
        }
        if (!layoutsOptional && configuredParams[PhConstants.ONE_TIME_SKU.key] != null && builder.h.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure relaunchOneTimeActivityLayout to show one-time relaunch view.")
        }
        // Start-up throws only when both the banner and the interstitial ids are empty; either one
        // alone is enough.
        if (configuredParams[PhConstants.BANNER_AD.key].isNullOrEmpty()) {
            if (configuredParams[PhConstants.INTERSTITIAL_AD.key].isNullOrEmpty()) {
                throw IllegalArgumentException("Please provide ads configuration.")
            }
        }
        if (configuredParams[PhConstants.TERMS_URL.key].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure Terms and Conditions url")
        }
        if (configuredParams[PhConstants.PRIVACY_URL.key].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure Privacy url")
        }
        if (configuredParams[PhConstants.RATE_DIALOG_TYPE.key].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: RateDialog is not configured")
        }
        // When the ads provider key equals the value compared here, an MREC unit id is also
        // required.
        if (configuredParams[PhConstants.ADS_PROVIDER.key] == "APPLOVIN") {
            if (configuredParams[PhConstants.APPLOVIN_MREC_ID.key].isNullOrEmpty()) {
                throw IllegalArgumentException("PremiumHelper: AppLovin MREC unit ID is not defined")
            }
        }

        // The configuration is built only after every check has passed, so a misconfiguration
        // stops start-up with its own message before any helper is created.
        val configuration = PremiumHelperConfiguration(
            builder.i!!,
            null,
            null,
            builder.c,
            builder.d,
            null,
            null,
            builder.g,
            builder.h,
            false,
            builder.k,
            builder.l,
            builder.m,
            builder.n,
            builder.b
        )
        // Double-checked creation: the static slot is tested once without the lock, then again
        // inside it. Only one helper is constructed and stored even if two threads get here, and
        // the start timestamp is recorded just before construction.
        if (d_2.D == null) {
            synchronized(d_2.B) {
                if (d_2.D == null) {
                    StartupPerformanceTracker.a_2.a().a?.setPhStartTimestamp(System.currentTimeMillis())
                    val premiumHelper = d_2(this, configuration)
                    d_2.D = premiumHelper
                    d_2.e(premiumHelper)
                }
            }
        }

        // These system properties map the XML input, output and event factory lookups under these
        // keys to the Aalto implementations. They are set here so they are in place before later
        // code looks them up.
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLInputFactory",
            "com.fasterxml.aalto.stax.InputFactoryImpl"
        )
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLOutputFactory",
            "com.fasterxml.aalto.stax.OutputFactoryImpl"
        )
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLEventFactory",
            "com.fasterxml.aalto.stax.EventFactoryImpl"
        )

        // Picasso (the photo rows) takes its context from its start-up provider, which this build's
        // manifest does not merge in: the provider is started here.
        PicassoProvider().attachInfo(this, null)

        // Raising the flag at start means the first activity's onStart runs the passcode check.
        inBackground = true
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())
        NotificationWorker.schedule(this)
        RecurringWorker.schedule(this)
    }

    /** WorkManager's configuration, for a start where its start-up initializer has not run. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /**
     * The class is inner so it can write the outer inBackground flag. The process lifecycle sends
     * ON_STOP when the app as a whole leaves the foreground, not when a single activity stops.
     */
    inner class AppLifecycleListener : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
            inBackground = true
        }
    }
}
