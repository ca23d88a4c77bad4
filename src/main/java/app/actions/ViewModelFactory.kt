package app.actions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import kr.CropViewModel
import bs.DefaultViewModel
import ir.EditorViewModel
import wq.HomeViewModel
import app.editor.ImageEditorViewModel
import kotlin.jvm.internal.Lambda
import layers.LayerEditorViewModel
import editor.callbacks.LayerListViewModel
import onboarding.OnboardingViewModel
import app.editor.PreviewViewModel
import processing.ProcessingViewModel
import paywall.ProfileViewModel
import yq.RemoveViewModel
import result.ResultViewModel
import settings.SettingsViewModel
import ixvelio.app.remove.screen.anime.effects.AnimeEffectsViewModel
import ixvelio.app.remove.screen.photoeditor.filter.FilterViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import tq.SplashViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import common.TemplateViewModel
import paywall.ToolViewModel

/** Resolves the view model picked by key for the owner activity. */
class ViewModelFactory(private val owner: ComponentActivity, private val key: Int) : Lambda<ViewModel>(0), () -> ViewModel {

    /**
     * Keys 0 to 22 each pick a fixed class. Any other key, negative or above 22, returns
     * TemplateViewModel instead of throwing. Callers hold these numbers, so renumbering a branch
     * changes which view model they receive without any error.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel = when (key) {
        // Each branch reads the store, creation extras and Koin scope when invoked, not
        // in the constructor. ComponentActivity.viewModelStore throws IllegalStateException before
        // the activity is attached to its application, so invoke no earlier than onCreate. Every
        // call passes this activity's own store, which outlives configuration changes, so the view
        // model's lifetime follows the activity. Key 0 resolves BaseViewModel, the type
        // FirstItemCoroutine hands results to.
        0 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(BaseViewModel::class, store, extras = extras, scope = scope) }
        1 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(SplashViewModel::class, store, extras = extras, scope = scope) }
        2 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(HomeViewModel::class, store, extras = extras, scope = scope) }
        3 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(RemoveViewModel::class, store, extras = extras, scope = scope) }
        4 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(OnboardingViewModel::class, store, extras = extras, scope = scope) }
        5 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(AnimeEffectsViewModel::class, store, extras = extras, scope = scope) }
        6 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(ToolViewModel::class, store, extras = extras, scope = scope) }
        7 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(EditorViewModel::class, store, extras = extras, scope = scope) }
        8 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(CropViewModel::class, store, extras = extras, scope = scope) }
        9 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(SettingsViewModel::class, store, extras = extras, scope = scope) }
        10 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(FilterViewModel::class, store, extras = extras, scope = scope) }
        11 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(ImagePickerViewModel::class, store, extras = extras, scope = scope) }
        12 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(ProfileViewModel::class, store, extras = extras, scope = scope) }
        13 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(ProfilePhotoViewModel::class, store, extras = extras, scope = scope) }
        14 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(ResultViewModel::class, store, extras = extras, scope = scope) }
        15 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(ImageEditorViewModel::class, store, extras = extras, scope = scope) }
        16 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(DefaultViewModel::class, store, extras = extras, scope = scope) }
        17 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(SkyWizardViewModel::class, store, extras = extras, scope = scope) }
        18 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(ProcessingViewModel::class, store, extras = extras, scope = scope) }
        19 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(BackgroundGenerationViewModel::class, store, extras = extras, scope = scope) }
        20 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(LayerEditorViewModel::class, store, extras = extras, scope = scope) }
        21 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(LayerListViewModel::class, store, extras = extras, scope = scope) }
        // Key 22 is the last explicit branch. A new view model needs key 23 and its own branch
        // here, or that key falls to the TemplateViewModel default.
        22 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(PreviewViewModel::class, store, extras = extras, scope = scope) }
        else -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = owner.getKoinScope(); resolveViewModel(TemplateViewModel::class, store, extras = extras, scope = scope) }
    }
}
