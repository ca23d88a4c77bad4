/*
 * Inserts one editor layer at a display index worked out from its concept position and the layers
 * already inserted. The shared layers list holds a Pair(position, layerId) for each inserted
 * layer. Scanning from the end, the coroutine takes the first entry whose position is below its
 * own, and places the new layer just after that layer's current index in editor.getLayers(). It
 * then records its own pair and re-sorts the list. All coroutines launched by one
 * LoadConceptLayers run share the same list.
 */
package editor.callbacks;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import layers.EditorMenuItem;

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class InsertLayerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorMenuItem layer;
    public final int position;
    /**
     * Shared Pair(position, layerId) records; invokeSuspend mutates the list with add and
     * sortWith.
     */
    public final List layers;
    public final LayerEditorActivity editor;


    public InsertLayerCoroutine(int position, List layers, Continuation completion, LayerEditorActivity layerEditorActivity, EditorMenuItem editorMenuItem) {
        super(2, completion);
        this.layer = editorMenuItem;
        this.position = position;
        this.layers = layers;
        this.editor = layerEditorActivity;
    }

    public final Continuation create(Object obj, Continuation completion) {
        // obj is ignored, because the body needs no scope value.
        return new InsertLayerCoroutine(this.position, this.layers, completion, this.editor, this.layer);
    }


    public final Object invoke(Object scope, Object completion) {
        return ((InsertLayerCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        EditorMenuItem layer = this.layer;
        // A null layer inserts nothing and records nothing.
        if (layer != null) {
            LayerEditorActivity editor = this.editor;
            int position = this.position;
            List layers = this.layers;
            int insertIndex = position;
            // Position 0 always inserts at index 0 without a scan. For any other position,
            // insertIndex stays 0 unless an anchor layer is found.
            if (position != 0) {
                insertIndex = 0;
                // Find the last recorded layer placed before this position and insert right after it.
                ListIterator iterator = layers.listIterator(layers.size());
                while (true) {
                    if (!iterator.hasPrevious()) {
                        break;
                    }
                    Object previous = iterator.previous();
                    // Entries with an equal or larger position are skipped; the first smaller one
                    // is the anchor.
                    if (((Number) ((Pair) previous).getFirst()).intValue() < position) {
                        Pair pair = (Pair) previous;
                        if (pair != null) {
                            int anchorLayerId = ((Number) pair.getSecond()).intValue();
                            Iterator layerList = editor.getLayers().iterator();
                            Integer anchorIndex = null;
                            int index = 0;
                            // Linear search for the anchor's index, where -1 marks it absent and
                            // leaves insertIndex at 0.
                            while (true) {
                                if (!layerList.hasNext()) {
                                    index = -1;
                                    break;
                                }
                                if (((EditorMenuItem) layerList.next()).getLayerId() == anchorLayerId) {
                                    break;
                                }
                                index++;
                            }

                            if (index >= 0) {
                                anchorIndex = Integer.valueOf(index);
                            }

                            if (anchorIndex != null) {
                                // Example: records [(0,10),(2,12)], position 3, and editor layers
                                // with ids [10,12]. The scan hits (2,12), layer 12 sits at index
                                // 1, so insertIndex is 2.
                                insertIndex = anchorIndex.intValue() + 1;
                            }
                        }
                        // Stops after the first matching entry, whether or not its layer was found
                        // among the editor layers.
                        break;
                    }
                }
            }
            // The record is added only after insertIndex is computed, so the scan never matches
            // this layer's own entry.
            layers.add(new Pair(Integer.valueOf(position), Integer.valueOf(layer.getLayerId())));
            if (layers.size() > 1) {
                // A single entry needs no sort; the ordering comes from PositionComparator.
                CollectionsKt.sortWith(layers, new w1.PositionComparator(12));
            }

            // The computed index is passed boxed as the insertion position.
            editor.addLayer(layer, false, false, Integer.valueOf(insertIndex), false);
        }
        return Unit.INSTANCE;
    }


}
