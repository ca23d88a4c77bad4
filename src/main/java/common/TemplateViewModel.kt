/*
 * Loads the template home's categories from a bundled JSON catalogue and exposes them one page at
 * a time through two state flows. The catalogue is parsed lazily on first use, which happens in
 * init through the first loadMore call. Each later loadMore reveals one more category. loadMore
 * sets menuItems and melvoVanTemplateMenuData to the same list together.
 */
package common

import android.content.Context
import app.actions.BaseViewModel
import app.navigation.Navigator
import br.PurchaseTracker
import ct.ProductProvider
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.MelvoVanTemplateMenuData
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject

/** The template home's categories, read a page at a time from assets/templates/home_templates.json. */
class TemplateViewModel(
    @JvmField val productProvider: ProductProvider,
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    /**
     * Parsed once, on first access, which is the constructor's loadMore; a missing asset, or a
     * missing id, name or templates key, throws from here and so from the constructor.
     */
    private val catalogue by lazy {
        val json = context.assets.open("templates/home_templates.json").bufferedReader().use { it.readText() }
        JSONObject(json).getJSONArray("categories").objects().map {
            MelvoVanHomeTemplateCategory(it.getString("id"), it.getString("name"), it.getJSONArray("templates").objects().map(::template))
        }
    }

    val menuItems = MutableStateFlow<List<MelvoVanHomeTemplateCategory>>(emptyList())
    val melvoVanTemplateMenuData = MutableStateFlow(MelvoVanTemplateMenuData(emptyList()))

    init {
        loadMore()
    }

    /**
     * Adds one category per call: with 3 of 5 categories loaded, both flows get the first 4. Once
     * all are loaded, or when the catalogue is empty, nothing changes.
     */
    fun loadMore() {
        val loaded = menuItems.value
        if (loaded.size >= catalogue.size) return
        menuItems.value = catalogue.take(loaded.size + 1)
        melvoVanTemplateMenuData.value = MelvoVanTemplateMenuData(menuItems.value)
    }

    /**
     * Builds a Template from one JSON object. id, width, height and concepts are required, and a
     * missing title becomes the empty string through optString. The third, fourth and fifth
     * arguments are fixed at null, null and false.
     */
    private fun template(json: JSONObject) = Template(
        json.getString("id"), json.optString("title"), null, null, false, json.getInt("width"), json.getInt("height"),
        json.getJSONArray("concepts").objects().map {
            // An empty or absent url or text becomes null; the coordinates and size are required,
            // read as doubles and narrowed to Float.
            Concept(
                it.getString("type"), it.optString("url").ifEmpty { null }, it.optString("text").ifEmpty { null },
                it.getDouble("x").toFloat(), it.getDouble("y").toFloat(),
                it.getDouble("width").toFloat(), it.getDouble("height").toFloat(),
            )
        },
    )

    /**
     * Lists the array's elements as JSONObjects in order; a non-object element throws.
     */
    private fun JSONArray.objects() = List(length()) { getJSONObject(it) }
}
