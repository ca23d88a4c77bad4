package app.actions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.facebook.appevents.h_2
import kr.CropViewModel
import bs.DefaultViewModel
import ir.EditorViewModel
import wq.HomeViewModel
import app.editor.ImageEditorViewModel
import kotlin.jvm.internal.Lambda
import layers.LayerEditorViewModel
import editor.callbacks.LayerListViewModel
import me.c1_2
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
import common.TemplateViewModel
import paywall.ToolViewModel

/** Resolves the view model picked by key for the owner activity. */
class ViewModelFactory(private val owner: ComponentActivity, private val key: Int) : Lambda<ViewModel>(0), () -> ViewModel {

    /**
     * Keys 0 to 22 each pick a fixed class. Any other key, negative or above 22, returns
     * TemplateViewModel instead of throwing. Callers hold these numbers, so renumbering a branch
     * changes which view model they receive without any error.
     */
    override fun invoke(): ViewModel = when (key) {
        // Each branch reads the store, creation extras and c1_2.D(owner) scope when invoked, not
        // in the constructor. ComponentActivity.viewModelStore throws IllegalStateException before
        // the activity is attached to its application, so invoke no earlier than onCreate. Every
        // call passes this activity's own store, which outlives configuration changes, so the view
        // model's lifetime follows the activity. Key 0 resolves BaseViewModel, the type
        // FirstItemCoroutine hands results to.
        0 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(BaseViewModel::class, store, extras, scope) }
        1 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(SplashViewModel::class, store, extras, scope) }
        2 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(HomeViewModel::class, store, extras, scope) }
        3 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(RemoveViewModel::class, store, extras, scope) }
        4 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(OnboardingViewModel::class, store, extras, scope) }
        5 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(AnimeEffectsViewModel::class, store, extras, scope) }
        6 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(ToolViewModel::class, store, extras, scope) }
        7 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(EditorViewModel::class, store, extras, scope) }
        8 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(CropViewModel::class, store, extras, scope) }
        9 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(SettingsViewModel::class, store, extras, scope) }
        10 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(FilterViewModel::class, store, extras, scope) }
        11 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(ImagePickerViewModel::class, store, extras, scope) }
        12 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(ProfileViewModel::class, store, extras, scope) }
        13 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(ProfilePhotoViewModel::class, store, extras, scope) }
        14 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(ResultViewModel::class, store, extras, scope) }
        15 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(ImageEditorViewModel::class, store, extras, scope) }
        16 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(DefaultViewModel::class, store, extras, scope) }
        17 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(SkyWizardViewModel::class, store, extras, scope) }
        18 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(ProcessingViewModel::class, store, extras, scope) }
        19 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(BackgroundGenerationViewModel::class, store, extras, scope) }
        20 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(LayerEditorViewModel::class, store, extras, scope) }
        21 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(LayerListViewModel::class, store, extras, scope) }
        // Key 22 is the last explicit branch. A new view model needs key 23 and its own branch
        // here, or that key falls to the TemplateViewModel default.
        22 -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(PreviewViewModel::class, store, extras, scope) }
        else -> { val store = owner.viewModelStore; val extras = owner.defaultViewModelCreationExtras; val scope = c1_2.D(owner); h_2.Q(TemplateViewModel::class, store, extras, scope) }
    }
}
