/*
 * ActionListener whose perform is empty, so calling it has no effect.
 */
package widget

class SecondaryActionListener : ActionListener {
    override fun perform() {}
}
