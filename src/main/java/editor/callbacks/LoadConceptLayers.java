/*
 * Turns each concept into an editor layer and launches one InsertLayerCoroutine per non-null layer
 * on the IO dispatcher. Each of these is a child of the scope passed to create. Each gets the
 * concept's index in the list as its position, plus the shared layers list, so it can place its
 * layer relative to any lower-position layers already recorded.
 */
package editor.callbacks;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import layers.EditorMenuItem;

import ixvelio.app.remove.melvovan.data.template.Concept;
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;
import kotlinx.coroutines.Dispatchers;

public final class LoadConceptLayers extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List concepts;
    public final LayerEditorActivity editor;

    /**
     * Holds the CoroutineScope given to create; invokeSuspend launches the insert coroutines in
     * it.
     */
    public Object L$0;

    public LoadConceptLayers(List concepts, LayerEditorActivity layerEditorActivity, List layers, Continuation completion) {
        super(2, completion);
        this.concepts = concepts;
        this.editor = layerEditorActivity;
        this.layers = layers;
    }

    public final Continuation create(Object obj, Continuation completion) {
        LoadConceptLayers loadConceptLayers = new LoadConceptLayers(this.concepts, this.editor, this.layers, completion);
        loadConceptLayers.L$0 = obj;
        return loadConceptLayers;
    }

    public final List layers;

    public final Object invoke(Object scope, Object completion) {
        return ((LoadConceptLayers) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        Iterable concepts = this.concepts;
        List layers = this.layers;
        LayerEditorActivity editor = this.editor;
        Iterator it = concepts.iterator();
        int index = 0;
        while (it.hasNext()) {
            // position is only the next index; the current index is what InsertLayerCoroutine
            // receives.
            int position = index + 1;

            // Guards the int counter, which turns negative after passing Integer.MAX_VALUE;
            // throwIndexOverflow then throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Concept concept = (Concept) it.next();

            EditorMenuItem layer = editor.createLayer(concept);

            // A concept for which createLayer returns null is skipped, but index still advances.
            // With concepts [a, b, c] and b giving null, a gets position 0 and c gets position 2.
            if (layer != null) {
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new InsertLayerCoroutine(index, layers, null, editor, layer));
            }
            index = position;
        }
        return Unit.INSTANCE;
    }
}
