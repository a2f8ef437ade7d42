/*
 * Registers a composable destination on a NavGraphBuilder from plain parameters, with @JvmStatic
 * so Java can call it. A ComposeNavigatorDestinationBuilder is made from the graph's
 * ComposeNavigator, the route and the content. It is then given the arguments, deep links and four
 * transition lambdas before being passed to destination.
 */
package navigation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder

/**
 * Adds a composable destination to the nav graph
 *
 * @param route route for the destination
 * @param arguments list of arguments to associate with destination
 * @param deepLinks list of deep links to associate with destinations
 * @param content composable for the destination
 */
object ComposeDestinationAdder {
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

        // The ComposableLambda is cast to the composable type the builder takes, which receives
        // the AnimatedContentScope and the back stack entry.
        navGraphBuilder.destination(
            ComposeNavigatorDestinationBuilder(
                navGraphBuilder.provider.getNavigator(ComposeNavigator::class.java),
                route,
                content as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            ).apply {

                // Each NamedNavArgument destructures into its name and NavArgument; deep links are
                // then added in list order.
                arguments.forEach { (argumentName, argument) ->
                    argument(argumentName, argument)
                }
                deepLinks.forEach { deepLink ->
                    deepLink(deepLink)
                }

                // A null lambda is assigned as is, leaving that transition unset on the
                // destination.
                this.enterTransition = enterTransition
                this.exitTransition = exitTransition
                this.popEnterTransition = popEnterTransition
                this.popExitTransition = popExitTransition

                // The label is cleared so the destination carries none.
                label = null
            }
        )
    }
}
