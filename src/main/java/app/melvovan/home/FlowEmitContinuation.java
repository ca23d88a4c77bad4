/*
 * Continuation that, each time it is resumed, stores the result it receives and calls emit(null)
 * on the collector it holds, passing itself as the continuation.
 */
package app.melvovan.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int stateLabel;
    public final FlowCollector<Object> collector;

    public FlowEmitContinuation(FlowCollector<Object> collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of
        // stateLabel unchanged.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
