/*
 * Extension helpers that read lines lazily one at a time, collect them into a list, or copy a
 * whole reader into a string.
 */
package app.text

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter

/**
 * use closes the reader once all lines are consumed, even if action throws, so readLines also
 * closes it.
 */
inline fun BufferedReader.forEachLine(action: (String) -> Unit): Unit = use { lineSequence().forEach(action) }

// Lines are read lazily; the sequence can be iterated only once.
public fun BufferedReader.lineSequence(): Sequence<String> = generateSequence { readLine() }.constrainOnce()

public fun BufferedReader.readLines(): ArrayList<String> {
    val result = ArrayList<String>()
    forEachLine { result.add(it) }
    return result
}

/**
 * copyTo reads from the current position to the end of the stream.
 */
public fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}
