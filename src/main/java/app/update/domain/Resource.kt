package app.update.domain

/** The result of an API call: its value, or the ErrorResult that BaseRepositoryImpl made of the failure. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val error: ErrorResult) : Resource<Nothing>()
}
