// Stand-in for a shrunk kotlinx.coroutines.flow.FlowCollector (an inlined operator's collector):
// emit hands on to FlowCollector.emit.
package w3;

import kotlinx.coroutines.flow.FlowCollector;

public interface x_2 extends FlowCollector<Object> {
}
