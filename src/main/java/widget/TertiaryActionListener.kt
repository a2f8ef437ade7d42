/*
 * ActionListener implementation; perform has an empty body and no effect.
 */
package widget

class TertiaryActionListener : ActionListener {
    override fun perform() {}
}
