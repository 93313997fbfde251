// Plain stand-in for Unity LevelPlay's ad info (cast type only).
package com.unity3d.mediation

class LevelPlayAdInfo
