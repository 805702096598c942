package com.drasavik.lib_history

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast
import com.app.core.R
import java.io.File
import java.io.IOException

/**
 * Shows one downloaded image full screen. The file comes from "com.drasavik.extra.uri" (a file
 * Uri) or else "com.drasavik.extra.path"; "com.drasavik.extra.title" names the screen. Unless
 * "com.drasavik.extra.hide_save" is set, a Save item copies the file into
 * "com.drasavik.extra.save_dir" (the history opens its own finished files with Save hidden; an
 * image taken from the thumbnail cache can be saved).
 */
class ImageViewerActivity : Activity() {
    private var file: File? = null
    private var saveDir: String? = null
    private var hideSave = false

    lateinit var imageView: ImageView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.getParcelableExtra<Uri>("com.drasavik.extra.uri")
        val path = uri?.path ?: intent.getStringExtra("com.drasavik.extra.path")
        file = path?.let { File(it) }
        saveDir = intent.getStringExtra("com.drasavik.extra.save_dir")
        hideSave = intent.getBooleanExtra("com.drasavik.extra.hide_save", false)
        intent.getStringExtra("com.drasavik.extra.title")?.let { title = it }

        imageView = ImageView(this)
        imageView.setBackgroundColor(Color.BLACK)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        file?.takeIf { it.exists() }?.let { imageView.setImageBitmap(BitmapFactory.decodeFile(it.path)) }
        setContentView(imageView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!hideSave && saveDir != null) {
            menu.add(Menu.NONE, SAVE, Menu.NONE, R.string.image_viewer_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == SAVE) {
            val saved = try {
                save()
            } catch (e: IOException) {
                Toast.makeText(this, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                null
            }
            if (saved != null) {
                Toast.makeText(this, getString(R.string.image_viewer_saved, saved.path), Toast.LENGTH_SHORT).show()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Copies the shown file into the save folder; null when there is nothing to copy. */
    fun save(): File? {
        val source = file ?: return null
        val dir = saveDir ?: return null
        if (!source.exists()) return null
        val target = File(dir, source.name)
        return source.copyTo(target, overwrite = true)
    }

    companion object {
        private const val SAVE = 1
    }
}
