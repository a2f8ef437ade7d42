/*
 * Renders a list row of exactly 60 dp height. A start-aligned label takes all leftover width and
 * is followed by a 20 dp arrow icon tinted with the color_71cc2e resource. Both children are
 * centred vertically inside the row, which sits at the top-start of a Box.
 */
package app.manualreview

import com.gallaza.gallazaSdk.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts

@Composable
fun WaitingStatusLabelRow(label: String) {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // requiredHeight ignores the incoming constraints, so multi-line labels cannot make the
        // row taller than 60 dp.
        Row(
            modifier = Modifier.requiredHeight(60.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the label whatever width remains after the icon is measured, which
            // pushes the icon to the end. The End arrangement only matters when nothing fills the
            // space.
            Text(
                text = label,
                color = colorResource(id = R.color.color_373737),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterVertically),
                fontSize = 13.sp,
                fontFamily = GallazaFonts.hkGrotesk,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
            )
            // The 16 dp end padding is applied outside the 20 dp required size, so the icon uses
            // 36 dp of width. For example, a 360 dp row leaves 324 dp for the label, or 292 dp of
            // text after its own padding.
            Image(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .align(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.End)
                    .requiredSize(20.dp),
                painter = painterResource(id = R.drawable.ic_arrow_waiting),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(id = R.color.color_71cc2e)),
            )
        }
    }
}
