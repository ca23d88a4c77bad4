package editor.callbacks;

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;

public final class RefreshLayersCoroutine extends nk.i_2 implements uk.n_2 {
    public final LayerEditorActivity $editor;


    public RefreshLayersCoroutine(LayerEditorActivity layerEditorActivity, lk.f_2 completion) {
        super(2, completion);
        this.$editor = layerEditorActivity;
    }


    public final lk.f_2 create(Object obj, lk.f_2 completion) {
        return new RefreshLayersCoroutine(this.$editor, completion);
    }


    public final Object invoke(Object scope, Object completion) {
        return ((RefreshLayersCoroutine) create((ln.d0_2) scope, (lk.f_2) completion)).invokeSuspend(hk.a0_2.a);
    }

    /**
     * A single step with no suspension: it refreshes the editor's layers and completes on whatever
     * dispatcher launched it.
     */
    public final Object invokeSuspend(Object result) {
        mk.a_2 suspended = mk.a_2.COROUTINE_SUSPENDED;
        aa.f_2.l(result);
        int marker = LayerEditorActivity.INIT_MARKER;
        this.$editor.refreshLayers();
        return hk.a0_2.a;
    }
}
