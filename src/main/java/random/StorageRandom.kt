/*
 * Gives RandomBase its java.util.Random by asking this instance's own ImplStorage on every
 * getRandom call.
 */
package random

import java.util.Random

public class StorageRandom : RandomBase() {
	private val implStorage = ImplStorage()

	override fun getRandom(): Random = implStorage.get()
}
