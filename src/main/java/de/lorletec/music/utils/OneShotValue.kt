package de.lorletec.music.utils

/**
 * A one-Shot delivery box.
 */
class OneShotValue<out T>(private val value: T) {

    private var consumed: Boolean = false

    /**
     * Consume the contained value. Returns null if already consumed.
     */
    fun take(): T? {
        // Only the first call returns the value. A null T therefore looks the same as an already
        // consumed box.
        if (consumed) {
            return null
        } else {
            consumed = true
            return value
        }
    }
}
