// Stand-in for the shrunk name of kotlin.coroutines.Continuation, with an adapter for real ones.
package lk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface f_2<T> extends Continuation<T> {

    /** A real continuation as an f_2, so that Java lambdas can cast their completion to it. */
    @SuppressWarnings("unchecked")
    static <T> f_2<T> of(Continuation<? super T> continuation) {
        if (continuation == null || continuation instanceof f_2) return (f_2<T>) continuation;
        return new Adapter<>(continuation);
    }

    final class Adapter<T> implements f_2<T>, kotlin.coroutines.jvm.internal.CoroutineStackFrame {
        private final Continuation<? super T> delegate;

        Adapter(Continuation<? super T> delegate) { this.delegate = delegate; }

        @Override
        public CoroutineContext getContext() { return delegate.getContext(); }

        @Override
        public void resumeWith(Object result) { delegate.resumeWith(result); }

        @Override
        public kotlin.coroutines.jvm.internal.CoroutineStackFrame getCallerFrame() {
            return delegate instanceof kotlin.coroutines.jvm.internal.CoroutineStackFrame
                    ? (kotlin.coroutines.jvm.internal.CoroutineStackFrame) delegate : null;
        }

        @Override
        public StackTraceElement getStackTraceElement() { return null; }
    }
}
