/*
 * Keeps one composable lambda instance, created once, that receives a CoilImageScope and a
 * composer and either skips or hands the scope to e_2.d with the remaining arguments left at null,
 * zero or false.
 */
package imagepainter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import coil.compose.e_2
import functions.TriFunction

object ComposeSingletons {
    @JvmField
    var lambda: ComposableLambda =
        composableLambdaInstance(-1783408023, false, ContentLambda)

    private object ContentLambda : TriFunction {
        override fun invoke(scopeValue: Any?, composerValue: Any?, changedValue: Any?): Any? {
            val scope = scopeValue as CoilImageScope
            val composer = composerValue as Composer
            var changed = (changedValue as Number).toInt()
            // Records whether the scope changed, then skips drawing when nothing did.
            if ((changed and 0xe) == 0) {
                changed = changed or if (composer.changed(scope)) 4 else 2
            }
            // Skipping needs the masked bits to equal 18 exactly; for example changed 0 with an
            // unchanged scope becomes 2, and 2 and 0x5b is 2, so it still draws.
            if ((changed and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                e_2.d(scope, null, null, null, null, null, 0.0f, null, false, composer, changed and 0xe, 255)
            }
            return Unit
        }
    }
}
