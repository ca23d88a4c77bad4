/*
 * Rebuilds a MelvoVanRemoveBackgroundItem from a parcel by reading the origin uri, mask uri, rect
 * and label in that order; whatever writes the item must use the same order.
 */
package ixvelio.app.remove.melvovan.screen.home

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.melvovan.screen.home.MelvoVanMainActivity.MelvoVanRemoveBackgroundItem

class MelvoVanRemoveBackgroundItemCreator : Parcelable.Creator<MelvoVanRemoveBackgroundItem> {
    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel): MelvoVanRemoveBackgroundItem {
        val originUri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
        val maskUri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
        // An int 0 marks a null rect; otherwise a length follows, then that many ints. For
        // example, 1, 2, 5, 9 gives [5, 9].
        val rect = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readInt() }
        val label = parcel.readString()
        return MelvoVanRemoveBackgroundItem(originUri, maskUri, rect, label)
    }

    override fun newArray(size: Int): Array<MelvoVanRemoveBackgroundItem?> = arrayOfNulls(size)
}
