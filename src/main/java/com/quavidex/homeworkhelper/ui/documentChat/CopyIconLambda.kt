/*
 * Stateless lambda object that, unless the composition skip applies, loads the R.drawable.ic_copy
 * resource through b_2.P with the current composer and hands the result to a1_2.a.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import com.quavidex.homeworkhelper.R

import e8.b_2

import j0.a1_2

import l0.n_2
import l0.s_2

internal object CopyIconLambda : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, i: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((i and 11) == 2) {
            val composerImpl = composer as s_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        a1_2.a(b_2.P(R.drawable.ic_copy, composer), null, null, 0L, composer, 56, 12)
    }
}
