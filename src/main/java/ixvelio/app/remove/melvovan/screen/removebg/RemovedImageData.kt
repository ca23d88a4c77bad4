/*
 * Carries a cut-out's uri through intents and fragment arguments as a Parcelable that writes one
 * Uri and reads it back with Uri's class loader.
 */
package ixvelio.app.remove.melvovan.screen.removebg

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** The result of background removal: the uri of the cut-out object. */
data class RemovedImageData(val objecturi: Uri) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(objecturi, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemovedImageData> {
            // objecturi is non-null when written, so reading back a parcel made by writeToParcel
            // satisfies the !!.
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel) =
                RemovedImageData(parcel.readParcelable(Uri::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<RemovedImageData>(size)
        }
    }
}
