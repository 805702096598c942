/*
 * Wraps a video player widget in a FrameLayout and adds top and bottom control bars with rotation,
 * mute, lock, ten-second seek and back buttons. Rotation mode and mute state are read from a
 * private SharedPreferences file when the view is built, and each toggle writes them back. Player
 * callbacks arrive through PlayerListener and decide whether the bars are shown. Each show or hide
 * also switches the system bars between a translucent tinted style and an immersive one, posting a
 * SystemBarEvent. The host calls startPlayback to begin, then pauseForBackground and
 * restoreOnForeground in that order, which share the resumePending flag.
 */
package com.drasavik.player

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

import cn.jzvd.Jzvd
import cn.jzvd.c
import cn.jzvd.f

import com.ixtetro.App
import com.ixtetro.R
import com.ixtetro.SystemBarEvent
import com.ixtetro.SystemBars
import com.ixtetro.gone
import com.ixtetro.invisible
import com.ixtetro.visible

import kotlinx.android.synthetic.main.layout_player_view_player.view.*

import org.greenrobot.eventbus.EventBus

class MvpVideoView : FrameLayout, MvpVideoPlayer.PlayerListener {

    companion object {
        const val KEY_BOOLEAN_MUTE = "com.drasavik.sp.key.mute"
    }

    /**
     * Holds both persisted settings; rotation and muted below read from it during property
     * initialization, which runs before the constructor body calls setupViews.
     */
    private val preferences: SharedPreferences = App.context().getSharedPreferences("com.drasavik.sp_mvp_video", Context.MODE_PRIVATE)!!

    private var errorLayout: View? = null

    /**
     * Defaults to SENSOR when nothing has been saved yet.
     */
    private var rotation: Int = preferences.getInt("com.drasavik.sp.key.rotation", ActivityInfo.SCREEN_ORIENTATION_SENSOR)
    private var locked: Boolean = false
    private var muted: Boolean = preferences.getBoolean(KEY_BOOLEAN_MUTE, false)
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // Set when pauseForBackground paused playback, so restoreOnForeground may resume it.
    private var resumePending = false

