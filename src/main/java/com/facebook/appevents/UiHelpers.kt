// Small UI helpers: a cut-out as a stock photo, a single-click listener, the styled deal-timer text.
package com.facebook.appevents

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.Modifier

object UiHelpers {
    /** A background-removal result as a photo to place on a canvas of aspectRatio (square, half the shorter side). */
    @JvmStatic
    fun stockPhotoItemOf(data: ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData, aspectRatio: ixvelio.app.remove.melvovan.screen.editor.main.AspectRatio) =
        minOf(aspectRatio.width, aspectRatio.height).div(2).let { side ->
            ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem(data.objecturi.toString(), side, side)
        }

    /** Click listener that ignores a second click within 500 ms of the last one. */
    @JvmStatic
    fun setOnSingleClickListener(view: View, onClick: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - last >= 500) {
                last = now
                onClick(it)
            }
        }
    }

    /**
     * The app's styled text in compiled form: icon, label and the time left of [duration] from [offset], icon;
     * its restart group restarts through StyledTextContent.
     */
    @JvmStatic
    fun styledText(
        icon: Painter, label: String, offset: Long, duration: Long, style: Modifier, secondaryIcon: Painter,
        composer: Composer, changed: Int, default: Int,
    ) {
        val c = composer.startRestartGroup(0x5a1e_77)
        p0.compiled {
            val left = (offset + duration - time.TimeSource.now()).coerceAtLeast(0L) / 1000
            Row(style, verticalAlignment = Alignment.CenterVertically) {
                Image(icon, null)
                Text("%s %02d:%02d:%02d".format(label, left / 3600, left / 60 % 60, left % 60))
                Image(secondaryIcon, null)
            }
        }(c, 0)
        c.endRestartGroup()?.updateScope(paywall.StyledTextContent(icon, label, offset, duration, style, secondaryIcon, changed, default))
    }
}
