package app.update.domain

/** A failed call: a fixed code (500-503) or the server's own error code, and a message for the user. */
data class ErrorResult(val code: String, val message: String) {
    constructor(code: Int, message: String) : this(code.toString(), message)
}
