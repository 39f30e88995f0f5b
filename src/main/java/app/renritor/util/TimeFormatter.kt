package app.renritor.util

/** One time formatter: the callers that import app.renritor.util.TimeFormatter reach LockTimeValidator's. */
typealias TimeFormatter = LockTimeValidator.TimeFormatter
