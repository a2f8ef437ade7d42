/*
 * Declares an empty abstract base that the liveness session presenter extends.
 */
package liveness.flow

abstract class BaseLivenessPresenter
