// Shrunk Material BottomSheetDialogFragment, to which it hands on.
package pc

open class g_2 : com.google.android.material.bottomsheet.BottomSheetDialogFragment()
