/*
 * Holds a number with its text, another text, a picture and an isCheckIn value.
 */
package com.garrovia.chat.common.net.entity

data class SignIn (

    val num : Int,
    val numText : String,
    val text : String,
    val pic : String,
    val isCheckIn : Int
)
