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

import ln.n0_2;

import on.c2_2;
import on.k1_2;
import on.p1_2;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class ImageEditorViewModel extends BaseViewModel {
    public final c2_2 uiState;
    public final k1_2 stateHolder;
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
        this.uiState = p1_2.c(new InitialState());
        // stateHolder is built from uiState, so uiState must be assigned first.
        this.stateHolder = new k1_2(this.uiState);
        this.pendingRequests = new LinkedHashMap();
        // InitialLoad starts from the constructor, so it runs once per view model, before any call
        // to loadEditorImage or reload.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitialLoad(this, null));
    }

    public final void loadEditorImage() {
        final Bundle parameter = new Bundle();
        // The event is logged on every call, even when a load is already running.
        ce.a_2.a().a.zzy("EDITOR_LOAD_IMAGE", parameter);
        // Each call creates fresh LoadEditorImageTask and ObserveImageTask instances, so calling
        // this twice starts both tasks twice.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), n0_2.b, CoroutineStart.DEFAULT, new LoadEditorImageTask(this, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveImageTask(this, null));
    }

    public final void reload() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadTask(this, null));
    }
}
