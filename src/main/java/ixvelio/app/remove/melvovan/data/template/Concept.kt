package ixvelio.app.remove.melvovan.data.template

import android.os.Parcel
import android.os.Parcelable

/**
 * One layer of a template: its type ("background", "image" or "text"), its image url or text, and
 * its place on the canvas as fractions of the canvas size.
 */
data class Concept(
    val type: String,
    val url: String?,
    val text: String?,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(url)
        out.writeString(text)
        out.writeFloat(x)
        out.writeFloat(y)
        out.writeFloat(width)
        out.writeFloat(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Concept> {
            override fun createFromParcel(parcel: Parcel) = Concept(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
            )

            override fun newArray(size: Int) = arrayOfNulls<Concept>(size)
        }
    }
}
