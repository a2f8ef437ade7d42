package navigation.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.internal.ComposableLambda
import navigation.NamedNavArgument
import navigation.NavBackStackEntry
import navigation.NavDeepLink
import navigation.NavGraphBuilder

/**
 * Adds a composable destination to the nav graph
 *
 * @param route route for the destination
 * @param arguments list of arguments to associate with destination
 * @param deepLinks list of deep links to associate with destinations
 * @param content composable for the destination
 */
object ComposeDestinationAdder {
    /**
     * Pop transitions default to the enter and exit transitions, so passing only those two also
     * applies them when popping back.
     */
    @JvmStatic
    fun addComposable(
        navGraphBuilder: NavGraphBuilder,
        route: String,
        arguments: List<NamedNavArgument> = emptyList(),
        deepLinks: List<NavDeepLink> = emptyList(),
        enterTransition:
        (
        @JvmSuppressWildcards
        AnimatedContentTransitionScope<NavBackStackEntry>.
        () -> @JvmSuppressWildcards EnterTransition?
        )? = null,
        exitTransition:
        (
        @JvmSuppressWildcards
        AnimatedContentTransitionScope<NavBackStackEntry>.
        () -> @JvmSuppressWildcards ExitTransition?
        )? = null,
        popEnterTransition:
        (
        @JvmSuppressWildcards
        AnimatedContentTransitionScope<NavBackStackEntry>.
        () -> @JvmSuppressWildcards EnterTransition?
        )? = enterTransition,
        popExitTransition:
        (
        @JvmSuppressWildcards
        AnimatedContentTransitionScope<NavBackStackEntry>.
        () -> @JvmSuppressWildcards ExitTransition?
        )? = exitTransition,
        content: ComposableLambda
    ) {

        // The destination is fully configured inside apply before it is handed to the graph
        // builder.
        navGraphBuilder.destination(
            ComposeDestinationBuilder(
                navGraphBuilder.provider.getNavigator(ComposeNavigator::class.java),
                route,
                content
            ).apply {

                // Each NamedNavArgument is destructured into its name and argument; an empty list
                // adds nothing.
                arguments.forEach { (argumentName, argument) ->
                    addArgument(argumentName, argument)
                }
                // Deep links are added in list order, after all arguments.
                deepLinks.forEach { deepLink ->
                    addDeepLink(deepLink)
                }

                this.enterTransition = enterTransition
                this.exitTransition = exitTransition
                this.popEnterTransition = popEnterTransition
                this.popExitTransition = popExitTransition

                // The label is always cleared, whatever the builder set.
                label = null
            }
        )
    }
}
