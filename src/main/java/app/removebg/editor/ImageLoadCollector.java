/*
 * Loads each non-null path emitted to it into the fragment through Glide. Before loading, it sets
 * the main view model's errorMessage flow back to null; getProcessedImagePath returns that same
 * flow. create stores the emitted value in imagePath and invokeSuspend reads it there. A null
 * value does nothing. A load that throws is logged, and collection goes on.
 */
package app.removebg.editor;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import timber.log.Timber;

public final class ImageLoadCollector
extends SuspendLambda
implements Function2<Object, Object, Object> {
    /**
     * Set by create. The cast in invoke means any non-null value here is a String.
     */
    public Object imagePath;
    public final RemoveBackgroundMainEditorFragment fragment;

    public ImageLoadCollector(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ImageLoadCollector collector = new ImageLoadCollector(this.fragment, continuation);
        collector.imagePath = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A non-String emission fails here with ClassCastException, before invokeSuspend runs.
        ImageLoadCollector collector = (ImageLoadCollector) this.create((String) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String imagePath = (String) this.imagePath;
        Unit unit = Unit.INSTANCE;
        // A null path skips both the clear and the load.
        if (imagePath != null) {
            RemoveBackgroundMainEditorFragment fragment = this.fragment;
            MutableStateFlow errorMessage = fragment.getMainViewModel().errorMessage;
            Object current;
            // consume the value so it is handled only once
            do {
                current = errorMessage.getValue();
            } while (!errorMessage.compareAndSet(current, null));
            Object outcome;
            // Any throwable from building or submitting the load is caught and passed to Timber
            // rather than rethrown, so collection carries on.
            try {
                com.bumptech.glide.MediaHelpers.imageRequests(fragment).load(new ImageLoadRequest(imagePath));
                outcome = unit;
            } catch (Throwable e) {
                outcome = ResultKt.createFailure(e);
            }
            // On failure, createFailure wraps the exception in Result.Failure and it is taken from
            // there. On success the outcome is Unit, so the error is null and nothing is logged.
            Throwable error = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
            if (error != null) {
                Timber.e(error);
            }
        }
        return unit;
    }
}
