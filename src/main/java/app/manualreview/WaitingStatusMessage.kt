/*
 * Shows a status line made of a 25 dp clock icon tinted with the color_663399 resource, followed
 * by bold 12 sp text 8 dp to its right. Both are centred vertically in the row. The text comes
 * from a Compose State, so the line updates whenever that state changes.
 */
package app.manualreview

import com.gallaza.gallazaSdk.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts

@Composable
fun WaitingStatusMessage(statusText: State<String>) {
    Row(
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier
                .size(25.dp)
                .align(Alignment.CenterVertically),
            painter = painterResource(id = R.drawable.ic_clock),
            contentDescription = "",
            colorFilter = ColorFilter.tint(colorResource(id = R.color.color_663399))
        )
        // Reading statusText.value here, during composition, is what subscribes this composable to
        // the state. If the caller passed a String it had already read, the recomposition would
        // happen in the caller instead.
        Text(
            text = statusText.value,
            color = colorResource(id = R.color.color_696969),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 8.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = GallazaFonts.hkGrotesk
        )
    }
}
