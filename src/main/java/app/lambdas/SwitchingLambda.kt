/*
 * Holds many unrelated one-argument callbacks in one class: caseIndex picks the branch, and
 * captured holds the object that branch works on. invoke(Any?) switches on caseIndex. Cases that
 * take a Throwable forward to invoke(Throwable?), which switches again on the same index. A
 * caseIndex paired with the wrong captured type or argument fails with ClassCastException at that
 * branch's cast. Most cases return Unit, but some return a Boolean, a restored object or a
 * computed value.
 */
package app.lambdas

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import app.lambdas.d_2
import app.lambdas.e0_2
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import kotlin.jvm.internal.Lambda

class SwitchingLambda(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * No type check runs before a branch is chosen; each branch casts p1 and captured itself.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val drawScope = p1 as e0_2
                val group = captured as d_2
                // g runs before the optional listener i, so the listener sees the scope after g; a
                // null listener is skipped.
                group.g(drawScope)
                val listener = group.i
                listener?.invoke(drawScope)
                Unit
            }
            1 -> {
                // Cases 1, 16, 18, 19, 21, 22, 25 and 28 only cast p1, which may be null, and hand
                // it to invoke(Throwable?).
                invoke(p1 as Throwable?)
                Unit
            }
            2 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key
                val sc = entry.value as r1.g1_2
                val layoutState = captured as r1.g0_2
                // Example: with e = 3, indices 0 to 2 keep the entry and return false, while -1 or
                // 3 call sc.a() and return true.
                val index = layoutState.G.i(key)
                // Slots whose index is no longer active are disposed and dropped
                if (index < 0 || index >= layoutState.e) {
                    sc.a()
                    true
                } else {
                    false
                }
            }
            3 -> {
                val linesOwner = p1 as t1.b_2
                // Owners whose H() is false contribute nothing; when b().b is set, F() runs first,
                // so b().i is read only after it.
                if (linesOwner.H()) {
                    if (linesOwner.b().b) {
                        linesOwner.F()
                    }
                    val lines = linesOwner.b().i
                    val alignmentLines = captured as t1.a_2
                    for (entry in lines.entries) {
                        // The owner's own lines are recorded against its coordinator f() before
                        // the walk up the chain begins.
                        t1.a_2.a(alignmentLines, entry.key as r1.a_2, (entry.value as Number).toInt(), linesOwner.f())
                    }
                    // Walk up the coordinator chain until the owner's own coordinator is reached
                    var coordinator = linesOwner.f().E
                    while (true) {
                        // Precondition: the E chain must reach alignmentLines.a.f(), or the !!
                        // throws NullPointerException.
                        if (coordinator!! == alignmentLines.a.f()) {
                            return Unit
                        }
                        // Each coordinator passed on the way adds its lines from c(), with values
                        // read through d().
                        for (line in alignmentLines.c(coordinator).keys) {
                            t1.a_2.a(alignmentLines, line as r1.a_2, alignmentLines.d(coordinator, line), coordinator)
                        }
                        coordinator = coordinator.E
                    }
                }
                Unit
            }
            4 -> {
                (captured as n0.h_2).b(p1 as y0.n_2)
                true
            }
            5 -> {
                val drawBlock = p1 as e1.o_2
                val coordinator = captured as t1.f1_2
                // When C.D() is false nothing is observed and T is set; otherwise the draw block
                // goes to the snapshot observer with the coordinator and t1.f_2.C, and T is
                // cleared.
                if (coordinator.C.D()) {
                    val snapshotObserver = (t1.g_2.B(coordinator.C) as u1.y_2).snapshotObserver
                    snapshotObserver.a(coordinator, t1.f_2.C, u.u0(13, coordinator, drawBlock))
                    coordinator.T = false
                } else {
                    coordinator.T = true
                }
                Unit
            }
            6 -> {
                val cfg = p1 as Configuration
                val remSt = captured as l0.i1_2
                // A copy is stored, so later changes to cfg do not alter the value held by remSt.
                val newConfig = Configuration(cfg)
                remSt.setValue(newConfig)
                Unit
            }
            7 -> {
                p1 as l0.q0_2
                // The argument is only type-checked; the result of b.c_2 is returned.
                b.c_2(captured as u1.u1_2, 6)
            }
            8 -> {
                // Only the call that flips the flag from false to true reaches m(Unit); every
                // later call sees true and does nothing.
                if (u1.z1_2.b.compareAndSet(false, true)) {
                    (captured as wg.i_2).m(Unit)
                }
                Unit
            }
            9 -> {
                y1.s_2.e(p1 as y1.u_2, (captured as y1.f_2).a)
                Unit
            }
            10 -> {
                val f = p1 as f2.u_2
                val resolver = captured as f2.f_2
                // The request is rebuilt with its first field null and the rest copied from f;
                // field a of the resolved f2.w_2 is returned.
                val banana = f.b
                val kiwi = f.c
                val mango = f.d
                (resolver.a(f2.u_2(null, banana, kiwi, mango, f.e)) as f2.w_2).a
            }
            12 -> {
                (captured as androidx.compose.ui.node.a_2).X(p1 as m2.b_2)
                Unit
            }
            13 -> {
                val p = p1 as String
                val r = captured as u3.v_2
                val q = r.b
                val list = ArrayList<Any?>()
                // The result is true only when p appears in none of r.i, the b lists of r.f's
                // values, or q. Example: r.i holds "x" and an r.f list holds "y"; p = "y" gives
                // false, and p = "z" gives true unless q holds it.
                for (value in (r.f.value as Map<*, *>).values) {
                    list.addAll((value as u3.s_2).b)
                }
                val s = list + q
                val t = ((r.i.value as List<*>) + s).contains(p)
                !t
            }
            14 -> {
                val bd = p1 as Bundle?
                val navController = i2.h_2.j(captured as Context)
                if (bd != null) {
                    // The class loader is set before any parcelable array is read, so those values
                    // can be rebuilt.
                    bd.classLoader = navController.a.classLoader
                    navController.d = bd.getBundle("android-support-nav:controller:navigatorState")
                    navController.e = bd.getParcelableArray("android-support-nav:controller:backStack")
                    // n is emptied first, so saved states do not mix with earlier entries.
                    navController.n.clear()
                    val m = bd.getIntArray("android-support-nav:controller:backStackDestIds")
                    val n = bd.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Ids and names are paired by position; n needs at least as many entries as m,
                    // or get throws.
                    if (m != null && n != null) {
                        for (i in m.indices) navController.m[m[i]] = n[i]
                    }
                    val contexts = bd.getStringArrayList("android-support-nav:controller:backStackStates")

                    // Each saved route names another parcelable array, which becomes a deque of
                    // u3.m_2 in the same order; routes with no array are skipped.
                    contexts?.forEach { route ->
                        val queue = bd.getParcelableArray("android-support-nav:controller:backStackStates:$route")
                            ?.let { array ->
                                ArrayDeque<u3.m_2>(array.size).also { deque ->
                                    for (parcelable in array) deque.addLast(parcelable as u3.m_2)
                                }
                            }
                        if (queue != null) navController.n[route] = queue
                    }
                    navController.f = bd.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                navController
            }
            15 -> {
                // The exception is not used; only E is set on the captured object.
                p1 as IOException
                (captured as h5.i_2).E = true
                Unit
            }
            16 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            17 -> {
                // l comes from ctx.C.e. The plugin builds an instance from its config in ctx.E.b,
                // plugin.b applies it to ctx, and l stores it under plugin.key. A key missing from
                // ctx.E.b throws at the !!.
                val ctx = p1 as cc.e_2
                val m = hc.t_2.a
                val l: cd.b_2 = ctx.C.e(m, cc.f_2.a) as cd.b_2
                val plugin = captured as hc.s_2
                val config = ctx.E.b[plugin.key]!!
                val ci = plugin.a(config as (Any?) -> Unit)
                plugin.b(ci, ctx)
                l.d(plugin.key, ci)
                Unit
            }
            18 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            19 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            20 -> {
                val io = p1 as pc.p_2
                val content = captured as qc.t_2
                // io.e gets the wrapper before content.a.d() runs.
                io.e(qc.c_2(content.a))
                content.a.d()
                Unit
            }
            21 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            22 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            23 -> {
                val error = p1 as Throwable?
                var rootCause: Throwable? = null
                // Follows cause links to the deepest throwable: for A caused by B caused by C,
                // rootCause ends as C. Only a SocketTimeoutException root sends the original error
                // to ma.j_2.J; otherwise the error is returned as is, null included.
                if (error != null) {
                    rootCause = error
                    while (true) {
                        val next = rootCause?.cause ?: break
                        rootCause = next
                    }
                }
                if (rootCause is SocketTimeoutException) {
                    ma.j_2.J(captured as lc.e_2, error)
                } else {
                    error
                }
            }
            24 -> {
                val ws = p1 as hc.n_2
                val gr = captured as cc.g_2
                ws.c = gr.g
                val wi = hc.f_2(2, null)
                ws.a.add(wi)
                Unit
            }
            25 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            26 -> {
                // The buffer is only cast; nothing is read from it.
                p1 as ByteBuffer
                Unit
            }
            27 -> {
                // Each call appends one converted byte, so repeated calls build the text in call
                // order.
                val byteValue = (p1 as Number).toByte()
                (captured as StringBuilder).append(pc.a_2.a(byteValue))
                Unit
            }
            28 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            else -> {
                // Any caseIndex not matched above, 11 and values above 28 among them, lands here.
                val output: kd.i_2 = p1 as kd.c_2
                a2.a0_2.u(captured)
                val builder = kd.c_2()
                val packet: kd.d_2
                try {
                    // If J() throws, the builder is closed before the exception is rethrown.
                    packet = builder.J()
                } catch (e: Throwable) {
                    builder.close()
                    throw e
                }
                // 24-bit length prefix: high byte, then the low 16 bits
                val length = packet.k().toInt()
                // Example: length 0x012345 writes 0x01 here, then 0x2345 as a short; bits above
                // the low 24 are dropped.
                output.v((length ushr 16 and 0xff).toByte())
                q7.f_2.a0(output, (length and 0xffff).toShort())
                // The packet bytes follow the three-byte header.
                output.y(packet)
                Unit
            }
        }
    }

    /**
     * Second switch on the same caseIndex for Throwable arguments; it can also be called directly.
     */
    fun invoke(cause: Throwable?) {
        when (caseIndex) {
            1 -> {
                val owner = captured as o1.n0_2
                // c gets the cause and is then cleared, so a second call finds null and does
                // nothing.
                owner.c?.q(cause)
                owner.c = null
            }
            16 -> {
                // A null cause is ignored.
                if (cause != null) {
                    gj.e_2.j((captured as cc.e_2).a, null)
                }
            }
            18 -> (captured as fc.e_2).close()
            19 -> ma.j_2.S(captured as io.ktor.utils.io.i0_2)
            21 -> {
                val inw = captured as io.ktor.client.engine.cio.m_2
                val req = uc.n_2(inw.a, inw.b)
                inw.z.b(req)
                // Runs after the request is handed to z.b, lowering by one the counter that F
                // updates on inw.
                io.ktor.client.engine.cio.m_2.F.decrementAndGet(inw)
            }
            22 -> q7.f_2.i(captured as io.ktor.utils.io.l0_2)
            // Every other index, 28 included, ends here.
            25 -> (captured as ug.n0_2).a()
            else -> (captured as uc.q_2).y()
        }
    }
}
