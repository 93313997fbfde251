package nativead.ui

/** Where the ad is shown. */
enum class Placement { FEED }
