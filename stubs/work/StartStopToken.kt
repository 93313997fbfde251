// Working stand-in for WorkManager's StartStopToken (identity equality).
package work

import app.multitype.WorkGenerationalId

class StartStopToken(val id: WorkGenerationalId)
