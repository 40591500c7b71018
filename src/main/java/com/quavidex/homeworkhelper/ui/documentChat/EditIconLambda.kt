/*
 * Lambda object that, when composition cannot be skipped, obtains the "Filled.Edit" vector and
 * passes it to a1_2.b. The vector is assembled only while e_2.c is still null. A builder gets a
 * fill and a node list holding two segments, each ended by path.c(). The built result is then
 * stored in e_2.c, so later calls reuse that same object.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import e1.n0_2
import e1.q_2

import gj.e_2

import app.lambdas.c0_2
import app.lambdas.f_2
import app.lambdas.h_2
import app.lambdas.j0_2

import j0.a1_2

import l0.n_2
import l0.s_2

internal object EditIconLambda : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, i: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((i and 11) == 2) {
            val composerImpl = composer as s_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        // The "Filled.Edit" vector is built once and cached in a static field.
        var editIcon = e_2.c
        if (editIcon == null) {
            val builder = f_2("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = j0_2.a
            val fill = n0_2(q_2.b)
            val path = h_2()
            path.i(3.0f, 17.25f)
            // nodes is the path's own list, so the directly appended c0_2(21.0f) sits after the
            // first start point, and this same list is what f_2.a receives.
            val nodes = path.a
            nodes.add(c0_2(21.0f))
            path.f(3.75f)
            path.g(17.81f, 9.94f)
            path.h(-3.75f, -3.75f)
            path.g(3.0f, 17.25f)
            // The first segment starts at (3, 17.25), and its last g call returns to that same
            // point before it is closed.
            path.c()
            path.i(20.71f, 7.04f)
            path.e(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
            path.h(-2.34f, -2.34f)
            path.e(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            path.h(-1.83f, 1.83f)
            path.h(3.75f, 3.75f)
            path.h(1.83f, -1.83f)
            path.c()
            f_2.a(builder, nodes, fill)
            editIcon = builder.b()
            // Storing the result only after b() lets the null check above pass on later calls, so
            // the build runs once.
            e_2.c = editIcon
        }
        a1_2.b(editIcon, null, null, 0L, composer, 48, 12)
    }
}
