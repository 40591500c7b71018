/*
 * Changes the signed-in user's credits in Firestore by atomic increments; decrease and increase
 * differ only in the sign, and lookup or update failures reach onFailure as a message.
 */
package com.quavidex.homeworkhelper.repositories.user

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue

class CreditsRepository(private val getUser: GetUser) {

    /**
     * Null until the first lookup succeeds; later calls update this reference directly without
     * querying again.
     */
    private var userReference: DocumentReference? = null

    fun decrease(amount: Long = 1L, onFailure: (String?) -> Unit) {
        // While userReference is null the ?. chain yields null, so ?: falls through to the lookup,
        // which then caches the reference.
        userReference?.update("credits", FieldValue.increment(-amount))?.addOnFailureListener { onFailure(it.message) }
            ?: getUser.getFirebaseReference(
                onSuccess = {
                    userReference = it
                    it.update("credits", FieldValue.increment(-amount)).addOnFailureListener { e -> onFailure(e.message) }
                },
                onFailure = onFailure
            )
    }

    fun increase(amount:Long=1L,onFailure: (String?) -> Unit){
        userReference?.update("credits", FieldValue.increment(amount))?.addOnFailureListener { onFailure(it.message) }
            ?: getUser.getFirebaseReference(
                onSuccess = {
                    userReference = it
                    it.update("credits", FieldValue.increment(amount)).addOnFailureListener { e -> onFailure(e.message) }
                },
                onFailure = onFailure
            )
    }

}
