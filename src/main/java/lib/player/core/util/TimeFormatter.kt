package lib.player.core.util

import java.util.Locale

object TimeFormatter {
    /**
     * Milliseconds as minutes and seconds, e.g. 65000 as "01:05".
     */
    fun formatTime(time: Long): String {
        // Minutes do not wrap at 60: 3,600,000 ms gives "60:00".
        return String.format(Locale.US, "%02d:%02d", time / 60000, time / 1000 % 60)
    }
}
