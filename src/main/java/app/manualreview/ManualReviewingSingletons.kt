/*
 * Holds reusable composable lambdas for one screen's pieces: a title, a description, a tinted
 * label card, a small duration heading, a live-updating message box and an optional action button.
 * Each lambda is a read-only property that a caller invokes with plain data, so the pieces share
 * no state with each other. Only the time-state lambda subscribes to changing data. Colors come
 * from resources and the font from GallazaFonts, so restyling happens there rather than here.
 */
package app.manualreview

import com.gallaza.gallazaSdk.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.flow.TimeState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts

/**
 * Being an object, every lambda is created once and shared by all callers, so none may capture
 * per-screen state.
 */
object ManualReviewingSingletons {

    /**
     * The zero bottom padding leaves the gap to the next element up to whatever the caller places
     * below.
     */
    val titleLambda: @Composable (title: String) -> Unit =
        { title ->
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 0.dp),
                color = colorResource(id = R.color.gallazaOnSurface),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = GallazaFonts.hkGrotesk,
                textAlign = TextAlign.Center
            )
        }

    val descriptionLambda: @Composable (description: String) -> Unit =
        { description ->
            Text(
                text = description,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = colorResource(id = R.color.gallazaPrimary),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = GallazaFonts.hkGrotesk,
                textAlign = TextAlign.Center
            )
        }

    /**
     * IntrinsicSize.Min makes the card only as tall as its content's minimum intrinsic height,
     * which lets children of the row match heights. Padding comes before fillMaxWidth, so the card
     * fills the width left after the 16dp side insets.
     */
    val firstCardTitleLambda: @Composable (String) -> Unit =
        { firstCardTitle ->
            Surface(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                color = colorResource(id = R.color.gallazaTertiary),
                elevation = 4.dp
            ) {
                WaitingStatusLabelRow(label = firstCardTitle)
            }
        }

    /**
     * wrapContentWidth aligns the text to the start when it is narrower than the space offered,
     * while TextAlign.Center only affects wrapped lines inside the text's own width.
     */
    val waitingDurationTitleLambda: @Composable (String) -> Unit =
        { waitingDurationTitle ->
            Text(
                text = waitingDurationTitle,
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .wrapContentWidth(align = Alignment.Start),
                color = colorResource(id = R.color.gallazaWarningVerificationTitle),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = GallazaFonts.hkGrotesk,
                textAlign = TextAlign.Center
            )
        }

    /**
     * collectAsState subscribes to the flow, so this box recomposes on every new string the time
     * state emits. The subscription is cancelled when the lambda leaves composition.
     */
    val timeStateLambda: @Composable (TimeState<String>) -> Unit =
        { timeState ->
            val state = timeState.collectAsState()

            Surface(
                modifier = Modifier
                    .height(42.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                color = colorResource(id = R.color.gallazaWarningVerificationMessage),
                elevation = 0.dp
            ) {
                // The message content receives the State object itself rather than its value.
                WaitingStatusMessage(state)
            }
        }

    /**
     * Only the Visible case draws anything, and any other subtype renders nothing. A newly added
     * visible subtype would therefore stay hidden until it gets its own branch here.
     */
    val buttonLambda: @Composable (buttonResources: BackToAccountButtonResources) -> Unit =
        { buttonResources ->
            when (buttonResources) {

                is BackToAccountButtonResources.Visible -> {
                    // Because clickable follows the horizontal padding, taps on the 16dp side
                    // insets do not trigger buttonAction. The 42dp height is applied before the
                    // padding, so it fixes the full button height.
                    Surface(
                        modifier = Modifier
                            .height(42.dp)
                            .padding(horizontal = 16.dp)
                            .clickable(onClick = buttonResources.buttonAction)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(4.dp),
                        color = colorResource(id = R.color.gallazaActionButton),
                        elevation = 0.dp
                    ) {
                        BackToAccountButtonTitle(
                            resources = buttonResources
                        )
                    }
                }

                else -> {
                    // Intentionally empty, as the button is hidden
                }
            }
        }
}
