// Stand-in for the shrunk name of kotlin.coroutines.jvm.internal.ContinuationImpl: the base of
// the app's Java state-machine continuations.
package nk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl implements lk.f_2<Object> {

    protected c_2(lk.f_2 completion) {
        super(completion);
    }
}
