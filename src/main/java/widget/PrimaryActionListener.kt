/*
 * ActionListener whose perform returns immediately without doing anything.
 */
package widget

class PrimaryActionListener : ActionListener {
    override fun perform() {}
}
