/*
 * Describes a clock whose tick wait returns at once unless an implementation overrides it.
 */
package clock

import kotlin.time.ExperimentalTime

@ExperimentalTime
interface Clock {
    val source: kotlin.time.TimeSource
    val isRunning: Boolean?
    val seconds: Double?

    suspend fun awaitTick() {}
}
