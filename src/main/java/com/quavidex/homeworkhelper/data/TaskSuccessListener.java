/*
 * Adapts a Tasks-API success callback to one of seven handlers, chosen by the id given at
 * construction, and passes along the stored continuation and the task result. It uses the same id
 * numbering as TaskFailureListener, so each id reaches the success counterpart in the same class.
 * Any id outside 0 to 5 goes to the GetUser handler.
 */
package com.quavidex.homeworkhelper.data;

import ce.Continuation2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quavidex.homeworkhelper.repositories.pdf.deletePDF.DeletePDF;
import com.quavidex.homeworkhelper.repositories.user.CreateUserAccount;
import com.quavidex.homeworkhelper.repositories.user.GetUser;

public final class TaskSuccessListener implements OnSuccessListener {

    /**
     * Fixed at construction; values outside 0 to 5 all land in the default branch.
     */
    public final int id;
    public final Continuation2 continuation;

    public TaskSuccessListener(Continuation2 continuation2, int i) {
        this.id = i;
        this.continuation = continuation2;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.id) {
            case 0:
                Keys.Companion.handleSuccess(this.continuation, obj);
                return;
            case 1:
                DeletePDF.onFirebaseSuccess(this.continuation, obj);
                return;
            case 2:
                CreateUserAccount.onDeviceIdCheckSuccess(this.continuation, obj);
                return;
            case 3:
                CreateUserAccount.onInvokeSuccess(this.continuation, obj);
                return;
            case 4:
                CreateUserAccount.onUpdateDocumentSuccess(this.continuation, obj);
                return;
            case 5:
                CreateUserAccount.onCreateDocumentSuccess(this.continuation, obj);
                return;
            default:
                GetUser.onFirebaseReferenceSuccess(this.continuation, obj);
                return;
        }
    }
}
