/*
 * Adapts a Kotlin lambda to Runnable and runs it on whichever thread calls run.
 */
package webbridge

class UiTask(private val task: () -> Unit) : Runnable {
    override fun run() {
        task()
    }
}
