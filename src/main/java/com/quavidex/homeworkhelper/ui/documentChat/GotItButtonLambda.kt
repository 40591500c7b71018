/*
 * Lambda object taking a button scope that, unless composition can skip it, passes the fixed text
 * "Got it" to q3_2.b. Its mask is 81: for i = 16, 16 and 81 gives 16.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import j0.q3_2

import l0.n_2
import l0.s_2

import y.t0_2

internal object GotItButtonLambda : (t0_2, n_2, Int) -> Unit {

    override fun invoke(buttonScope: t0_2, composer: n_2, i: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((i and 81) == 16) {
            val composerImpl = composer as s_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        q3_2.b("Got it", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
