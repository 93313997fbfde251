// Plain stand-ins for ConstraintLayout's solver: GoalRow (type only) and SolverVariable (working holder).
package solver

class GoalRow

class SolverVariable(val name: String?) {
    @JvmField val strengths = FloatArray(9)
    override fun toString() = name ?: ""
}
