/*
 * An empty class with no members; DefaultModelHolder keeps one shared instance of it.
 */
package app.di

class ModelMarker
