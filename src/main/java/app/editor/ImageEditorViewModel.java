/*
 * Keeps the image editor's UI state in a mutable state flow that starts as InitialState, and runs
 * its loading work as coroutines in the view model scope. The constructor begins the initial load
 * straight away. loadEditorImage logs an analytics event and starts two tasks that run side by
 * side, one on the IO dispatcher. reload starts a separate task. Every task is tied to the view
 * model scope, so all of them are cancelled when the view model is cleared.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;

import app.actions.BaseViewModel;
import app.navigation.Navigator;
import app.data.SubscriptionStatus;

import java.util.LinkedHashMap;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.remove.repository.SubscriptionRepository;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ImageEditorViewModel extends BaseViewModel {
    public final MutableStateFlow uiState;
    public final StateFlow stateHolder;
    public final LinkedHashMap pendingRequests;
    public boolean loading;
    public String lastPath;

    public ImageEditorViewModel(
            final SubscriptionStatus subscriptionStatus,
            final SubscriptionRepository repository,
            final Context context,
            final Navigator navigator
    ) {
        super(subscriptionStatus, repository, context, navigator);
        this.uiState = StateFlowKt.MutableStateFlow(new InitialState());
        // Read-only view over uiState, so collectors see each value written to uiState but cannot
        // write to it.
        this.stateHolder = FlowKt.asStateFlow(this.uiState);
        this.pendingRequests = new LinkedHashMap();
        // Launched only after uiState, stateHolder and pendingRequests are assigned, so
        // InitialLoad never sees them unset.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitialLoad(this, null));
    }

    public final void loadEditorImage() {
        final Bundle parameter = new Bundle();
        FirebaseAnalytics.INSTANCE.logEvent("EDITOR_LOAD_IMAGE", parameter);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadEditorImageTask(this, null));
        // launch returns at once, so this observer is not ordered after the IO task above and may
        // run before it does any work.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveImageTask(this, null));
    }

    public final void reload() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadTask(this, null));
    }
}
