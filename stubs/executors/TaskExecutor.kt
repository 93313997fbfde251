// Working replacement for a tag-switched executor holder; tag 2 runs work at once on the calling thread.
package executors

import java.util.concurrent.Executor

class TaskExecutor(val tag: Int) : Executor {
    override fun execute(command: Runnable) {
        check(tag == 2) { "Unknown executor tag $tag" }
        command.run()
    }
}
