/*
 * Holds one collected entry's time, tag and content strings for display.
 */
package com.zm.king.bean

data class JyCollectEntity(val time:String,val tag:String,val content:String)
