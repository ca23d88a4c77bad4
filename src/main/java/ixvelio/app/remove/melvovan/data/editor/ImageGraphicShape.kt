package ixvelio.app.remove.melvovan.data.editor

import android.os.Parcel
import android.os.Parcelable

/**
 * A graphic shape of the insert menu. path holds {width} and {height} placeholders for the size
 * it is fetched at; requiredPro marks shapes only premium users may add.
 */
data class ImageGraphicShape(
    val id: String,
    val path: String,
    val requiredPro: Boolean?,
) : Parcelable {

    fun getResizePath(width: Int, height: Int): String =
        path.replace("{width}", width.toString()).replace("{height}", height.toString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(path)
        out.writeValue(requiredPro)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageGraphicShape> {
            override fun createFromParcel(parcel: Parcel) = ImageGraphicShape(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            )

            override fun newArray(size: Int) = arrayOfNulls<ImageGraphicShape>(size)
        }
    }
}
