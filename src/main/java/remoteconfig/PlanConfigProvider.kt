/*
 * Keeps one parsed AppConfig. The first getConfig parses the bundled defaults file and caches the
 * result. activate replaces the cache with a parsed JSON string or clears it. Every getter reads
 * through getConfig, so all of them see the same cached value.
 */
package remoteconfig

import common.AppHelpers
import ixvelio.app.remove.data.LimitedDealConfig
import ixvelio.app.remove.data.OnboardingPlanConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.repository.SubscriptionRepository
import org.json.JSONObject

/** Remote config: the defaults shipped in assets/remote_config_defaults.json, or activated values. */
object PlanConfigProvider {
    /**
     * Volatile makes a value set by activate on one thread visible to getConfig on the others.
     */
    @Volatile
    private var active: AppConfig? = null

    @JvmStatic
    fun getConfig(): AppConfig = active ?: AppHelpers.appContext().assets.open("remote_config_defaults.json")
        .bufferedReader().use { parse(it.readText()) }.also { active = it }

    fun config() = getConfig()

    fun getPlanConfig() = getConfig()

    fun getPremiumPlans() = getConfig().premiumPlans

    fun getLimitedDealConfig() = getConfig().limitedDeal

    fun getOnboardingPlanConfig() = getConfig().onboardingPlan

    fun hasAccess() = SubscriptionRepository.isPremium()

    /** JSON in the defaults' form; null goes back to the defaults. */
    fun activate(json: String?) {
        // Null clears the cache, so the next getConfig parses the defaults file again instead of
        // keeping the last activated value.
        active = json?.let { parse(it) }
    }

    private fun parse(json: String): AppConfig {
        val o = JSONObject(json)
        // A missing limited_deal object reads as empty, giving an empty plan id, zero duration and
        // a null expiry.
        val deal = o.optJSONObject("limited_deal") ?: JSONObject()
        val plans = o.optJSONArray("premium_plans")
        val colors = o.optJSONArray("colors")
        val features = o.optJSONArray("features")
        // A missing premium_plans or colors array gives a null list, while missing features give
        // an empty list.
        return AppConfig(
            plans?.let { a ->
                (0 until a.length()).map { a.getJSONObject(it) }.map {
                    // An empty or missing productId becomes null; missing show, order and
                    // isOpenAppPopup read as false, 0 and false.
                    PremiumPlan(it.optString("productId").ifEmpty { null }, it.optBoolean("show"), it.optInt("order"), it.optBoolean("isOpenAppPopup"))
                }
            },
            LimitedDealConfig(deal.optString("planId"), deal.optLong("durationMillis"), deal.optString("expiryDate").ifEmpty { null }),
            o.optJSONObject("onboarding_plan")?.let { OnboardingPlanConfig(it.optBoolean("showToggle")) },
            o.optBoolean("enable_melvo_van"),
            colors?.let { a -> (0 until a.length()).map { a.getString(it) } },
            features?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty(),
        )
    }
}

data class AppConfig(
    val premiumPlans: List<PremiumPlan>?,
    val limitedDeal: LimitedDealConfig,
    val onboardingPlan: OnboardingPlanConfig?,
    val enableMelvoVan: Boolean,
    val colors: List<String>?,
    val features: List<String>,
)
