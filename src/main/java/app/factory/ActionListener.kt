package app.factory

/** Implemented by the onboarding activity; its pages report to it. */
interface ActionListener {
    /** Shows or hides the next/previous controls. */
    fun setControlsVisible(visible: Boolean)

    /** Moves on to the next page. */
    fun showNextPage()

    fun onPermissionsChanged(granted: Boolean)
}
