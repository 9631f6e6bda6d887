package clock

import kotlin.time.ExperimentalTime

@ExperimentalTime
interface Clock {
    val source: kotlin.time.a_2
    val isRunning: Boolean?
    val seconds: Double?

    suspend fun awaitTick() {}
}
