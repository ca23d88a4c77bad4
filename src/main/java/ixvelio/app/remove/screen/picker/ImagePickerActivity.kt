/*
 * Lets the user choose an image from the device's albums. Once read permission is granted the view
 * model loads albums; a collector launched in setUpContent feeds state back through showAlbums and
 * paged images through showImages. Album taps go to the view model, whose state change drives the
 * next image list, and tapping an image either returns it to the caller or opens the editor.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.BaseViewModel
import app.actions.ViewModelFactory
import base.BaseActivity
import ixvelio.app.remove.databinding.ActivityImagePickerBinding
import ixvelio.app.remove.screen.home.HomeComposeActivity
import kotlinx.coroutines.launch

class ImagePickerActivity : BaseActivity() {

    /**
     * The JVM name keeps this property's getter from clashing with the getViewModel override
     * below, which returns the same object typed as BaseViewModel.
     */
    @get:JvmName("getPickerViewModel")
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelFactory(this, 11).invoke() as ImagePickerViewModel }

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityImagePickerBinding.inflate(layoutInflater) }

    private val albumAdapter = AlbumAdapter { viewModel.selectAlbum(it) }

    val imageAdapter = ImageAdapter { pick(it) }

    /**
     * API 33 split media access, so newer systems ask for READ_MEDIA_IMAGES and older ones for
     * READ_EXTERNAL_STORAGE.
     */
    private val permission =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires; a
     * denial shows the button that opens settings instead of loading albums.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.loadAlbums() else binding.openSettings.visibility = View.VISIBLE
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun setUpContent() {
        setContentView(binding.root)
        binding.albumList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.albumList.adapter = albumAdapter
        binding.imageGrid.layoutManager = GridLayoutManager(this, 3)
        binding.imageGrid.adapter = imageAdapter
        binding.openSettings.setOnClickListener { LazyScreenFactory(AppSettingsLauncher(this), 0).invoke() }
        // The collector is launched before albums are loaded in either branch below.
        lifecycleScope.launch { PickerStateCollector(this@ImagePickerActivity).collect() }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            viewModel.loadAlbums()
        } else {
            permissionRequest.launch(permission)
        }
    }

    fun showAlbums(state: ImagePickerUiState) {
        albumAdapter.submit(state)
    }

    /**
     * Suspends for as long as the paging stream is being collected into the grid adapter.
     */
    suspend fun showImages(images: PagingData<Uri>) = imageAdapter.submit(images)

    /** Started for a result, the picked image is the answer; else it opens the remove-background editor. */
    private fun pick(image: Uri) {
        // callingActivity is set only when the picker was started for a result; the chosen URI
        // then goes back as the result's data.
        if (callingActivity != null) setResult(RESULT_OK, Intent().setData(image)) else startActivity(HomeComposeActivity.openEditor(this, image))
        // Finishing in both branches takes the picker off the back stack.
        finish()
    }
}
