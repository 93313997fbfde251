// Working replacement for kotlinx-serialization-json's internal StringBuilder.printQuoted.
package jsonwriter

object JsonStrings {
    fun printQuoted(value: String, builder: StringBuilder) {
        builder.append('"')
        for (c in value) {
            when (c) {
                '"', '\\' -> builder.append('\\').append(c)
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\t' -> builder.append("\\t")
                '\b' -> builder.append("\\b")
                '\u000C' -> builder.append("\\f")
                else -> if (c < ' ') builder.append("\\u%04x".format(c.code)) else builder.append(c)
            }
        }
        builder.append('"')
    }
}
