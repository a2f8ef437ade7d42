/*
 * Marker type for receivers of the manual review countdown.
 */
package app.identification

interface ManualResultsListener
