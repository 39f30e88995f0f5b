/*
 * Supplies repositories with apiCall, which runs a suspending request and wraps its result in
 * Resource.Success. Any throwable from the request goes through mapException, which logs it and
 * turns it into an ErrorResult with a code and a user-facing message. For HTTP errors,
 * parseErrorBody reads the server's JSON error body to take the code and message from it.
 */
package app.update.data

import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import app.update.api.ErrorResponse
import app.update.api.ErrorDetail
import app.update.domain.Resource
import app.update.domain.ErrorResult
import com.google.gson.GsonBuilder
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.HttpException

abstract class BaseRepositoryImpl {

    companion object Constants {
        /**
         * Two placeholders, filled with the raw error text and the user-facing message.
         */
        private const val logFormat = "%s | %s"

    }


    /**
     * Gson returns null for a null body string, which mapException then treats as a generic 503;
     * any read or parse exception instead yields a fallback 503 detail.
     */
    private fun parseErrorBody(errorBody: ResponseBody?): ErrorResponse? {
        val gson = GsonBuilder().create()
        var errorObject: ErrorResponse?

        try {
            errorObject = gson.fromJson(errorBody?.string(), ErrorResponse::class.java)
            Logger.log("API Error Object: %s", errorObject?.toString())
        } catch (e: Exception) {
            errorObject = (ErrorResponse(ErrorDetail( "",503, "Something went wrong", null )))
        }

        return errorObject
    }

    private fun mapException(e: Throwable): ErrorResult {
        var errorResult: ErrorResult

        // Branch order matters: SocketTimeoutException, SocketException, InterruptedIOException
        // and MalformedJsonException are all IOException subclasses, so they must be tested before
        // the IOException branch or they would be reported as no connection (502).
        when(e) {
            is SocketTimeoutException, is SocketException, is InterruptedIOException -> {
                val msg ="System temporarily unavailable, please try again later"
                Logger.log(logFormat, e.message.toString(),  msg)
                errorResult = ErrorResult(500, msg)
            }

            is MalformedJsonException -> {
                val msg ="Oops! We hit an error. Try again later."
                Logger.log(logFormat, e.message.toString(),  msg)
                errorResult = ErrorResult(501, msg)
            }

            is IOException -> {
                val msg ="Oh! You are not connected to a wifi or cellular data network. Please connect and try again"
                Logger.log(logFormat, e.message.toString(),  msg)
                errorResult = ErrorResult(502, msg)
            }

            is HttpException -> {
                // Logs the raw response, falling back to the exception message when there is no
                // response.
                val error = e.response()?.toString() ?: e.message().toString()
                Logger.log(logFormat, error, "")
                val errorResponse = parseErrorBody(e.response()?.errorBody())

                if (errorResponse?.error == null) {
                    errorResult = ErrorResult(503, "Something went wrong")

                } else {
                    // For validation errors the first detail's message replaces the top-level
                    // message; when details is null or empty the original message is kept.
                    if (errorResponse.error.code == "ValidationError") {
                        val details = errorResponse.error.details
                        if (details != null && details.isNotEmpty()) {
                            errorResponse.error.message = details[0].message
                        }
                    }

                    Logger.log(
                        logFormat,
                        errorResponse.error.code,
                        errorResponse.error.message.toString()
                    )

                    // The code here comes from the server's error body instead of the fixed
                    // numeric codes used by the other branches.
                    errorResult = ErrorResult(errorResponse.error.code, errorResponse.error.message.toString())
                }

            }

            else -> {
                val msg = "Something went wrong"
                Logger.log(logFormat,"Something went wrong", msg)
                errorResult = ErrorResult(503, msg)
            }
        }

        return errorResult
    }

    /**
     * Never throws from the request itself; for example, a SocketTimeoutException becomes
     * Resource.Error with code 500.
     */
    protected suspend fun <T> apiCall(call: suspend () -> T): Resource<T> {
        return try {
            Resource.Success(call.invoke())
        } catch (e: Throwable) {
            Resource.Error(error = mapException(e))
        }
    }
}
