// Working stand-in for Flutter's MotionEventTracker.MotionEventId.
package touch

class MotionEventId(@JvmField val id: Long)
