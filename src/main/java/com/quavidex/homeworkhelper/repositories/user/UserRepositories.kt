/*
 * Groups the account-creation, user-lookup and credits dependencies into one value.
 */
package com.quavidex.homeworkhelper.repositories.user

data class UserRepositories(
    val createUserAccount: CreateUserAccount,
    val getUser: GetUser,
    val creditsRepository: CreditsRepository
) {
}
