/*
 * Builds the onboarding walkthrough for the service named under the key service in the saved
 * state, falling back to remove_object. It picks two before/after image pages with a prompt string
 * for that service. It publishes them with the service in an OnboardingUiState. Construction also
 * launches PersistServiceSelection, which stores the onboarding flag and the service in
 * preferences.
 */
package onboarding;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.actions.BaseViewModel;

import java.util.List;

import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.navigation.Navigator;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.remove.R;
import ixvelio.app.remove.repository.SubscriptionRepository;

import app.data.SubscriptionStatus;

public final class OnboardingViewModel extends BaseViewModel {

    public final SavedStateHandle savedState;
    public final MutableStateFlow pagesState;

    public OnboardingViewModel(
            Context context,
            SavedStateHandle savedState,
            Navigator navigator,
            SubscriptionStatus subscriptionStatus,
            SubscriptionRepository repository
    ) {
        super(
                subscriptionStatus,
                repository,
                context,
                navigator
        );
        this.savedState = savedState;

        // Value stored in the UI state; a missing key becomes remove_object.
        String service = (String) savedState.get("service");
        if (service == null) {
            service = "remove_object";
        }

        // Read again from the same key with the same fallback, so it holds the same value as
        // service. The fallback also keeps the String switch from throwing on null.
        String selectedService = (String) savedState.get("service");
        if (selectedService == null) {
            selectedService = "remove_object";
        }
        List pages;
        // Example: anime selects the anime pages, while remove_object or any name not listed
        // selects the remove-object pages under default.
        switch (selectedService) {
            case "enhance_image":
                // Each page pairs a before asset path and an after asset path with a prompt string
                // resource; every service has exactly two pages.
                pages = CollectionsKt.listOf(new WalkthroughPage[]{
                        new WalkthroughPage("onboarding/walkthough_enhance_1_before.webp", "onboarding/walkthough_enhance_1_after.webp", R.string.onboarding_walkthrough_enhance_prompt1),
                        new WalkthroughPage("onboarding/walkthough_enhance_2_before.webp", "onboarding/walkthough_enhance_2_after.webp", R.string.onboarding_walkthrough_enhance_prompt2)
                });
                break;
            case "remove_background":
                pages = CollectionsKt.listOf(new WalkthroughPage[]{
                        new WalkthroughPage("onboarding/walkthough_remove_bg_1_before.webp", "onboarding/walkthough_remove_bg_1_after.webp", R.string.onboarding_walkthrough_remove_bg_prompt1),
                        new WalkthroughPage("onboarding/walkthough_remove_bg_2_before.webp", "onboarding/walkthough_remove_bg_2_after.webp", R.string.onboarding_walkthrough_remove_bg_prompt2)
                });
                break;
            case "anime":
                pages = CollectionsKt.listOf(new WalkthroughPage[]{
                        new WalkthroughPage("onboarding/walkthough_anime_1_before.webp", "onboarding/walkthough_anime_1_after.webp", R.string.onboarding_walkthrough_anime_prompt1),
                        new WalkthroughPage("onboarding/walkthough_anime_2_before.webp", "onboarding/walkthough_anime_2_after.webp", R.string.onboarding_walkthrough_anime_prompt2)
                });
                break;
            default:
                pages = CollectionsKt.listOf(new WalkthroughPage[]{
                        new WalkthroughPage("onboarding/walkthough_remove_object_1_before.webp", "onboarding/walkthough_remove_object_1_after.webp", R.string.onboarding_walkthrough_remove_objects_prompt1),
                        new WalkthroughPage("onboarding/walkthough_remove_object_2_before.webp", "onboarding/walkthough_remove_object_2_after.webp", R.string.onboarding_walkthrough_remove_objects_prompt2)
                });
                break;
        }

        // The third field starts as false.
        pagesState = StateFlowKt.MutableStateFlow(new OnboardingUiState(pages, service, false));

        // Runs in viewModelScope, so the preference writes are tied to this view model's lifetime.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PersistServiceSelection(this, null));
    }
}
