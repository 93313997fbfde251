// Plain stand-in for a google_mobile_ads plugin ad (identity only).
package ads

open class AdInstance
