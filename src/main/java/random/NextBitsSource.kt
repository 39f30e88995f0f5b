package random

import java.io.Serializable
import platform.PlatformSource

/**
 * A source of random values.
 */
public abstract class NextBitsSource {

	public abstract fun nextBits(): Int

	/**
	 * Default instance, which delegates to the source created by the platform.
	 */
	public companion object Default : NextBitsSource(), Serializable {
		/**
		 * Created once, on first use of Default, and shared by all its calls.
		 */
		private val getDefaultSource: NextBitsSource = PlatformSource.create()

		override fun nextBits(): Int = getDefaultSource.nextBits()
	}
}
