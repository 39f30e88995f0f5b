package app.core

/**
 * The screen contract [AppScreen] extends, typed by the screen's result R (as KCallable is for KFunction).
 */
interface ScreenBase<out R>
