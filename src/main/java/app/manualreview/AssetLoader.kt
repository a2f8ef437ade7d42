/*
 * Reads the manual waiting screen's state through a Compose State, so this composable recomposes
 * whenever that value changes. It then picks between the spinner row and WaitingStatusLabelRow.
 */
package app.manualreview

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualWaitingScreenState

/**
 * The manual-review card: while the review is WAITING a spinner runs beside its title; once it is
 * finished the row shows the title with the done arrow, like the first card.
 */
@Composable
fun AssetLoader(state: State<ManualWaitingScreenState>, text: String) {
    // WAITING is the only value that shows the spinner; every other state value goes to the
    // finished row.
    if (state.value == ManualWaitingScreenState.WAITING) {
        // requiredHeight keeps the row at 60 dp even when the parent's constraints ask for another
        // height.
        Row(
            modifier = Modifier.requiredHeight(60.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text the width the spinner leaves, so a long title wraps
            // instead of pushing the spinner off the row.
            androidx.compose.material.Text(
                text = text,
                color = colorResource(id = R.color.color_373737),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, end = 16.dp),
            )
            // No progress value is given, so the indicator spins indefinitely until the state
            // leaves WAITING.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(20.dp),
                color = colorResource(id = R.color.color_663399),
                strokeWidth = 2.dp,
            )
        }
    } else {
        WaitingStatusLabelRow(label = text)
    }
}
