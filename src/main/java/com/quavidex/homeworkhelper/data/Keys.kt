/*
 * Holds API keys stored in one Firestore document and fetches them asynchronously, handing the
 * result to callbacks.
 */
package com.quavidex.homeworkhelper.data

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

data class Keys(val chat_pdf:String?=null,val ninjas:String?=null) {

    companion object {

        fun get(onSuccess: (Keys?) -> Unit, onFailure: (String?) -> Unit){
            Firebase.firestore.collection("api").document("keys")
                .get()
                .addOnSuccessListener {

                    // Fields absent from the document stay at their null defaults, and a document
                    // that does not exist yields null rather than Keys.
                    val keys = it.toObject(Keys::class.java)
                    onSuccess(keys)
                }
                .addOnFailureListener {
                    onFailure(it.message)
                }
        }

    }

}
