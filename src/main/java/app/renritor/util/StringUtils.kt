package app.renritor.util

object StringUtils {
    fun isNullOrBlank(text: String?): Boolean = text.isNullOrBlank()

    fun joinWithSpaces(vararg parts: String): String = parts.joinToString(" ")
}
