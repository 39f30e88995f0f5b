package app.update.api

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the update server (test side), on this machine: answers AppUpdateApi's
 * GET app-update?versionCode=N from the version asked about. Below minimumVersion the update is
 * hard, below latestVersion soft, else none; a missing or non-numeric version is a ValidationError.
 * Point the app at it with System.setProperty("lockmeout.update.url", server.url("/").toString()).
 */
class UpdateServer(private val latestVersion: Int = 110, private val minimumVersion: Int = 100) : Dispatcher() {
    /**
     * Every request to this server is answered by dispatch below.
     */
    val server = MockWebServer().also { it.dispatcher = this }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        // Any other path gets 404, so a wrong base URL shows up as a failure.
        if (url.encodedPath() != "/app-update") return MockResponse().setResponseCode(404)
        // An empty or non-numeric versionCode becomes null here and gets the 422 body.
        val version = url.queryParameter("versionCode")?.toIntOrNull()
            ?: return MockResponse().setResponseCode(422).setBody(
                """{"error":{"code":"ValidationError","status":422,"message":"Invalid request","details":[{"message":"versionCode is required"}]}}"""
            )
        // With the defaults 110/100, 99 is hard, 107 soft, and 110 or above neither. Hard and soft
        // are never both true.
        val hard = version < minimumVersion
        val soft = !hard && version < latestVersion
        return MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"hardUpdate":$hard,"latestVersion":$latestVersion,"softUpdate":$soft,"updateRequired":${hard || soft}}"""
        )
    }
}
