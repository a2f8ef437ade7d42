/*
 * Single-method callback receiving an integer result code.
 */
package app.gallaza.flow2

fun interface ResultCodeListener {

  fun onResultCode(resultCode: Int)
}
