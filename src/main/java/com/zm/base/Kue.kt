package com.zm.base

import android.content.Context

/**
 * The application context, set by the launcher before any page opens.
 */
object Kue {
    /**
     * Reading it before MainActivity sets it throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}
