/*
 * Shows a static page inflated from a layout. Its only behaviour is a back button that returns
 * through the base fragment's controller.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.jianyin.R

@Route(path = "/module_flavor/movie")
class JyMovieFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.jy_fragment_movie, container, false)
    }

    /**
     * The back listener is attached only once, when the fragment first becomes visible, not when
     * the view is created.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.findViewById<AppCompatImageView>(magicx.ad.R.id.iv_back)?.setOnClickListener {
            getController().back()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
