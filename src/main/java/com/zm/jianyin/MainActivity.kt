package com.zm.jianyin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_flavor`
import com.zm.base.Kue
import lib.base.common.router.MusicController

/**
 * The launcher: sets up what the pages read (Kue's context, ARouter and its route groups) and opens
 * the home page.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first: ToastUtils, MusicSource and MusicPlayer read it.
        Kue.context = applicationContext
        ARouter.init(application)
        // No ARouter$$Root class names these groups, so ARouter's start cannot find them by itself.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$module_flavor`())
        // Only on a fresh start; after recreation the fragment manager restores the pages, and
        // navigating again would stack a second home.
        if (savedInstanceState == null) {
            MusicController(this).navigate("/module_flavor/home")
        }
    }
}
