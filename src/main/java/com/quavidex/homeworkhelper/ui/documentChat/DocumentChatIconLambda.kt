/*
 * Lambda object that passes whatever g_2.G() returns to a1_2.b with the composer. For i = 6, 6 and
 * 11 gives 2, so the skip check is tried first.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import j0.a1_2

import l0.n_2
import l0.s_2

import rc.g_2

internal object DocumentChatIconLambda : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, i: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((i and 11) == 2) {
            val composerImpl = composer as s_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        a1_2.b(g_2.G(), null, null, 0L, composer, 48, 12)
    }
}
