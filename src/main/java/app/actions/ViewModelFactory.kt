/*
 * Maps an integer key to one view model class resolved through Koin for a ComponentActivity, and
 * does the lookup only when invoke runs. Each instance holds one owner and one key and is itself a
 * () -> ViewModel, so it can be passed wherever such a provider is expected. Keys 0 to 22 each
 * name a different class. Any other key, including a negative one, falls through to
 * TemplateViewModel.
 */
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
     * resolveViewModel and getKoinScope are marked as Koin internal API, and this opt-in lets the
     * calls compile without that requirement spreading to callers.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel = when (key) {
        // Each branch reads the store, creation extras and Koin scope when invoked, not
        // in the constructor. ComponentActivity.viewModelStore throws IllegalStateException before
        // the activity is attached to its application, so invoke no earlier than onCreate. Every
        // call passes this activity's own store, which outlives configuration changes, so the view
        // model's lifetime follows the activity. Key 0 resolves BaseViewModel, the type
        // FirstItemCoroutine hands results to.
        0 -> resolveViewModel(BaseViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        // No qualifier or key is passed, so the store caches by class. Repeated invokes with the
        // same key return the same instance until the store is cleared, and two factories given
        // the same key share that instance.
        1 -> resolveViewModel(SplashViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        2 -> resolveViewModel(HomeViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        // The activity's default creation extras include its intent extras as default arguments,
        // so a view model that takes a SavedStateHandle sees the values from the launching intent.
        3 -> resolveViewModel(RemoveViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        4 -> resolveViewModel(OnboardingViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        5 -> resolveViewModel(AnimeEffectsViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        6 -> resolveViewModel(ToolViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        7 -> resolveViewModel(EditorViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        8 -> resolveViewModel(CropViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        9 -> resolveViewModel(SettingsViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        10 -> resolveViewModel(FilterViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        // getKoinScope returns the activity's own Koin scope when the activity declares one, and
        // the root scope otherwise. Definitions scoped to the activity are visible only in the
        // first case.
        11 -> resolveViewModel(ImagePickerViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        12 -> resolveViewModel(ProfileViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        13 -> resolveViewModel(ProfilePhotoViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        14 -> resolveViewModel(ResultViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        15 -> resolveViewModel(ImageEditorViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        16 -> resolveViewModel(DefaultViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        // If a class has no Koin definition, resolution fails when invoke runs, not when the
        // factory is constructed.
        17 -> resolveViewModel(SkyWizardViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        18 -> resolveViewModel(ProcessingViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        19 -> resolveViewModel(BackgroundGenerationViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        20 -> resolveViewModel(LayerEditorViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        21 -> resolveViewModel(LayerListViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        // Keys are positional numbers that callers pass in. A new view model needs a new explicit
        // number, because inserting one renumbers later keys and an unknown key quietly yields
        // TemplateViewModel instead of failing.
        22 -> resolveViewModel(PreviewViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
        else -> resolveViewModel(TemplateViewModel::class, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, scope = owner.getKoinScope())
    }
}
