// Stand-in for the shrunk name of Koin's Scope as the app's view-model factory receives it: get
// takes its arguments in the shrunk order (qualifier, class, parameters).
package np

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DependencyScope(@JvmField val scope: Scope) {
    fun get(qualifier: Qualifier?, clazz: KClass<*>, parameters: ParametersDefinition?): Any =
        scope.get(clazz, qualifier, parameters)
}
