package results

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gallaza.gallazaSdk.api.ui.IdentificationSuspectedResultsViewResources
import com.gallaza.gallazaSdk.api.ui.SuspectedResultsButtonResources
import com.gallaza.gallazaSdk.api.ui.SuspectedResultsDescriptionResources

/**
 * The suspected-results screen's layout: image, title and description bubble from the top, the
 * button at the bottom. Each part is drawn by the slot that the screen hands in.
 */
object IdentificationSuspectedResultsView {
    @Composable
    fun Content(
        resources: IdentificationSuspectedResultsViewResources,
        title: @Composable (String) -> Unit,
        description: @Composable (SuspectedResultsDescriptionResources) -> Unit,
        image: @Composable () -> Unit,
        button: @Composable (SuspectedResultsButtonResources) -> Unit
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            image()
            title(resources.title)
            description(resources.description)
            Spacer(modifier = Modifier.weight(1f))
            button(resources.buttonResources)
        }
    }
}
