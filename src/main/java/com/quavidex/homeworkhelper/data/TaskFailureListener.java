/*
 * Adapts a Tasks-API failure callback to one of seven handlers, chosen by the id given at
 * construction, and passes along the stored continuation and the exception. Ids 0 to 5 each pick a
 * fixed handler. Every other id, negative ones included, reaches the GetUser handler.
 */
package com.quavidex.homeworkhelper.data;

import ce.Continuation2;

import com.google.android.gms.tasks.OnFailureListener;
import com.quavidex.homeworkhelper.repositories.pdf.deletePDF.DeletePDF;
import com.quavidex.homeworkhelper.repositories.user.CreateUserAccount;
import com.quavidex.homeworkhelper.repositories.user.GetUser;

public final class TaskFailureListener implements OnFailureListener {

    /**
     * Selects the handler in onFailure. No id is rejected, so an unexpected value quietly reaches
     * the default branch.
     */
    public final int id;
    public final Continuation2 continuation;

    public TaskFailureListener(Continuation2 continuation2, int i) {
        this.id = i;
        this.continuation = continuation2;
    }

    @Override
    public final void onFailure(Exception exc) {
        // Each case returns at once, so exactly one handler runs per failure.
        switch (this.id) {
            case 0:
                Keys.Companion.handleFailure(this.continuation, exc);
                return;
            case 1:
                DeletePDF.onFirebaseFailure(this.continuation, exc);
                return;
            case 2:
                CreateUserAccount.onDeviceIdCheckFailure(this.continuation, exc);
                return;
            case 3:
                CreateUserAccount.onInvokeFailure(this.continuation, exc);
                return;
            case 4:
                CreateUserAccount.onUpdateDocumentFailure(this.continuation, exc);
                return;
            case 5:
                CreateUserAccount.onCreateDocumentFailure(this.continuation, exc);
                return;
            default:
                GetUser.onFirebaseReferenceFailure(this.continuation, exc);
                return;
        }
    }
}
