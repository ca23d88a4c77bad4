/*
 * Flattens a Template into a Parcel and back, field by field in one fixed order, with its concepts
 * nested through Concept.CREATOR.
 */
package ixvelio.app.remove.melvovan.data.template

import android.os.Parcel
import android.os.Parcelable

/** A template of the template home: its canvas size, its thumbnail and the concepts placed on it in order. */
data class Template(
    val id: String,
    val title: String?,
    val titleIdName: String?,
    val optimizeThumbnailUrl: String?,
    val isThumbnailTintValid: Boolean,
    val width: Int,
    val height: Int,
    val concepts: List<Concept>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(titleIdName)
        out.writeString(optimizeThumbnailUrl)
        // The Boolean is written as an int, 1 for true and 0 for false; createFromParcel treats
        // only 1 as true.
        out.writeInt(if (isThumbnailTintValid) 1 else 0)
        out.writeInt(width)
        out.writeInt(height)
        out.writeTypedList(concepts)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Template> {
            // Reads mirror writeToParcel: id, three nullable strings, the flag, width, height,
            // then the concepts. Only id and the concept list are forced non-null with !!, so a
            // parcel holding null in either throws.
            override fun createFromParcel(parcel: Parcel) = Template(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() == 1,
                parcel.readInt(),
                parcel.readInt(),
                parcel.createTypedArrayList(Concept.CREATOR)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<Template>(size)
        }
    }
}
