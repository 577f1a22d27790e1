/*
 * Single-method callback taking one Long; as a fun interface it accepts lambdas.
 */
package app.callback

fun interface LongListener {

    fun onValue(value:Long)
}
