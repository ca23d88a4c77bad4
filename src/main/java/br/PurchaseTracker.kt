package br

import android.content.Context

/** Access to the device's media: the albums and images of the MediaStore. */
open class PurchaseTracker(@JvmField val context: Context)
