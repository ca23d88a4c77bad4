// Shrunk names merged by the shrinker: koin-android's resolveViewModel (Q) and the app's own helpers.
package com.facebook.appevents

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

object h_2 {
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T : ViewModel> Q(vmClass: KClass<T>, store: ViewModelStore, extras: CreationExtras, scope: Scope): T =
        resolveViewModel(vmClass, store, null, extras, null, scope, null)

    /** Click listener that ignores a second click within 500 ms of the last one. */
    @JvmStatic
    fun T(view: View, onClick: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - last >= 500) {
                last = now
                onClick(it)
            }
        }
    }
}
