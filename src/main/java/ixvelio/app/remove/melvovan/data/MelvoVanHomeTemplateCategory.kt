/*
 * Lets a home-screen template category, and the menu that wraps a list of categories, travel in
 * Intents and Bundles by flattening each field to a Parcel. A category nests its Templates through
 * Template.CREATOR, and the menu nests categories through the category CREATOR.
 */
package ixvelio.app.remove.melvovan.data

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.melvovan.data.template.Template

data class MelvoVanHomeTemplateCategory(
    val id: String,
    val name: String,
    val templates: List<Template>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order createFromParcel reads them: id, name, then the
     * templates as a typed list. Reordering only one side would misread every field after the
     * change.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeTypedList(templates)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MelvoVanHomeTemplateCategory> {
            // Each !! throws if that field comes back null. A parcel written by writeToParcel
            // above never produces that, because every field here is non-null.
            override fun createFromParcel(parcel: Parcel) = MelvoVanHomeTemplateCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createTypedArrayList(Template.CREATOR)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<MelvoVanHomeTemplateCategory>(size)
        }
    }
}

data class MelvoVanTemplateMenuData(val categories: List<MelvoVanHomeTemplateCategory>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(categories)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MelvoVanTemplateMenuData> {
            // createTypedArrayList must be given the category CREATOR that matches the
            // writeTypedList in writeToParcel, or the entries cannot be rebuilt.
            override fun createFromParcel(parcel: Parcel) =
                MelvoVanTemplateMenuData(parcel.createTypedArrayList(MelvoVanHomeTemplateCategory.CREATOR)!!)

            override fun newArray(size: Int) = arrayOfNulls<MelvoVanTemplateMenuData>(size)
        }
    }
}
