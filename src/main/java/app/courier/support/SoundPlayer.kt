/*
 * Plays short success and error sounds through one SoundPool loaded with two clips, stored under
 * keys 1 and 2. init must run before either play method or release, because soundPool is lateinit.
 * release clears the flag so that init can build a new pool. A single shared player is created on
 * first access to instance.
 */
package app.courier.support

import android.media.AudioManager
import android.media.SoundPool
import com.solrodor.ferryman.R
import com.solrodor.ferryman.SfApplication

class SoundPlayer {
    private lateinit var soundPool: SoundPool
    private var soundData = HashMap<Int, Int>()
    private var initialized: Boolean = false

    fun init() {
        if (!initialized) {
            // Up to five sounds can play at once.
            soundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)
            soundData.clear()
            soundData[1] = soundPool.load(SfApplication.getInstance(), R.raw.scan_success, 1)
            soundData[2] = soundPool.load(SfApplication.getInstance(), R.raw.scan_error, 1)
            initialized = true
        }
    }

    fun playError() {
        val id = soundData[2] ?: 0
        soundPool.play(id, 1f, 1f, 0, 0, 1f)
    }

    fun playSuccess() {
        val id = soundData[1] ?: 0
        soundPool.play(id, 1f, 1f, 0, 0, 1f)
    }

    fun release() {
        soundPool.release()
        // Resetting the flag lets a later init create and load a new pool.
        initialized = false
    }

    companion object {
        private var player: SoundPlayer? = null
        val instance: SoundPlayer
            get() {
                if (player == null) player = SoundPlayer()
                return player!!
            }
    }
}
