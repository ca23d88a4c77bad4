package app.removebg.editor;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Opens MelvoVan with the pair of bitmap paths published on resultState.
 */
public final class BitmapResultCollector
extends nk.i_2
implements uk.n_2 {
    public Object result;
    public final RemoveBackgroundMainEditorFragment fragment;

    public BitmapResultCollector(RemoveBackgroundMainEditorFragment fragment, lk.f_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final lk.f_2 create(Object value, lk.f_2 continuation) {
        BitmapResultCollector collector = new BitmapResultCollector(this.fragment, continuation);
        collector.result = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        BitmapResultCollector collector = (BitmapResultCollector) this.create((kotlin.Pair) value, (lk.f_2) continuation);
        hk.a0_2 unit = hk.a0_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        mk.a_2 suspended = mk.a_2.COROUTINE_SUSPENDED;
        aa.f_2.l(outcome);
        kotlin.Pair paths = (kotlin.Pair) this.result;
        // Null means nothing is pending. The clear below emits null, and that emission is skipped
        // here.
        if (paths != null) {
            int requestCode = RemoveBackgroundMainEditorFragment.REQUEST_CODE;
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
        return hk.a0_2.a;
    }

    private static String fileUri(Object path) {
        return path == null ? null : android.net.Uri.fromFile(new java.io.File((String) path)).toString();
    }
}
