// Shrunk name of Material's BottomSheetDialogFragment (material), to which it hands on.
package pc

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class g_2 : BottomSheetDialogFragment()
