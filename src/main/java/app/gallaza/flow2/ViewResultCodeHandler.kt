/*
 * Marks the view model's result as handled for codes 101 through 104; any other code is ignored,
 * and nothing here resets the flag.
 */
package app.gallaza.flow2

import flow.GallazaMainViewModel

class ViewResultCodeHandler(private val viewModel: GallazaMainViewModel) : ResultCodeListener {

  override fun onResultCode(resultCode: Int) {
    with(viewModel) {
      when (resultCode) {
        101 -> setResultHandled(true)
        102 -> setResultHandled(true)
        103 -> setResultHandled(true)
        104 -> setResultHandled(true)
        else -> {}
      }
    }
  }
}
