package image.target

import android.graphics.Bitmap

/**
 * put accepts a null key and bitmap, while get requires a non-null key.
 */
interface MemoryCache{

    /** Return the [CacheValue] for the given [key] or null if it's missing. */
    operator fun get(key: MemoryCacheKey): CacheValue?

    /** Add [bitmap] with [key] to the cache. */
    fun put(key: MemoryCacheKey?, bitmap: Bitmap?, isSampled: Boolean, extras: Int)

    fun remove(bitmap: Bitmap): Boolean

    /**
     * Trims the cache for the given memory [level].
     */
    fun trimMemory(level: Int)
}
