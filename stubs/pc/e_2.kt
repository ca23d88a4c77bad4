// Shrunk Material BottomSheetDialog, to which it hands on; j() is its behavior (C setState, r addBottomSheetCallback).
package pc

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class e_2(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    fun j() = Behavior(behavior)

    class Behavior(@JvmField val behavior: BottomSheetBehavior<FrameLayout>) {
        fun C(state: Int) = behavior.setState(state)
        fun r(callback: BottomSheetBehavior.BottomSheetCallback) = behavior.addBottomSheetCallback(callback)
    }
}
