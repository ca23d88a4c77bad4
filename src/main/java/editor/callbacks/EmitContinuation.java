/*
 * Continuation that, when resumed, stores the result, sets the top bit of stateBits and calls
 * collector.emit again with a null value, passing itself.
 */
package editor.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {

    public final FlowCollector<Object> collector;
    public Object result;
    public int stateBits;

    public EmitContinuation(
            FlowCollector<Object> collector,
            Continuation completion
    ) {
        super(completion);
        this.collector = collector;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
