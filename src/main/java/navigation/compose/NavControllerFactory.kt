/*
 * Creates NavHostControllers with dialog, compose and activity navigators already registered,
 * either directly or remembered in composition. rememberNavController keeps one controller across
 * recompositions. It also restores that controller after saved-state loss, through a Saver that
 * stores the controller's state Bundle and loads it into a freshly created controller.
 */
package navigation.compose

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

/**
 * Provides factory methods for NavController instances.
 */
object NavControllerFactory {

    /**
     * Creates and returns NavHostController.
     */
    @JvmStatic
    fun createNavController(context: Context): NavHostController {
        val navController = NavHostController(context)

        with(navController) {
            // Registering these before returning lets a graph with dialog, composable or activity
            // destinations be set without further setup.
            navigatorProvider.addNavigator(DialogNavigator())
            navigatorProvider.addNavigator(ComposeNavigator())
            navigatorProvider.addNavigator(ActivityNavigator(context))
        }

        return navController
    }

    /**
     * Creates a [NavHostController].
     * @param navigators the navigators required to navigate between destinations
     * @return [NavHostController] remembered across compositions
     *         with its associated [NavigatorProvider]
     */
    @Composable
    @JvmStatic
    fun rememberNavController(
        vararg navigators: Navigator<out NavDestination>,
    ): NavHostController {
        // Saver lambdas aren't composable, so the context is read here and captured for restore.
        val context = LocalContext.current

        val saver = Saver<NavHostController, Bundle>(
            save = {
                it.saveState()
            },
            restore = { savedState ->
                createNavController(context).apply {
                    restoreState(savedState)
                }
            }
        )

        // The navigators are the keys, so passing a different set creates a new controller instead
        // of returning the remembered one.
        val navController = rememberSaveable(*navigators, saver = saver) {
            createNavController(context)
        }

        // on each recomposition, we add all provided navigators
        for (navigator in navigators) {
            navController.navigatorProvider.addNavigator(navigator)
        }

        return navController
    }
}
