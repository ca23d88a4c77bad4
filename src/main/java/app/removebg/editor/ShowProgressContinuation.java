/*
 * A two-argument suspend lambda that, when run, makes the editor's block view visible. create
 * builds a fresh instance for the same fragment. invoke runs the body at once, and the body never
 * suspends, so the view shows within the call that starts it.
 */
package app.removebg.editor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.view.View;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/** While progress is set, the block view covers the editor. */
public final class ShowProgressContinuation
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final RemoveBackgroundMainEditorFragment fragment;

    public ShowProgressContinuation(Integer progress, RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowProgressContinuation(null, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A null binding means there is no view to cover, so the body does nothing.
        if (this.fragment.binding != null) {
            this.fragment.binding.blockView.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
