// Stands for what the Kotlin Android Extensions compiler plugin (kotlin-android-extensions, no
// longer shipped with Kotlin) generated from res/layout/layout_player_view_player.xml: one
// property per view id, read from a View holding that layout.
package kotlinx.android.synthetic.main.layout_player_view_player.view

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.drasavik.player.MvpVideoPlayer
import com.ixtetro.R

val View.video_player: MvpVideoPlayer get() = findViewById<MvpVideoPlayer>(R.id.video_player)!!
val View.app_video_top_box: LinearLayout get() = findViewById<LinearLayout>(R.id.app_video_top_box)!!
val View.player_back: ImageView get() = findViewById<ImageView>(R.id.player_back)!!
val View.player_video_title: TextView get() = findViewById<TextView>(R.id.player_video_title)!!
val View.video_replay10: ImageView get() = findViewById<ImageView>(R.id.video_replay10)!!
val View.player_forward10: ImageView get() = findViewById<ImageView>(R.id.player_forward10)!!
val View.player_video_lock: ImageView get() = findViewById<ImageView>(R.id.player_video_lock)!!
val View.video_locked: ImageView get() = findViewById<ImageView>(R.id.video_locked)!!
val View.ll_bottom_bar: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bottom_bar)!!
val View.player_video_play: ImageView get() = findViewById<ImageView>(R.id.player_video_play)!!
val View.player_current_time: TextView get() = findViewById<TextView>(R.id.player_current_time)!!
val View.player_seek_bar: SeekBar get() = findViewById<SeekBar>(R.id.player_seek_bar)!!
val View.player_end_time: TextView get() = findViewById<TextView>(R.id.player_end_time)!!
val View.iv_mute: ImageView get() = findViewById<ImageView>(R.id.iv_mute)!!
val View.rotation_image: ImageView get() = findViewById<ImageView>(R.id.rotation_image)!!
val View.layout_player_error: ViewStub get() = findViewById<ViewStub>(R.id.layout_player_error)!!
