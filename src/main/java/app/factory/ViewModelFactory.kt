/*
 * Maps an integer case to a view model constructor and resolves every constructor argument from a
 * Koin Scope. Each ViewModelFactory holds a fixed caseIndex, and invoke switches on it, fetches
 * the bindings the chosen class needs and returns a new instance typed as Any. The companion keeps
 * one shared factory per index from 0 to 24, and any index without its own branch falls through to
 * DefaultViewModel. Most cases share the same four dependencies (PurchaseTracker,
 * SubscriptionRepository, an Android context and Navigator), and some classes add extras on top.
 */
package app.factory

import android.content.Context

import androidx.lifecycle.SavedStateHandle

import app.actions.BaseViewModel

import ar.GalleryViewModel
import ar.ProjectViewModel

import br.AnalyticsTracker
import br.FeatureFlags
import br.PurchaseTracker
import br.RemoteConfig
import app.data.SubscriptionStatus

import bs.DefaultViewModel

import common.TemplateViewModel

import ct.ProductProvider

import ir.EditorViewModel

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

import kr.CropViewModel

import mr.BackgroundViewModel

import ms.ConfigProvider
import ms.ConfigReader
import ms.InterfaceConfigRepository

import org.koin.core.scope.Scope

import app.navigation.Navigator

import onboarding.MenuViewModel
import paywall.ProfileViewModel

import app.editor.ImageEditorViewModel
import editor.callbacks.LayerListViewModel

import rq.ImageLoader

import rs.ExportViewModel

import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryLayerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel

import ss.ShareViewModel

import t7.NetworkClient

import tq.SplashViewModel

import paywall.ToolViewModel

import wq.HomeViewModel

import yp.ResourceProvider

import yq.RemoveViewModel

import ys.PaywallViewModel

import onboarding.OnboardingViewModel

import app.editor.PreviewViewModel

