package templates

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import java.io.File

/** Resolves a template's relative paths in its folder of the app's files. */
class ConfigProvider(private val context: Context) {
    fun resolve(uri: Uri, templateId: String, completion: Any?): Uri = File(context.filesDir, "templates/$templateId/${uri.path}").toUri()
}
