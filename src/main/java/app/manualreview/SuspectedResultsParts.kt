/*
 * Composable pieces of the suspected-results screen: a centred bold title, a description followed
 * by a clickable support e-mail, a 96 dp warning image, and an optional full-width button. Each
 * piece reads only its arguments and the SDK's colour, drawable and font resources, and keeps no
 * state of its own. Text and actions come from the resource objects passed in. The button's sealed
 * type decides whether the button is drawn at all.
 */
package app.manualreview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.ui.SuspectedResultsButton
import com.gallaza.gallazaSdk.api.ui.SuspectedResultsButtonResources
import com.gallaza.gallazaSdk.api.ui.SuspectedResultsDescriptionResources
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts

/** The suspected-results screen's title. */
@Composable
fun SuspectedResultsTitle(title: String) {
    // There is no bottom padding, so only the element placed below the title sets the gap under
    // it.
    Text(
        text = title,
        modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
        color = colorResource(id = R.color.gallazaOnSurface),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = GallazaFonts.hkGrotesk,
        textAlign = TextAlign.Center
    )
}

/** The description, then the support e-mail; a click on the address runs its action. */
@Composable
fun SuspectedResultsDescription(resources: SuspectedResultsDescriptionResources) {
    // The 16 dp horizontal padding matches the title's start and end padding, so the texts line
    // up.
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(
            text = resources.description,
            color = colorResource(id = R.color.gallazaPrimary),
            fontSize = 15.sp,
            fontFamily = GallazaFonts.hkGrotesk,
            textAlign = TextAlign.Center
        )
        // The click modifier comes after the padding, so the 8 dp gap above the address is not
        // part of its touch area.
        Text(
            text = resources.supportEmail,
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable { resources.onClickAction() },
            color = colorResource(id = R.color.color_663399),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = GallazaFonts.hkGrotesk,
            textDecoration = TextDecoration.Underline
        )
    }
}

/** The warning image between the description and the button. */
@Composable
fun SuspectedResultsImage() {
    // A null content description makes accessibility services treat the image as decorative.
    Image(
        painter = painterResource(id = R.drawable.ic_warning),
        contentDescription = null,
        modifier = Modifier.size(96.dp)
    )
}

/** The proceed button; nothing is shown when the button is hidden. */
@Composable
fun SuspectedResultsButtonView(resources: SuspectedResultsButtonResources) {
    val button = resources.suspectedResultsButton
    // The `is` check smart-casts `button`, so its title and action can be read. Any other subtype
    // draws nothing and takes no space.
    if (button is SuspectedResultsButton.SuspectedResultsButtonVisible) {
        // The padding is applied after fillMaxWidth, so the button is inset 16 dp from each edge
        // and has 16 dp above and below it.
        Button(
            onClick = button.buttonAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(text = button.buttonTitle, fontFamily = GallazaFonts.hkGrotesk)
        }
    }
}
