/*
 * Coroutine body that asks the editor to refresh its layers once and then completes. It keeps only
 * the editor reference, and each create builds a fresh instance around that same editor.
 */
package editor.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;

public final class RefreshLayersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LayerEditorActivity editor;


    public RefreshLayersCoroutine(LayerEditorActivity layerEditorActivity, Continuation completion) {
        super(2, completion);
        this.editor = layerEditorActivity;
    }


    public final Continuation create(Object obj, Continuation completion) {
        // obj is ignored, because the refresh needs no scope value.
        return new RefreshLayersCoroutine(this.editor, completion);
    }


    public final Object invoke(Object scope, Object completion) {
        return ((RefreshLayersCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Runs on whatever dispatcher the launcher chose; this class does not switch threads
        // itself.
        this.editor.refreshLayers();
        return Unit.INSTANCE;
    }
}
