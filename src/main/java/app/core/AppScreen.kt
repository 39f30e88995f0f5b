/*
 * Combines ScreenBase and Kotlin's Function into one interface over the same result type R.
 */
package app.core

interface AppScreen<R> : ScreenBase<R>, Function<R>
