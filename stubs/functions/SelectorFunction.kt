// Plain stand-in for a Media3 track selector's method-reference predicate: keeps its selector and tag.
package functions

import app.auth.MediaSelector

class SelectorFunction(val selector: MediaSelector, val tag: Int)
