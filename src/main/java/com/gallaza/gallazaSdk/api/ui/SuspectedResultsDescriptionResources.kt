package com.gallaza.gallazaSdk.api.ui

/**
 * [SuspectedResultsDescriptionResources] hold the information bubble shown on a Suspected result
 * [description] - The description itself
 * [supportEmail] - The email address to be linked to the bubble itself
 * [onClickAction] - Custom action to execute when clicking the email address
 */
data class SuspectedResultsDescriptionResources(
    val description: String,
    val supportEmail: String,
    val onClickAction: () -> Unit
)
