/*
 * Holds a title and an optional, reassignable author; null means no author.
 */
package com.zm.king.bean

data class JyJuziEntity(val title:String, var author:String?=null)
