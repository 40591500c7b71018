/*
 * Lambda object that, unless composition can skip it, passes the cached "Filled.Send" vector to
 * a1_2.b. On the first call it builds that vector from a hand-written seven-entry node list and a
 * fill. It then stores the vector in rc.g_2.d, the same class whose G() feeds
 * DocumentChatIconLambda.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import e1.n0_2
import e1.q_2

import app.lambdas.f_2
import app.lambdas.j0_2
import app.lambdas.l_2
import app.lambdas.o_2
import app.lambdas.p_2
import app.lambdas.w_2

import j0.a1_2

import l0.n_2
import l0.s_2

internal object SendIconLambda : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, i: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((i and 11) == 2) {
            val composerImpl = composer as s_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        // The "Filled.Send" vector is built once and cached in a static field.
        var sendIcon = rc.g_2.d
        if (sendIcon == null) {
            val builder = f_2("Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = j0_2.a
            val fill = n0_2(q_2.b)
            val nodes = ArrayList<Any?>(32)
            // The list starts at (2.01, 21.0) and goes through (23, 12), (2.01, 3) and (2, 10) as
            // o_2 entries. Two w_2 entries with x of 15 and -15 follow, and l_2.c ends it.
            nodes.add(p_2(2.01f, 21.0f))
            nodes.add(o_2(23.0f, 12.0f))
            nodes.add(o_2(2.01f, 3.0f))
            nodes.add(o_2(2.0f, 10.0f))
            nodes.add(w_2(15.0f, 2.0f))
            nodes.add(w_2(-15.0f, 2.0f))
            nodes.add(l_2.c)
            f_2.a(builder, nodes, fill)
            sendIcon = builder.b()
            // Assigning only after b() means later calls find a non-null value and skip the
            // rebuild.
            rc.g_2.d = sendIcon
        }
        a1_2.b(sendIcon, null, null, 0L, composer, 48, 12)
    }
}
