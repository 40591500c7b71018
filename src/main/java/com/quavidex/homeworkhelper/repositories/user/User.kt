/*
 * User record with every field nullable; credits default to 5.
 */
package com.quavidex.homeworkhelper.repositories.user

data class User(
    val email: String?=null,
    val name:String?=null,
    val credits: Int?=5,
    val uniqueDeviceId:String?=null,
    val id: String?=null
)
