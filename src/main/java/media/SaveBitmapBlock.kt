/*
 * A coroutine block that asks the SubscriptionStatus to save the bitmap in the given format and
 * wraps a non-null result in SaveImageResult; a null result stays null.
 */
package media

import android.graphics.Bitmap
import app.data.SubscriptionStatus
import ixvelio.app.remove.data.SaveImageResult
import kotlinx.coroutines.CoroutineScope

class SaveBitmapBlock(
    private val mediaSource: SubscriptionStatus,
    private val bitmap: Bitmap,
    private val format: Bitmap.CompressFormat,
) : suspend (CoroutineScope) -> SaveImageResult? {
    override suspend fun invoke(scope: CoroutineScope): SaveImageResult? =
        mediaSource.saveBitmap(bitmap, null, format)?.let { SaveImageResult(it) }
}
