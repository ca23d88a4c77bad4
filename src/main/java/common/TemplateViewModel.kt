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
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The template home's categories, read from the catalogue the app ships
 * (assets/templates/home_templates.json) a page at a time.
 */
class TemplateViewModel(
    @JvmField val productProvider: ProductProvider,
    purchaseTracker: PurchaseTracker,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    navigator: Navigator,
) : BaseViewModel(purchaseTracker, subscriptionRepository, context, navigator) {

    private val catalogue: List<MelvoVanHomeTemplateCategory> by lazy {
        val json = context.assets.open(CATALOGUE).bufferedReader().use { it.readText() }
        JSONObject(json).getJSONArray("categories").objects().map { category ->
            MelvoVanHomeTemplateCategory(
                category.getString("id"),
                category.getString("name"),
                category.getJSONArray("templates").objects().map(::template),
            )
        }
    }

    private val _menuItems = MutableStateFlow<List<MelvoVanHomeTemplateCategory>>(emptyList())

    /** The categories loaded so far. */
    val menuItems: StateFlow<List<MelvoVanHomeTemplateCategory>> = _menuItems

    private val _menuData = MutableStateFlow(MelvoVanTemplateMenuData(emptyList()))

    /** The loaded categories as one parcelable menu. */
    val melvoVanTemplateMenuData: StateFlow<MelvoVanTemplateMenuData> = _menuData

    init {
        loadMore()
    }

    /** Adds the next page of categories; does nothing once all are loaded. */
    fun loadMore() {
        val loaded = _menuItems.value
        if (loaded.size >= catalogue.size) return
        val items = loaded + catalogue.subList(loaded.size, minOf(loaded.size + PAGE_SIZE, catalogue.size))
        _menuItems.value = items
        _menuData.value = MelvoVanTemplateMenuData(items)
    }

    private fun template(json: JSONObject): Template = Template(
        json.getString("id"),
        json.optString("title").ifEmpty { null },
        json.optString("titleIdName").ifEmpty { null },
        json.optString("thumbnail").ifEmpty { null },
        json.optBoolean("thumbnailTint"),
        json.getInt("width"),
        json.getInt("height"),
        json.getJSONArray("concepts").objects().map {
            Concept(
                it.getString("type"),
                it.optString("url").ifEmpty { null },
                it.optString("text").ifEmpty { null },
                it.getDouble("x").toFloat(),
                it.getDouble("y").toFloat(),
                it.getDouble("width").toFloat(),
                it.getDouble("height").toFloat(),
            )
        },
    )

    private fun JSONArray.objects(): List<JSONObject> = List(length()) { getJSONObject(it) }

    companion object {
        const val CATALOGUE = "templates/home_templates.json"
        const val PAGE_SIZE = 3
    }
}
