package ixvelio.app.remove

import android.app.Application
import androidx.lifecycle.b1_2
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
import np.DependencyScope
import onboarding.MenuViewModel
import onboarding.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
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
        instance = this
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(appModule)
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: IxveLioApplication

        /** The services the view models resolve, and a definition for each view model. */
        val appModule = module {
            // One media source serves as PurchaseTracker and as SubscriptionStatus.
            single { SubscriptionStatus(androidContext()) } bind PurchaseTracker::class
            single { SubscriptionRepository() }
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
            // The SavedStateHandle comes from the view model's creation extras, which Koin hands on
            // with the view model's parameters.
            factory { b1_2(get()) }
            single { ImageRepository(androidContext()) }
            single { SharedEditorViewModel() }

            // app.factory.ViewModelFactory's cases.
            viewModel { params -> ViewModelFactory.INSTANCE_0.invoke(DependencyScope(this), params) as PaywallViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_1.invoke(DependencyScope(this), params) as TemplateViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_2.invoke(DependencyScope(this), params) as ImageEditorViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_3.invoke(DependencyScope(this), params) as ExportViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_4.invoke(DependencyScope(this), params) as GraphicViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_5.invoke(DependencyScope(this), params) as ShareViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_6.invoke(DependencyScope(this), params) as StockViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_7.invoke(DependencyScope(this), params) as BackgroundGenerationViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_8.invoke(DependencyScope(this), params) as LayerListViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_9.invoke(DependencyScope(this), params) as GalleryLayerViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_10.invoke(DependencyScope(this), params) as BackgroundViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_11.invoke(DependencyScope(this), params) as RemoveViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_12.invoke(DependencyScope(this), params) as HomeViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_13.invoke(DependencyScope(this), params) as SplashViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_14.invoke(DependencyScope(this), params) as OnboardingViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_15.invoke(DependencyScope(this), params) as ProjectViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_16.invoke(DependencyScope(this), params) as GalleryViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_17.invoke(DependencyScope(this), params) as MenuViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_18.invoke(DependencyScope(this), params) as ProfileViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_19.invoke(DependencyScope(this), params) as EditorViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_20.invoke(DependencyScope(this), params) as ToolViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_21.invoke(DependencyScope(this), params) as ImagePickerViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_22.invoke(DependencyScope(this), params) as CropViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_23.invoke(DependencyScope(this), params) as PreviewViewModel }
            viewModel { params -> ViewModelFactory.INSTANCE_24.invoke(DependencyScope(this), params) as DefaultViewModel }

            // The other view models app.actions.ViewModelFactory resolves (no case of their own).
            viewModel { BaseViewModel(get(), get(), androidContext(), get()) }
            viewModel { AnimeEffectsViewModel(get(), get(), androidContext(), get()) }
            viewModel { SettingsViewModel(get(), get(), androidContext(), get()) }
            viewModel { FilterViewModel(get(), get(), androidContext(), get()) }
            viewModel { ProfilePhotoViewModel(get(), get(), androidContext(), get()) }
            viewModel { ResultViewModel(get(), get(), androidContext(), get()) }
            viewModel { SkyWizardViewModel(get(), get(), androidContext(), get()) }
            viewModel { ProcessingViewModel(get(), get(), androidContext(), get()) }
            viewModel { LayerEditorViewModel(get(), get(), androidContext(), get()) }

            // The remove-background editor's view models (its fragment resolves them by Koin).
            viewModel { RemoveBackgroundEditorViewModel(get(), get(), androidContext(), get(), get()) }
            viewModel { RemoveBackgroundViewModel(get(), get()) }
        }
    }
}
