/*
 * Continuation for LayerListViewModel.process. On resume it stores the result, sets the top bit of
 * label and calls owner.process with null arguments and itself.
 */
package editor.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {

    public LayerListViewModel spilledViewModel;
    public Object result;
    public int label;
    public final LayerListViewModel owner;


    public ProcessContinuation(LayerListViewModel layerListViewModel, Continuation completion) {
        super(completion);
        this.owner = layerListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= 0x80000000;
        return owner.process(null, null, null, this);
    }
}
