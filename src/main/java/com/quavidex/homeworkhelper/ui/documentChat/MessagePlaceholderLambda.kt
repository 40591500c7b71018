/*
 * Lambda object that, unless composition can skip it, passes the literal "Message..." to q3_2.b
 * with the composer and the same trailing integers as the got-it text.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import j0.q3_2

import l0.n_2
import l0.s_2

internal object MessagePlaceholderLambda : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, i: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((i and 11) == 2) {
            val composerImpl = composer as s_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        q3_2.b("Message...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
