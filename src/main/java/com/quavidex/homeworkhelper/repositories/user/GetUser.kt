/*
 * Finds the "users" document whose "id" field equals the current FirebaseAuth uid.
 * getFirebaseReference reads once and returns the first match's reference; invoke listens for
 * changes and passes the first matching snapshot each time. Both report a null uid, an empty
 * result or a Firestore error through onFailure.
 */
package com.quavidex.homeworkhelper.repositories.user

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.auth.FirebaseAuth

class GetUser {

    fun getFirebaseReference(onSuccess:(DocumentReference)->Unit,onFailure:(String?)->Unit){
        val firebaseAuth = FirebaseAuth.getInstance()
        val uid = firebaseAuth.uid

        if (uid == null) {
            onFailure("uid is null");return
        }

        // Queries by the stored id field rather than the document id, because CreateUserAccount
        // may keep an older document and only rewrite its "id" field.
        FirebaseFirestore.getInstance()
            .collection("users")
            .whereEqualTo("id", uid)
            .get()
            .addOnSuccessListener {
                if (it.documents.isEmpty())
                    onFailure("Document references are empty")
                else
                    onSuccess(it.documents[0].reference)
            }
            .addOnFailureListener {
                onFailure(it.message)
            }
    }

    operator fun invoke(onSuccess:(DocumentSnapshot?)->Unit, onFailure:(String?)->Unit) {

        val firebaseAuth = FirebaseAuth.getInstance()
        val uid = firebaseAuth.uid

        if (uid == null) {
            onFailure("uid is null");return
        }

        FirebaseFirestore.getInstance()
            .collection("users")
            .whereEqualTo("id", uid)
            .addSnapshotListener { value, error ->
                if (error != null) {
                    onFailure(error.message)
                    return@addSnapshotListener
                }
                value?.let {
                    val result = value.documents

                    if (result.isEmpty()) {
                        onFailure("Couldn't find a user. Objects list is empty")
                        return@addSnapshotListener
                    }

                    result.first().let {
                        onSuccess(it)
                    }
                }
            }
    }

}
