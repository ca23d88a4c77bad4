/*
 * Ends a busy state: it asks the hosting activity to show its actions and hides the fragment's
 * blockView. ProgressStateCollector launches it with launchWhenStarted whenever the progress value
 * is null. create ignores its argument and carries only the fragment, so each launch builds a new
 * step with no other state.
 */
package app.removebg.editor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.actions.ActionsHost;
import app.databinding.RemoveBackgroundBinding;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HideBlockViewContinuation
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final RemoveBackgroundMainEditorFragment fragment;

    public HideBlockViewContinuation(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideBlockViewContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        HideBlockViewContinuation next = (HideBlockViewContinuation) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        next.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RemoveBackgroundMainEditorFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        ActionsHost host;
        // If the activity is not an ActionsHost, or the fragment has no activity, showActions is
        // skipped but the block view is still hidden.
        if (activity instanceof ActionsHost) {
            host = (ActionsHost) activity;
        } else {
            host = null;
        }
        if (host != null) {
            host.showActions();
        }
        RemoveBackgroundBinding binding = fragment.binding;
        // Throws if the view binding is gone, so this must run only while the fragment's view
        // exists.
        Intrinsics.checkNotNull(binding);
        View blockView = binding.blockView;
        blockView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
