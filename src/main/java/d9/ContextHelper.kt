package d9

import android.app.Application
import android.content.Context
import np.DependencyScope
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext

/** Koin's androidContext()/androidApplication() for the app's DependencyScope, and null-safe Boolean checks. */
object ContextHelper {
    @JvmStatic
    fun androidContext(scope: DependencyScope): Context = scope.scope.androidContext()

    @JvmStatic
    fun androidApplication(scope: DependencyScope): Application = scope.scope.androidApplication()

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun requiresPro(value: Boolean?): Boolean = value == true
}
