// Plain stand-in (type only) for Moloco's user event builder.
package com.moloco.sdk.internal.services.events

interface c_2
