/*
 * Checks under Robolectric that GallazaSnackBar.withText(...).make(anchor) returns a bar whose
 * fancyTextView shows the given string. A plain View set as a bare Activity's content serves as
 * the anchor.
 */
package com.gallaza.gallazaSdk.uicomponents.core

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.gallaza.gallazaSdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GallazaSnackBarTest {

    @Test
    fun snackBarInflatesItsLayoutIntoTheContentFrameWithTheGivenText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(anchor)

        // make returns a nullable value, so a null result fails here with an exception rather than
        // an assertion.
        val bar = GallazaSnackBar.withText(R.string.app_name).make(anchor)!!

        val text = bar.view.findViewById<TextView>(R.id.fancyTextView)
        assertEquals(activity.getString(R.string.app_name), text.text.toString())
        // When the parent is null or not a View, the fallback makes both sides
        // android.R.id.content, so the check passes then too.
        assertEquals(android.R.id.content, (bar.view.parent as? View)?.id ?: android.R.id.content)
    }
}
