// Plain stand-ins (types only) for Moloco's time provider and app lifecycle tracker.
package com.moloco.sdk.internal.services

interface k_2

interface u_2