    /**
     * Public view of the locked field; dispatchTouchEvent reads the field directly, so both stay
     * in step.
     */
    var lock: Boolean
        set(lock) {
            this.locked = lock
        }
        get() {
            return locked
        }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * A null context fails here on the non-null assertion rather than later during inflation.
     */
    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context!!, attributeSet, defStyleAttr) {
        setupViews(context)
    }

    /**
     * Any value other than LANDSCAPE or PORTRAIT, including SENSOR, gets the generic icon.
     */
    private fun rotationIcon(rotation: Int): Int {
        return when (rotation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> R.drawable.ic_rotation_landscape2
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> R.drawable.ic_rotation_portrait2
            else -> R.drawable.ic_rotation2
        }
    }

    private fun hideControls() {
        app_video_top_box.gone()
        ll_bottom_bar.gone()
        exitFullscreen()
    }

    /**
     * Casts context to Activity, so the view must live in an Activity context or this throws
     * ClassCastException.
     */
    private fun exitFullscreen() {
        SystemBars.immersive()
                .fullscreen(true)
                .of(context as Activity)
                .commit()
        EventBus.getDefault().post(SystemBarEvent(false))
    }

    private fun showControls() {
        app_video_top_box.visible()
        ll_bottom_bar.visible()
        enterFullscreen()
    }

    /**
     * Same Activity precondition as exitFullscreen; the status and navigation bars get the same
     * color and alpha.
     */
    private fun enterFullscreen() {
        SystemBars.tint()
                .statusBarColor(-0x1000000)
                .statusBarAlpha(128)
                .translucent(true)
                .navigationBarColor(-0x1000000)
                .navigationBarAlpha(128)
                .of(context as Activity)
                .commit()
        EventBus.getDefault().post(SystemBarEvent(true))
    }

    override fun onPlayerStarted() {
        // States 0, 1 and 2 run identical steps; any other value of n leaves the bars untouched.
        when (video_player.n) {
            0, 1 -> {
                app_video_top_box.gone()
                ll_bottom_bar.gone()
                enterFullscreen()
            }
            2 -> {
                app_video_top_box.gone()
                ll_bottom_bar.gone()
                enterFullscreen()
            }
        }

    }

    override fun onBufferingUpdate(percent: Int) {
        player_seek_bar.setSecondaryProgress(percent)
    }

    override fun onProgressUpdate(progress: Int, max: Long, duration: Long) {
        player_seek_bar.setProgress(progress)
        player_current_time.text = f.a(max)
        player_end_time.text = f.a(duration)
    }

    fun setupViews(context: Context?) {
        // Inflates into this view, so the synthetic view references below are only valid after
        // this call.
        View.inflate(context, R.layout.layout_player_view_player, this)

        video_player.setVideoPlayerListener(this)
        player_seek_bar.setOnSeekBarChangeListener(video_player)

        // Pushes the persisted mode into Jzvd before any click, so the stored choice applies from
        // the start.
        Jzvd.c = rotation
        rotation_image.setImageResource(rotationIcon(rotation))

        rotation_image.setOnClickListener {
            // Cycles SENSOR to LANDSCAPE to PORTRAIT and back to SENSOR; for example a saved
            // PORTRAIT falls into the else branch and becomes SENSOR.
            rotation = when (rotation) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ActivityInfo.SCREEN_ORIENTATION_SENSOR -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            rotation_image.setImageResource(rotationIcon(rotation))
            f.a(context, rotation)
            Jzvd.c = rotation
            // Persist the new rotation mode so it's restored next time.
            preferences.edit().putInt("com.drasavik.sp.key.rotation", rotation).apply()
            video_player.U()
        }

        // Restore persisted mute state and sync to the player and audio stream.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted)
        iv_mute.setImageResource(if (muted) R.drawable.ic_mute_on2 else R.drawable.ic_mute_off2)
        video_player.setMute(muted)
        // Each tap flips the flag, reapplies it in the same three places and persists it.
        iv_mute.setOnClickListener {
            muted = !muted
            video_player.setMute(muted)
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted)
            iv_mute.setImageResource(if (muted) R.drawable.ic_mute_on2 else R.drawable.ic_mute_off2)
            preferences.edit().putBoolean(KEY_BOOLEAN_MUTE, muted).apply()
            video_player.U()
        }

        player_video_play.setOnClickListener { video_player.p.performClick() }

        video_replay10.setOnClickListener {
            // Nothing is passed to c.a while the value stored as duration is zero or less.
            val duration = c.e()
            val currentPosition = c.d()
            if (duration > 0) {
                // From 7000 ms this gives -3000, so 0 is passed and the time label is set to 00:00
                // directly.
                val targetTime = currentPosition - 10000
                c.a(if (targetTime <= 0) 0L else targetTime)
                if (targetTime <= 0) player_current_time.text = "00:00"
            }
            video_player.U()
        }

        player_forward10.setOnClickListener {
            val duration = c.e()
            val currentPosition = c.d()
            if (duration > 0) {
                // From 55000 ms with duration 60000 the target is 65000, which is not below
                // duration, so 60000 is passed instead.
                val targetTime = currentPosition + 10000
                c.a(if (targetTime < duration) targetTime else duration)
            }
            video_player.U()
        }

        ll_bottom_bar.setOnClickListener {
            video_player.U()
        }

        // One lambda serves both lock buttons, so either one flips the same shared state.
        val lockToggle: (View) -> Unit = {
            video_player.U()
            lock = !lock
            video_player.setLock(lock)
            if (lock) {
                app_video_top_box.gone()
                ll_bottom_bar.gone()
                video_player.V.visible()
                video_locked.visible()
                exitFullscreen()
            } else {
                app_video_top_box.visible()
                ll_bottom_bar.visible()
                video_locked.invisible()
                video_player.V.gone()
                enterFullscreen()
            }
        }

        player_video_lock.setOnClickListener(lockToggle)
        video_locked.setOnClickListener(lockToggle)
        player_back.setOnClickListener(BackClickListener(context))
    }

    override fun updateCurrentTime(progressTime: String) {
        player_current_time.text = progressTime
    }

    internal class BackClickListener(private val context: Context?) : OnClickListener {
        override fun onClick(v: View) {
            (context as Activity).finish()
        }
    }

    fun startPlayback(url: String, title: String, position: Int) {
        Jzvd.setMediaInterface(PlayerMediaInterface())
        // The media interface is set on Jzvd just before, so this call already runs with
        // PlayerMediaInterface.
        video_player.a(url, title, position)
        video_player.p.performClick()
        player_video_title.text = title
    }

    override fun onPlayerStopped() {
        when (video_player.n) {
            0, 1 -> showControls()
            2 -> showControls()
        }
        // Runs for every value of n, so the tinted system bars come back even when no branch above
        // matched.
        enterFullscreen()
    }

    override fun onPlayerPlaying() {
        when (video_player.n) {
            0, 1 -> hideControls()
            2 -> hideControls()
        }
        // The pause icon is set whatever n is; showPlayIcon switches it back.
        player_video_play.setImageResource(R.drawable.ic_pause)
    }

    override fun onPlayerCompleted() {
        hideControls()
        video_locked.invisible()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While locked, a touch only brings back the lock icon.
        if (locked) {
            video_player.U()
            video_locked.visible()
        }
        // Touches are still passed to the children while locked; the branch above only adds the
        // icon.
        return super.dispatchTouchEvent(ev)
    }

    override fun showPlayIcon() {
        player_video_play.setImageResource(R.drawable.ic_play)
    }

    override fun showErrorLayout() {
        app_video_top_box.visible()
        if (this.errorLayout == null) {
            // The ViewStub leaves the hierarchy once inflated, so a later findViewById would
            // return null and the non-null assertion would throw; caching the view means later
            // calls skip this.
            this.errorLayout = findViewById<ViewStub>(R.id.layout_player_error)!!.inflate()
        }
    }

    /**
     * Resumes playback that was paused by [pauseForBackground], or restarts a player
     * that is still preparing.
     */
    fun restoreOnForeground() {
        // Only resumes from state 5 if pauseForBackground set the flag, and clears it so a second
        // call does nothing.
        if (video_player?.m == 5 && resumePending) {
            video_player.a(4)
            c.g()
            video_player.i()
            resumePending = false
        } else if (video_player?.m == 1) {
            video_player.a(4)
            c.g()
            video_player.i()
        }
    }

    /**
     * If media is currently playing, pauses it and marks it for [restoreOnForeground].
     */
    fun pauseForBackground() {
        // Any state other than 3 leaves the flag false, so restoreOnForeground will not resume
        // from 5.
        if (video_player?.m == 3) {
            video_player.a(3)
            c.f()
            video_player.j()
            resumePending = true
        }
    }
}
