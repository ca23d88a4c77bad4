package ixvelio.app.remove.melvovan.data.editor.stock

import android.os.Parcel
import android.os.Parcelable

/** A photo to place on the canvas (a stock photo or a cut-out): its url and pixel size. */
data class StockPhotoItem(
    val url: String?,
    val width: Int,
    val height: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StockPhotoItem> {
            override fun createFromParcel(parcel: Parcel) =
                StockPhotoItem(parcel.readString(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<StockPhotoItem>(size)
        }
    }
}
