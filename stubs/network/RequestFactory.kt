// Plain stand-in for the SDK class that builds the default-headers callback.
package network

class RequestFactory
