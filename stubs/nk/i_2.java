// Stand-in for the shrunk name of kotlin.coroutines.jvm.internal.SuspendLambda: the base of the
// app's Java coroutine bodies. kotlinx starts a lambda through create(Object, Continuation), which
// is bridged to the Java create(Object, lk.f_2) overload.
package nk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class i_2 extends SuspendLambda implements lk.f_2<Object> {

    protected i_2(int arity, lk.f_2 completion) {
        super(arity, completion);
    }

    public abstract lk.f_2 create(Object value, lk.f_2 completion);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation completion) {
        return (Continuation<Unit>) (Continuation<?>) create(ln.d0_2.of(value), lk.f_2.of((Continuation<Object>) completion));
    }
}
