/*
 * Wraps a plain function so it can be called as a suspend invocation.
 */
package app.clip.editing

class InvokeFunctionLambda(private val function: () -> Unit) {
    suspend operator fun invoke() {
        function.invoke()
    }
}
