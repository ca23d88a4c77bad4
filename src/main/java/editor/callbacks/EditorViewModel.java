/*
 * Holds the editor screen's observable state. It turns a layer's source uri into LoadingState,
 * then SuccessState or ErrorState on initState, and shows an error popup on failure. A uri whose
 * path passes the d9.a_2.isTemplateRelativePath check is resolved through templateRepository with
 * templateId; any other uri passes through unchanged. Construction also launches
 * ShowPremiumPopupCoroutine, which may set the popup flow.
 */
package editor.callbacks;

import android.content.Context;
import android.net.Uri;

import app.actions.BaseViewModel;

import java.util.LinkedHashSet;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.navigation.Navigator;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import popup.PopupConfig;

import ixvelio.app.remove.repository.SubscriptionRepository;

import app.data.SubscriptionStatus;

import templates.ConfigProvider;
import kotlin.jvm.internal.Intrinsics;

public final class EditorViewModel extends BaseViewModel {

    public final ConfigProvider templateRepository;
    public final MutableStateFlow saveGalleryState;
    /**
     * Must be set before processLayer gets a uri that passes the d9.a_2 path check; otherwise
     * resolveUri throws and that layer ends in ErrorState.
     */
    public String templateId;
    public final Mutex tracker = MutexKt.Mutex(false);

    public final LinkedHashSet pendingUris = new LinkedHashSet();
    public final MutableStateFlow initState;
    /**
     * The popup to show, null when there is none; showPopup replaces the value, so a later popup
     * overwrites an earlier one.
     */
    public final MutableStateFlow<PopupConfig> popup = StateFlowKt.MutableStateFlow((PopupConfig) null);

    public EditorViewModel(
            ConfigProvider templateRepository,
            SubscriptionStatus subscriptionStatus,
            SubscriptionRepository repository,
            Context context,
            Navigator navigator
    ) {
        super(
                subscriptionStatus,
                repository,
                context,
                navigator
        );
        this.templateRepository = templateRepository;
        // The gallery-save state starts with no result and the save popup hidden.
        this.saveGalleryState = StateFlowKt.MutableStateFlow(new SaveGalleryUiModel(null, false));
        // initState starts as UnInitializedState and is reset to it after each handled
        // SuccessState or ErrorState.
        this.initState = StateFlowKt.MutableStateFlow(UnInitializedState.INSTANCE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPremiumPopupCoroutine(this, null));
    }

    public final void showPopup(PopupConfig config) {
        popup.setValue(config);
    }

    /** Loading, then Success with the resolved uri, or Error and the error popup. */
    public final void processLayer(int layerId, Uri uri) {
        // LoadingState is set before resolveUri runs, so observers see it first.
        initState.setValue(LoadingState.INSTANCE);
        try {
            initState.setValue(new SuccessState((Uri) resolveUri(uri, null), layerId));
        } catch (RuntimeException e) {
            initState.setValue(new ErrorState(layerId, e));
            showPopup(ErrorPopupStrings.INSTANCE);
        }
    }

    /**
     * Returns Comparable because the result is either the input Uri or whatever
     * templateRepository.resolve gives; processLayer casts it to Uri. A null path skips resolution
     * and returns the uri as given.
     */
    public final Comparable resolveUri(Uri uri, Object completion) {
        String path = uri.getPath();
        if (path != null) {
            if (d9.a_2.isTemplateRelativePath(path)) {
                String str = this.templateId;
                if (str != null) {
                    return this.templateRepository.resolve(uri, str, completion);
                }
                // The throw null that follows is never reached, because this call always throws.
                Intrinsics.throwUninitializedPropertyAccessException("templateId");
                throw null;
            }
        }
        return uri;
    }
}
