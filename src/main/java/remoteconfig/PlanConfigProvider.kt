package remoteconfig

import common.AppHelpers
import ixvelio.app.remove.data.LimitedDealConfig
import ixvelio.app.remove.data.OnboardingPlanConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.repository.SubscriptionRepository
import org.json.JSONArray
import org.json.JSONObject

/**
 * Remote config: the defaults the app ships in assets/remote_config_defaults.json, until values
 * are activated (the stand-in fetches nothing; a test may activate its own).
 */
object PlanConfigProvider {
    private const val DEFAULTS = "remote_config_defaults.json"

    @Volatile
    private var active: AppConfig? = null

    @JvmStatic
    fun getConfig(): AppConfig = active ?: AppHelpers.appContext().assets.open(DEFAULTS)
        .bufferedReader().use { parse(it.readText()) }.also { active = it }

    fun config(): AppConfig = getConfig()

    fun getPlanConfig(): AppConfig = getConfig()

    fun getPremiumPlans(): List<PremiumPlan>? = getConfig().premiumPlans

    fun getLimitedDealConfig(): LimitedDealConfig = getConfig().limitedDeal

    fun getOnboardingPlanConfig(): OnboardingPlanConfig? = getConfig().onboardingPlan

    /** Access to the premium options comes only from a purchase. */
    fun hasAccess(): Boolean = SubscriptionRepository.isPremium()

    /** Activates fetched values (JSON in the defaults' form); null goes back to the defaults. */
    fun activate(json: String?) {
        active = json?.let { parse(it) }
    }

    private fun parse(json: String): AppConfig {
        val o = JSONObject(json)
        val deal = o.optJSONObject("limited_deal") ?: JSONObject()
        return AppConfig(
            premiumPlans = o.optJSONArray("premium_plans")?.let { a ->
                (0 until a.length()).map { a.getJSONObject(it) }.map {
                    PremiumPlan(
                        productId = it.optString("productId").ifEmpty { null },
                        show = it.optBoolean("show"),
                        order = it.optInt("order"),
                        isOpenAppPopup = if (it.has("isOpenAppPopup")) it.optBoolean("isOpenAppPopup") else null,
                    )
                }
            },
            limitedDeal = LimitedDealConfig(
                planId = deal.optString("planId").ifEmpty { null },
                durationMillis = deal.optLong("durationMillis"),
                expiryDateString = deal.optString("expiryDate").ifEmpty { null },
            ),
            onboardingPlan = o.optJSONObject("onboarding_plan")?.let {
                OnboardingPlanConfig(if (it.has("showToggle")) it.optBoolean("showToggle") else null)
            },
            enableMelvoVan = if (o.has("enable_melvo_van")) o.optBoolean("enable_melvo_van") else null,
            colors = o.optJSONArray("colors")?.let { a: JSONArray -> (0 until a.length()).map { a.getString(it) } },
        )
    }
}
