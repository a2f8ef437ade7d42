/*
 * Renders TextBlockPreview inside a Material 3 Surface, which supplies themed background and
 * content colors.
 */
package io.intercom.android.sdk.survey.block

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
public fun TextBlockSurface() {
    Surface {
        TextBlockPreview()
    }
}
