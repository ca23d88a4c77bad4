package app.removebg.editor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Opens MelvoVan with the pair of bitmap paths published on resultState.
 */
public final class BitmapResultCollector
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public Object result;
    public final RemoveBackgroundMainEditorFragment fragment;

    public BitmapResultCollector(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BitmapResultCollector collector = new BitmapResultCollector(this.fragment, continuation);
        collector.result = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        BitmapResultCollector collector = (BitmapResultCollector) this.create((kotlin.Pair) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        ResultKt.throwOnFailure(outcome);
        kotlin.Pair paths = (kotlin.Pair) this.result;
        // Null means nothing is pending. The clear below emits null, and that emission is skipped
        // here.
        if (paths != null) {
            RemoveBackgroundMainEditorFragment fragment = this.fragment;
            MutableStateFlow resultState = fragment.getMainViewModel().resultState;
            Object current;
            // consume the result so it is handled only once
            do {
                current = resultState.getValue();
            } while (!resultState.compareAndSet(current, null));
            // Runs only after the clear, so a later collection of the same flow sees null and does
            // not open the activity twice.
            // The saved paths go on as file uris, as the editor's own image and mask uris do.
            fragment.openMelvoVanActivity(new kotlin.Pair<>(fileUri(paths.getFirst()), fileUri(paths.getSecond())));
        }
        return Unit.INSTANCE;
    }

    private static String fileUri(Object path) {
        return path == null ? null : android.net.Uri.fromFile(new java.io.File((String) path)).toString();
    }
}
