package app.update.api

/** The error body the update server sends with a failed HTTP status, read with Gson. */
data class ErrorResponse(val error: ErrorDetail?)

data class ErrorDetail(
    val code: String,
    val status: Int,
    var message: String?,
    val details: List<ValidationErrorItem>?
)

data class ValidationErrorItem(val message: String?)
