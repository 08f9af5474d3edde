/*
 * Holds a coroutine-scoped suspend block whose only step calls CrashLogUploader.uploadLogAndCrash.
 */
package app.media

import kotlinx.coroutines.CoroutineScope

val prefetchLambda: suspend CoroutineScope.() -> Unit = {
    CrashLogUploader.uploadLogAndCrash()
}
