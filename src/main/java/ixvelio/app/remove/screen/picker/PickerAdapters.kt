/*
 * Supplies the picker's two lists: AlbumAdapter rebinds every album from each submitted state and
 * marks the selected one, while ImageAdapter presents paged image URIs through a
 * PagingDataPresenter and rebinds whenever pages change. Taps leave through the onClick each
 * adapter was given.
 */
package ixvelio.app.remove.screen.picker

import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import eq.AlbumItem

class AlbumAdapter(private val onClick: (AlbumItem) -> Unit) : RecyclerView.Adapter<AlbumAdapter.Holder>() {
    private var state = ImagePickerUiState()

    fun submit(state: ImagePickerUiState) {
        this.state = state
        // The whole list is rebound because the highlight can move between any two rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = state.images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val album = state.images[position]
        holder.label.text = album.label
        // Selection is by AlbumItem equality, so the chosen row shows blue and every other row
        // dark gray.
        holder.label.setTextColor(if (album == state.selectedAlbum) Color.BLUE else Color.DKGRAY)
        holder.label.setOnClickListener { onClick(album) }
    }

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)
}

class ImageAdapter(private val onClick: (Uri) -> Unit) : RecyclerView.Adapter<ImageAdapter.Holder>() {
    private val presenter = object : PagingDataPresenter<Uri>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<Uri>) {}
    }

    init {
        // Each page update triggers a full rebind, since presentPagingDataEvent above does nothing
        // with item events.
        presenter.addOnPagesUpdatedListener { notifyDataSetChanged() }
    }

    suspend fun submit(images: PagingData<Uri>) = presenter.collectFrom(images)

    /**
     * Only items already loaded, without placeholders.
     */
    fun loaded(): List<Uri> = presenter.snapshot().items

    /**
     * presenter.size counts placeholders too, so the grid can be longer than what has loaded.
     */
    override fun getItemCount(): Int = presenter.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        // Each cell is as wide as its grid column and a fixed 320 px tall, cropped to fill.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 320)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Indexing the presenter also tells paging which position is in view, which drives loading
        // of nearby pages; a placeholder slot gives null and is left unbound.
        val uri = presenter[position] ?: return
        holder.image.load(uri)
        holder.image.setOnClickListener { onClick(uri) }
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
