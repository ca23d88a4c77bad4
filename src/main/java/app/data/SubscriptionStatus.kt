package app.data

import android.content.Context
import br.PurchaseTracker

/** The app's media source: it reads and writes the bitmaps the editors work on. */
class SubscriptionStatus(context: Context) : PurchaseTracker(context)
