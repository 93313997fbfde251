// Working replacement for AndroidX's ActivityResultContract.SynchronousResult (not generic here).
package contracts

class ImmediateResult(val value: Any?)
