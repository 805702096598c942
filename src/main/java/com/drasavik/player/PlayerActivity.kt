/*
 * Hosts an MvpVideoView as the whole content and drives it from the activity lifecycle. Playback
 * starts in onCreate from the intent extras, the view is restored in onResume and paused in
 * onPause, and Jzvd.Oooo00O runs in onDestroy before the activity itself goes.
 */
package com.drasavik.player

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.jzvd.Jzvd
import java.io.File

/**
 * Plays a downloaded video full screen. Opened from the downloads list with the extras
 * com.drasavik.extra.uri, .title, .path and .position; the saved rotation is asked for at once.
 */
class PlayerActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URI = "com.drasavik.extra.uri"
        const val EXTRA_TITLE = "com.drasavik.extra.title"
        const val EXTRA_PATH = "com.drasavik.extra.path"
        const val EXTRA_POSITION = "com.drasavik.extra.position"
    }

    private lateinit var videoView: MvpVideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        videoView = MvpVideoView(this)
        setContentView(videoView)
        requestedOrientation = Jzvd.c
        // The uri extra wins, and the path is turned into a file Uri only when no uri extra came.
        val uri: Uri = intent.getParcelableExtra(EXTRA_URI) ?: Uri.fromFile(File(intent.getStringExtra(EXTRA_PATH) ?: ""))
        // Without a position extra, playback is asked to start at 0.
        videoView.startPlayback(uri.toString(), intent.getStringExtra(EXTRA_TITLE) ?: "", intent.getIntExtra(EXTRA_POSITION, 0))
    }

    override fun onResume() {
        super.onResume()
        videoView.restoreOnForeground()
    }

    override fun onPause() {
        super.onPause()
        videoView.pauseForBackground()
    }

    override fun onDestroy() {
        Jzvd.Oooo00O()
        super.onDestroy()
    }
}
