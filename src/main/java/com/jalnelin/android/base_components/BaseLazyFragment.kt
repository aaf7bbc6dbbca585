package com.jalnelin.android.base_components

// Defers loading until the fragment becomes visible to the user
abstract class BaseLazyFragment : BaseFragment() {
    private var isVisibleNow = false

    /**
     * lazyLoad runs every time the fragment becomes visible, not only the first time.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isVisibleNow = true
            onVisible()
        } else {
            isVisibleNow = false
            onInvisible()
        }
    }

    // With the main pager's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT the hint is never set; a page
    // becomes visible when it is resumed.
    override fun onResume() {
        super.onResume()
        onVisible()
    }

    protected fun onVisible() {
        lazyLoad()
    }

    protected abstract fun lazyLoad()

    protected fun onInvisible() {}

    override fun onBackPressed(): Boolean {
        return true
    }
}
