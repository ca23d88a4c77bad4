/*
 * Turns each progress value into UI work on the fragment's view lifecycle. A non-null
 * ProgressState launches ShowProgressContinuation with its amount, and null launches
 * HideBlockViewContinuation. Both are started with launchWhenStarted, so they do not run while the
 * view lifecycle is below STARTED. create gives each emitted value a new collector carrying the
 * scope and the fragment, and invokeSuspend picks exactly one of the two launches.
 */
package app.removebg.editor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.progress.ProgressState;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class ProgressStateCollector
extends SuspendLambda
implements Function2<Object, Object, Object> {
    /**
     * The value handed to create. It may be null, which is the hide case.
     */
    public Object progressState;
    public final CoroutineScope scope;
    public final RemoveBackgroundMainEditorFragment fragment;

    public ProgressStateCollector(CoroutineScope scope, RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ProgressStateCollector collector = new ProgressStateCollector(this.scope, this.fragment, continuation);
        collector.progressState = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ProgressStateCollector collector = (ProgressStateCollector) this.create((ProgressState) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ProgressState progress = (ProgressState) this.progressState;
        Unit unit = Unit.INSTANCE;
        RemoveBackgroundMainEditorFragment fragment = this.fragment;
        Unit handled;
        if (progress != null) {
            // For example, showProgress publishes ProgressState(0), which reaches
            // ShowProgressContinuation as null, while ProgressState(40) is passed on as 40.
            Integer value = Integer.valueOf(progress.progress);
            // a progress of zero is passed on as null
            Integer shownProgress = value.intValue() != 0 ? value : null;
            // getViewLifecycleOwner throws if the fragment has no view, so this collector must run
            // only while the view exists.
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner).launchWhenStarted(new ShowProgressContinuation(shownProgress, fragment, null));
            handled = unit;
        } else {
            handled = null;
        }
        // handled is null only when progress was null, so each value causes exactly one of the two
        // launches.
        if (handled == null) {
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner).launchWhenStarted(new HideBlockViewContinuation(fragment, null));
        }
        return unit;
    }
}
