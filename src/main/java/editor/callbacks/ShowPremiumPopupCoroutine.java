package editor.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import common.AppHelpers;

import popup.PremiumPopup;

import ixvelio.app.remove.IxveLioApplication;

/**
 * Launched once when EditorViewModel is built. It shows a PremiumPopup through the view model's
 * popup flow when d9.a_2.G, given the application context, returns false. Otherwise it leaves
 * popup unchanged.
 */
public final class ShowPremiumPopupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel viewModel;

    public ShowPremiumPopupCoroutine(EditorViewModel editorViewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = editorViewModel;
    }

    public final Continuation create(Object obj, Continuation completion) {
        // obj is ignored; each instance needs only the view model.
        return new ShowPremiumPopupCoroutine(this.viewModel, completion);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((ShowPremiumPopupCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
        if (!d9.a_2.G(AppHelpers.appContext())) {
            // showPopup overwrites any popup already set on the view model.
            this.viewModel.showPopup(new PremiumPopup());
        }
        return Unit.INSTANCE;
    }
}
