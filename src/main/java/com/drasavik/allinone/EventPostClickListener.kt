/*
 * Dialog button listener that, on any press, posts a DownloadUrlEvent with the parsed event's
 * video URL to the default EventBus.
 */
package com.drasavik.allinone

import android.content.DialogInterface
import com.ixtetro.DownloadUrlEvent
import com.ixtetro.WebMediaParsedEvent

internal class EventPostClickListener(private val event: WebMediaParsedEvent) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        org.greenrobot.eventbus.EventBus.getDefault().post(DownloadUrlEvent(event.getVideoUrl()))
    }
}
