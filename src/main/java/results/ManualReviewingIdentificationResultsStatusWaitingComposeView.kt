package results

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gallaza.gallazaSdk.api.ui.ManualReviewingIdentificationResultsStatusWaitingComposeViewResources
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The manual-review waiting screen's layout, top to bottom: title, description, the automated and
 * manual review cards, the waiting time with its timer, and the back-to-account button at the
 * bottom. Each part is drawn by the slot that the screen hands in.
 */
object ManualReviewingIdentificationResultsStatusWaitingComposeView {
    @Composable
    fun Content(
        resources: ManualReviewingIdentificationResultsStatusWaitingComposeViewResources,
        title: @Composable (String) -> Unit,
        description: @Composable (String) -> Unit,
        automatedReviewBox: @Composable (String) -> Unit,
        manualReviewBox: @Composable (String) -> Unit,
        waitingDurationTitle: @Composable (String) -> Unit,
        waitingTimerBox: @Composable (StateFlow<String>) -> Unit,
        backToAccountButton: @Composable (BackToAccountButtonResources) -> Unit
    ) {
        // The timer text is null until the first tick; the timer box shows an empty text then.
        val timer = remember(resources.time) { MutableStateFlow(resources.time.value ?: "") }
        LaunchedEffect(resources.time) {
            resources.time.collect { timer.value = it ?: "" }
        }

        Column(modifier = Modifier.fillMaxSize().padding(vertical = 24.dp)) {
            title(resources.title)
            description(resources.description)
            Spacer(modifier = Modifier.height(16.dp))
            automatedReviewBox(resources.firstCardTitle)
            Spacer(modifier = Modifier.height(8.dp))
            manualReviewBox(resources.secondCardTitle)
            Spacer(modifier = Modifier.height(16.dp))
            waitingDurationTitle(resources.durationDescription)
            waitingTimerBox(timer)
            Spacer(modifier = Modifier.weight(1f))
            backToAccountButton(resources.backToAccountButtonResources)
        }
    }
}
