/*
 * Draws a button title as bold 12 sp text in the color_669900 resource color, centred within a
 * row. Only the title of a visible-state resource is read.
 */
package app.manualreview

import com.gallaza.gallazaSdk.R
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts

@Composable
fun BackToAccountButtonTitle(resources: BackToAccountButtonResources) {
    Row(
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The cast requires the Visible variant. Passing any other BackToAccountButtonResources
        // value throws ClassCastException during composition, so callers should compose this only
        // for visible resources.
        Text(
            text = (resources as BackToAccountButtonResources.Visible).title,
            color = colorResource(id = R.color.color_669900),
            modifier = Modifier.align(Alignment.CenterVertically),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = GallazaFonts.hkGrotesk
        )
    }
}
