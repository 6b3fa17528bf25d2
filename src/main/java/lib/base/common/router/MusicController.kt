package lib.base.common.router

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Moves between the pages: a path is resolved through ARouter's route table, its fragment is made
 * with the params as arguments and shown over the current page, which is hidden on the back stack.
 */
class MusicController(private val activity: FragmentActivity) {

    fun navigate(path: String, params: Map<String, Int> = emptyMap()) {
        // Postcard.navigation() tests for the support library's Fragment, so only the route is
        // resolved here.
        val postcard = ARouter.getInstance().build(path)
        // Fills postcard.destination from the route table; an unknown path throws
        // NoRouteFoundException.
        LogisticsCenter.completion(postcard)
        // Needs a no-argument constructor; anything but an androidx Fragment throws
        // ClassCastException.
        val fragment = postcard.destination.newInstance() as Fragment
        // Always a Bundle, even with no params, so injectors can read getArguments() without a
        // null check.
        fragment.arguments = Bundle().apply { params.forEach { (key, value) -> putInt(key, value) } }
        val manager = activity.supportFragmentManager
        val current = manager.findFragmentById(android.R.id.content)
        manager.beginTransaction().apply {
            // The first page is the root; every later one can go back to the page it covers.
            current?.let { hide(it).addToBackStack(path) }
        }.add(android.R.id.content, fragment).commit()
    }

    fun back() {
        activity.supportFragmentManager.popBackStack()
    }
}