// Builds the view model selected by caseIndex from the dependency scope.
class ViewModelFactory(@JvmField val caseIndex: Int) : Lambda<Any>(2), (Scope, ParametersHolder) -> Any {
    /**
     * The class's function type (Scope, ParametersHolder) -> Any matches the JVM shape of a Koin
     * definition, a Scope receiver plus a ParametersHolder, and Lambda arity 2 counts those two
     * inputs. Each call builds a new object, so whether a result is shared depends on how the
     * factory is registered, not on this method.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Every get passes a null qualifier and null parameters, so each lookup targets the
        // default unqualified definition of that type. If no definition exists, Koin throws at
        // this point. The as casts throw ClassCastException if a binding resolves to some other
        // type.
        return when(caseIndex) {
            // Case 0 puts ConfigProvider ahead of the shared four, so that binding must exist for
            // a PaywallViewModel to be built.
            0 -> PaywallViewModel(scope.get(ConfigProvider::class, null, null) as ConfigProvider, scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            // Case 1 has the same shape as case 0, with ProductProvider as the extra first
            // argument.
            1 -> TemplateViewModel(scope.get(ProductProvider::class, null, null) as ProductProvider, scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            // Case 2 resolves no PurchaseTracker and takes SubscriptionStatus first, so it can be
            // built even in a scope with no PurchaseTracker bound.
            2 -> ImageEditorViewModel(scope.get(SubscriptionStatus::class, null, null) as SubscriptionStatus, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            // Cases 3, 4, 5, 7 and 8 need only the shared four, passed in the order tracker,
            // repository, context, navigator.
            3 -> ExportViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            4 -> GraphicViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            5 -> ShareViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            // Case 6 adds InterfaceConfigRepository as the first argument.
            6 -> StockViewModel(scope.get(InterfaceConfigRepository::class, null, null) as InterfaceConfigRepository, scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            7 -> BackgroundGenerationViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            8 -> LayerListViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            9 -> {
            // The dependencies are fetched into locals in one order, but the constructor takes
            // them as context, navigator, purchaseTracker, analyticsTracker, repository.
            // Reordering these gets changes nothing unless a definition has side effects on
            // creation, but the argument order at the call must stay as it is.
            val analyticsTracker = scope.get(AnalyticsTracker::class, null, null) as AnalyticsTracker
            val purchaseTracker = scope.get(PurchaseTracker::class, null, null) as PurchaseTracker
            val repository = scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository
            val context = scope.androidContext()
            val navigator = scope.get(Navigator::class, null, null) as Navigator
            GalleryLayerViewModel(context, navigator, purchaseTracker, analyticsTracker, repository)
            }
            // This branch needs seven bindings. The scope must provide SavedStateHandle, SubscriptionStatus
            // and ResourceProvider on top of the shared four: PurchaseTracker,
            // SubscriptionRepository, the context and Navigator.
            10 -> BackgroundViewModel(scope.get(SavedStateHandle::class, null, null) as SavedStateHandle, scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator, scope.get(SubscriptionStatus::class, null, null) as SubscriptionStatus, scope.get(ResourceProvider::class, null, null) as ResourceProvider)
            // Case 11 adds ImageLoader ahead of the shared four.
            11 -> RemoveViewModel(scope.get(ImageLoader::class, null, null) as ImageLoader, scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            12 -> HomeViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            13 -> SplashViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            // Case 14 resolves no PurchaseTracker. Context comes first, and SavedStateHandle must
            // be bound for the scope in use, as it is in cases 10 and 18.
            14 -> OnboardingViewModel(scope.androidContext(), scope.get(SavedStateHandle::class, null, null) as SavedStateHandle, scope.get(Navigator::class, null, null) as Navigator, scope.get(SubscriptionStatus::class, null, null) as SubscriptionStatus, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository)
            // Cases 12, 13, 15, 16 and 17 likewise need only the shared four.
            15 -> ProjectViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            16 -> GalleryViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            17 -> MenuViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator)
            18 -> {
            // The locals are resolved in a different order from ProfileViewModel's parameters, so
            // changes must keep the constructor call's argument order intact.
            val purchaseTracker = scope.get(PurchaseTracker::class, null, null) as PurchaseTracker
            val repository = scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository
            val context = scope.androidContext()
            val navigator = scope.get(Navigator::class, null, null) as Navigator
            // SavedStateHandle is resolved last, after the navigator. ProfileViewModel takes it as its second
            // argument.
            val savedState = scope.get(SavedStateHandle::class, null, null) as SavedStateHandle
            ProfileViewModel(context, savedState, navigator, purchaseTracker, repository)
            }
            // Case 19 appends FeatureFlags and RemoteConfig after the shared four, so both need
            // definitions before an EditorViewModel can be created.
            19 -> EditorViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidContext(), scope.get(Navigator::class, null, null) as Navigator, scope.get(FeatureFlags::class, null, null) as FeatureFlags, scope.get(RemoteConfig::class, null, null) as RemoteConfig)
            // Unlike the other branches, this passes scope.androidApplication()
            // rather than androidContext.
            20 -> ToolViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.androidApplication(), scope.get(Navigator::class, null, null) as Navigator)
            21 -> {
            // ImagePickerViewModel takes the same parameter order as GalleryLayerViewModel in case
            // 9. The two branches differ in where the context comes from.
            val analyticsTracker = scope.get(AnalyticsTracker::class, null, null) as AnalyticsTracker
            val repository = scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository
            val purchaseTracker = scope.get(PurchaseTracker::class, null, null) as PurchaseTracker
            // Context is fetched as a plain Context binding from the scope, not through
            // scope.androidContext() as in most branches. Switching between the two changes
            // which binding must be registered.
            val context = scope.get(Context::class, null, null) as Context
            val navigator = scope.get(Navigator::class, null, null) as Navigator
            ImagePickerViewModel(context, navigator, purchaseTracker, analyticsTracker, repository)
            }
            // Like case 21, case 22 reads a plain Context binding, and it also needs a
            // NetworkClient definition.
            22 -> CropViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.get(Context::class, null, null) as Context, scope.get(Navigator::class, null, null) as Navigator, scope.get(NetworkClient::class, null, null) as NetworkClient)
            // Case 23 also reads a plain Context binding rather than scope.androidContext(), and
            // it needs nothing beyond the shared four.
            23 -> PreviewViewModel(scope.get(PurchaseTracker::class, null, null) as PurchaseTracker, scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository, scope.get(Context::class, null, null) as Context, scope.get(Navigator::class, null, null) as Navigator)
            else -> {
            // This branch is reached by caseIndex 24 (INSTANCE_24) and by any other unmatched
            // value, negative or above 24. For example, ViewModelFactory(99) or
            // ViewModelFactory(-1) both produce a DefaultViewModel.
            val purchaseTracker = scope.get(PurchaseTracker::class, null, null) as PurchaseTracker
            val repository = scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository
            val context = scope.androidContext()
            val navigator = scope.get(Navigator::class, null, null) as Navigator
            // The local is typed as BaseViewModel so that initialize is called through that type.
            val viewModel: BaseViewModel = DefaultViewModel(purchaseTracker, repository, context, navigator)
            // This is the only branch that calls initialize before handing the object back. Every
            // other case returns the instance straight from its constructor.
            viewModel.initialize()
            viewModel
            }
        }
    }
    /**
     * caseIndex never changes after construction, so each prebuilt factory can be handed out once
     * and reused for every resolution of its case.
     */
    companion object {
        /**
         * INSTANCE_n holds caseIndex n. For example, INSTANCE_5 runs case 5 and yields a
         * ShareViewModel.
         */
        @JvmField val INSTANCE_0 = ViewModelFactory(0)
        @JvmField val INSTANCE_1 = ViewModelFactory(1)
        @JvmField val INSTANCE_2 = ViewModelFactory(2)
        @JvmField val INSTANCE_3 = ViewModelFactory(3)
        @JvmField val INSTANCE_4 = ViewModelFactory(4)
        @JvmField val INSTANCE_5 = ViewModelFactory(5)
        @JvmField val INSTANCE_6 = ViewModelFactory(6)
        @JvmField val INSTANCE_7 = ViewModelFactory(7)
        @JvmField val INSTANCE_8 = ViewModelFactory(8)
        @JvmField val INSTANCE_9 = ViewModelFactory(9)
        @JvmField val INSTANCE_10 = ViewModelFactory(10)
        @JvmField val INSTANCE_11 = ViewModelFactory(11)
        @JvmField val INSTANCE_12 = ViewModelFactory(12)
        @JvmField val INSTANCE_13 = ViewModelFactory(13)
        @JvmField val INSTANCE_14 = ViewModelFactory(14)
        @JvmField val INSTANCE_15 = ViewModelFactory(15)
        @JvmField val INSTANCE_16 = ViewModelFactory(16)
        @JvmField val INSTANCE_17 = ViewModelFactory(17)
        @JvmField val INSTANCE_18 = ViewModelFactory(18)
        @JvmField val INSTANCE_19 = ViewModelFactory(19)
        @JvmField val INSTANCE_20 = ViewModelFactory(20)
        @JvmField val INSTANCE_21 = ViewModelFactory(21)
        @JvmField val INSTANCE_22 = ViewModelFactory(22)
        @JvmField val INSTANCE_23 = ViewModelFactory(23)
        /**
         * INSTANCE_24 has no dedicated branch, so it always lands in the else branch and returns
         * an initialized DefaultViewModel.
         */
        @JvmField val INSTANCE_24 = ViewModelFactory(24)
    }
}
