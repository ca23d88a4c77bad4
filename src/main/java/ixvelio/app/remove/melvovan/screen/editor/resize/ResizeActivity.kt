/*
 * An EpoxyController built once in onCreate turns a fixed list of five Templates into item models
 * on a horizontal RecyclerView. Each model's click listener ends the activity with a parcelled
 * ResizeResult, whose fields the Parcelable code writes and reads in the same order.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.template.Template

/** The resize list: the template's size, then common ratios; a click returns a ResizeResult in "data". */
class ResizeActivity : AppCompatActivity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the launching intent has no Template under "data", so the caller must always
        // supply one.
        val template = intent.getParcelableExtra<Template>("data")!!
        val options = listOf(
            template.copy(id = "Template_Original_Id", title = null, titleIdName = "resize_original"),
            Template("ratio_1_1", null, "resize_square", null, true, 1080, 1080, emptyList()),
            Template("ratio_4_5", null, "resize_portrait", null, true, 1080, 1350, emptyList()),
            Template("ratio_9_16", null, "resize_story", null, true, 1080, 1920, emptyList()),
            Template("ratio_16_9", null, "resize_landscape", null, true, 1920, 1080, emptyList()),
        )
        val controller = object : EpoxyController() {
            override fun buildModels() {
                options.forEachIndexed { index, option ->
                    ResizeAspectItemViewModel().apply {
                        // Ids are list positions; they stay stable because the option list never
                        // changes after onCreate.
                        id(index.toLong())
                        item_Template = option
                        requiredFields.set(0)
                        gridCol_String = "3.5"
                        requiredFields.set(1)
                        // Only the first, original-size option starts selected.
                        itemSelected_Boolean = index == 0
                        clickListener_OnClickListener = android.view.View.OnClickListener {
                            // For example, tapping the 4:5 option returns
                            // ResizeResult("ratio_4_5", 1080, 1350).
                            setResult(RESULT_OK, Intent().putExtra("data", ResizeResult(option.id, option.width, option.height)))
                            finish()
                        }
                    }.addTo(this)
                }
            }
        }
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ResizeActivity, RecyclerView.HORIZONTAL, false)
            adapter = controller.adapter
        })
        controller.requestModelBuild()
    }

    data class ResizeResult(val id: String, val width: Int, val height: Int) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeInt(width)
            out.writeInt(height)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ResizeResult> {
                // Reads id, width and height in the order writeToParcel writes them. The id is
                // non-null when written, so the !! holds for a parcel made by writeToParcel.
                override fun createFromParcel(parcel: Parcel) = ResizeResult(parcel.readString()!!, parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<ResizeResult>(size)
            }
        }
    }
}
