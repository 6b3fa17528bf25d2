package com.zm.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.base.util.ToastUtils
import lib.base.common.router.MusicController

/**
 * The pages' base: fills @Autowired fields from the arguments, calls onFragmentFirstVisible once,
 * the first time the page is shown, and onBackStackChanged when the back stack changes while the
 * page is showing (a page left behind is hidden, not destroyed).
 */
open class BaseFragment : Fragment() {

    /**
     * Per instance: onResume runs again when the app comes back to the front, but
     * onFragmentFirstVisible must not.
     */
    private var firstVisible = true

    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        // Pages hidden on the back stack hear every change too; only the showing one reacts.
        if (!isHidden) {
            onBackStackChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the manager never calls back a destroyed page.
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroy()
    }

    open fun onFragmentFirstVisible() {
    }

    open fun onBackStackChanged() {
    }

    fun showToast(msg: String?) {
        ToastUtils.show(msg)
    }

    fun getController(): MusicController {
        return MusicController(requireActivity())
    }
}
