package com.quavidex.homeworkhelper.repositories.user

import android.content.Context
import android.provider.Settings
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

/**
 * Signs the user in anonymously and links that uid to a "users" document, reusing the document
 * already stored for this device when there is one.
 */
class CreateUserAccount(
    /**
     * The context is used only to get the device id
     * */
    private val context: Context
) {

    operator fun invoke(
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val firebaseAuth = FirebaseAuth.getInstance()
        // reuse the current anonymous user instead of signing in again
        val getAnonymousUser: Task<AuthResult> =
            if (firebaseAuth.currentUser != null && firebaseAuth.currentUser!!.isAnonymous)
                // Wraps the existing user in an already completed task so both paths share the
                // success listener below; only getUser is provided.
                Tasks.forResult(object : AuthResult {
                    override fun getUser() = firebaseAuth.currentUser
                })
            else firebaseAuth.signInAnonymously()

        getAnonymousUser.addOnSuccessListener {
            val id = it.user?.uid

            if (id == null)
                onFailure("user id returns a null value. Please check your firebase authentication settings")
            else {
                /**
                 * We first check if the user is using the app with the same device.
                 * We know that because we store a "uniqueDeviceId" into his document
                 * and checking if it exists means they're using the same device to do
                 * the registration again. In case they're using the same device,
                 * the next step is to update that document id and set it to the new one (anonymous account id).
                 * In case we don't find any user with that device id, in that case we will create new a new document.
                 * */
                checkIfDeviceIdAlreadyExists(
                    onSuccess = { exists, document ->
                        if (exists) {
                            // The document keeps its original document id; only its "id" field is
                            // set to the new uid, which is why GetUser looks users up by that
                            // field.
                            updateFireStoreDocument(
                                id = id,
                                reference = document,
                                onSuccess = onSuccess,
                                onFailure = onFailure
                            )
                        } else
                            createFireStoreDocument(
                                id = id,
                                onSuccess = onSuccess,
                                onFailure = onFailure
                            )
                    },
                    onNoDeviceId = {
                        createFireStoreDocument(
                            id = id,
                            onSuccess = onSuccess,
                            onFailure = onFailure
                        )
                    },
                    onFailure = onFailure
                )
            }
        }.addOnFailureListener {
            onFailure(it.message)
        }
    }

    private fun  checkIfDeviceIdAlreadyExists(
        onSuccess: (Boolean, DocumentReference?) -> Unit,
        onNoDeviceId: () -> Unit,
        onFailure: (String?) -> Unit
    ) {
        Log.d("CreateUserAccount","checkIfDeviceIdAlreadyExists")
        val id = getDeviceId()
        Log.d("CreateUserAccount","id: $id")

        // skip the lookup if there is no usable device id
        if (id == "null" || id.isEmpty())
            return onNoDeviceId()

        FirebaseFirestore.getInstance()
            .collection("users")
            .whereEqualTo("uniqueDeviceId", id)
            .get()
            .addOnSuccessListener { result ->
                val list = result.documents
                // Only the first matching document is used if several share this device id.
                val exists = list.isNotEmpty()

                onSuccess.invoke(exists, if (exists) list[0].reference else null)
                Log.d("CreateUserAccount","list: $list")
                Log.d("CreateUserAccount","exists: $exists")
            }
            .addOnFailureListener {
                onFailure(it.message)
                Log.d("CreateUserAccount","failure: ${it.message}")
            }
    }

    private fun createFireStoreDocument(
        id: String,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // An empty device id is stored as null; empty ids are never looked up anyway.
        val uniqueDeviceId = getDeviceId()
        val user = User(
            name = "Anonymous",
            id = id,
            uniqueDeviceId = uniqueDeviceId.ifEmpty { null }
        )

        // The document id is the new uid. Merge keeps any fields already present in a document
        // with that id.
        FirebaseFirestore.getInstance()
            .collection("users")
            .document(id)
            .set(user, SetOptions.merge())
            .addOnSuccessListener {
                onSuccess()
            }
            .addOnFailureListener {
                onFailure(it.message)
            }
    }


    private fun updateFireStoreDocument(
        id: String,
        reference: DocumentReference?,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ){
        Log.d("CreateUserAccount","updateFireStoreDocument")
        // A reference is passed whenever exists is true, so this only covers the nullable
        // parameter.
        if (reference==null){
            Log.d("CreateUserAccount","failure: document is null")
            onFailure("Document reference is null, please check your firestore setings")
            return
        }

        // Only "id" changes here, so other fields such as credits carry over from the earlier
        // account.
        reference
            .update("id",id)
            .addOnSuccessListener {
                onSuccess()
                Log.d("CreateUserAccount","updated")
            }
            .addOnFailureListener {
                onFailure(it.message)
                Log.d("CreateUserAccount","failure: ${it.message}")
            }
    }

    /**
     * The device id lets us find the account of a user who registers again on the same device.
     * */
    private fun getDeviceId(): String =
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

}
