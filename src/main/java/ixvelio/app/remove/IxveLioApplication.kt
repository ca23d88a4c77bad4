/*
 * Starts the app: on creation it stores itself as the global instance and starts Koin with one
 * module that wires the services and view models. Services are singletons, each built once. View
 * models are created per owner: most through ViewModelFactory with an integer key, and the rest
 * through constructor injection. Code that reads IxveLioApplication.instance, such as
 * ContextProvider and AppHelpers, works only after onCreate has run.
 */
package ixvelio.app.remove

import android.app.Application
import app.actions.BaseViewModel
import app.data.ImageRepository
import app.data.SubscriptionStatus
import app.editor.ImageEditorViewModel
import app.editor.PreviewViewModel
import app.factory.ViewModelFactory
import app.navigation.Navigator
import app.removebg.RemoveBackgroundViewModel
import app.removebg.editor.RemoveBackgroundEditorViewModel
import ar.GalleryViewModel
import ar.ProjectViewModel
import billing.BillingService
import br.AnalyticsTracker
import br.FeatureFlags
import br.PurchaseTracker
import br.RemoteConfig
import bs.DefaultViewModel
import common.TemplateViewModel
import editor.SharedEditorViewModel
import ct.ProductProvider
import editor.callbacks.LayerListViewModel
import ir.EditorViewModel
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryLayerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.anime.effects.AnimeEffectsViewModel
import ixvelio.app.remove.screen.photoeditor.filter.FilterViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import kr.CropViewModel
import layers.LayerEditorViewModel
import mr.BackgroundViewModel
import ms.ConfigProvider
import ms.ConfigReader
import ms.InterfaceConfigRepository
import onboarding.MenuViewModel
import onboarding.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import paywall.ProfileViewModel
import paywall.ToolViewModel
import processing.ProcessingViewModel
import result.ResultViewModel
import rq.ImageLoader
import rs.ExportViewModel
import settings.SettingsViewModel
import ss.ShareViewModel
import t7.NetworkClient
import tq.SplashViewModel
import wq.HomeViewModel
import yp.ResourceProvider
import yq.RemoveViewModel
import ys.PaywallViewModel

class IxveLioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before startKoin, so anything that reads instance while Koin resolves objects finds
        // it already set.
        instance = this
        // startKoin may run only once per process; a second call throws because Koin is already
        // started.
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(appModule)
        }
    }

    companion object {
        /**
         * Asks ViewModelFactory for the view model numbered key, passing this Koin scope and the
         * caller's parameters. The result is untyped, so each registration casts it, and a key
         * that yields another class fails with ClassCastException when that view model is
         * requested.
         */
        private fun Scope.createViewModel(key: Int, params: ParametersHolder) = ViewModelFactory(key).invoke(this, params)

        /**
         * lateinit, so reading it before onCreate throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: IxveLioApplication

        /**
         * Definitions are lazy: a single is built on its first request, not at startKoin.
         */
        val appModule = module {
            // One SubscriptionStatus object answers requests for both SubscriptionStatus and
            // PurchaseTracker, so the two share state.
            single { SubscriptionStatus(androidContext()) } bind PurchaseTracker::class
            single { SubscriptionRepository() }
            // get() fills BillingService's constructor argument from the other definitions,
            // matched by the argument's type.
            single { BillingService(get()) }
            single { Navigator() }
            single { ConfigProvider() }
            single { ProductProvider() }
            single { ConfigReader() }
            single { InterfaceConfigRepository() }
            single { AnalyticsTracker() }
            single { ImageLoader() }
            single { ResourceProvider() }
            single { FeatureFlags() }
            single { RemoteConfig() }
            single { NetworkClient() }
            // ImageRepository receives the application context that onCreate registered through
            // androidContext.
            single { ImageRepository(androidContext()) }
            // Registered as a plain singleton rather than a view model, so every screen shares one
            // object for the app's lifetime.
            single { SharedEditorViewModel() }
            // Keys run from 0 to 24, each used once. Changing a number changes which class the
            // factory returns, and the cast on that line must then still match.
            viewModel { createViewModel(0, it) as PaywallViewModel }
            viewModel { createViewModel(1, it) as TemplateViewModel }
            viewModel { createViewModel(2, it) as ImageEditorViewModel }
            viewModel { createViewModel(3, it) as ExportViewModel }
            viewModel { createViewModel(4, it) as GraphicViewModel }
            viewModel { createViewModel(5, it) as ShareViewModel }
            viewModel { createViewModel(6, it) as StockViewModel }
            viewModel { createViewModel(7, it) as BackgroundGenerationViewModel }
            viewModel { createViewModel(8, it) as LayerListViewModel }
            viewModel { createViewModel(9, it) as GalleryLayerViewModel }
            viewModel { createViewModel(10, it) as BackgroundViewModel }
            viewModel { createViewModel(11, it) as RemoveViewModel }
            viewModel { createViewModel(12, it) as HomeViewModel }
            viewModel { createViewModel(13, it) as SplashViewModel }
            viewModel { createViewModel(14, it) as OnboardingViewModel }
            viewModel { createViewModel(15, it) as ProjectViewModel }
            viewModel { createViewModel(16, it) as GalleryViewModel }
            viewModel { createViewModel(17, it) as MenuViewModel }
            viewModel { createViewModel(18, it) as ProfileViewModel }
            viewModel { createViewModel(19, it) as EditorViewModel }
            viewModel { createViewModel(20, it) as ToolViewModel }
            viewModel { createViewModel(21, it) as ImagePickerViewModel }
            viewModel { createViewModel(22, it) as CropViewModel }
            viewModel { createViewModel(23, it) as PreviewViewModel }
            viewModel { createViewModel(24, it) as DefaultViewModel }
            // viewModelOf builds these through their constructors, filling each parameter from the
            // module's definitions; a constructor type with no definition throws when the view
            // model is requested.
            viewModelOf(::BaseViewModel)
            viewModelOf(::AnimeEffectsViewModel)
            viewModelOf(::SettingsViewModel)
            viewModelOf(::FilterViewModel)
            viewModelOf(::ProfilePhotoViewModel)
            viewModelOf(::ResultViewModel)
            viewModelOf(::SkyWizardViewModel)
            viewModelOf(::ProcessingViewModel)
            viewModelOf(::LayerEditorViewModel)

            // The remove-background editor's view models (its fragment resolves them by Koin).
            viewModel { RemoveBackgroundEditorViewModel(get(), get(), androidContext(), get(), get()) }
            // Both arguments are resolved by their parameter types from this module's definitions;
            // an undefined type throws when the view model is requested.
            viewModel { RemoveBackgroundViewModel(get(), get()) }
        }
    }
}
