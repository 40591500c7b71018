/*
 * Packs many unrelated zero-argument callbacks into one Lambda, chooses the behaviour by the
 * integer kind, and casts the two stored payloads first and second to whatever types that kind
 * expects. invoke() is the only entry point. Some kinds compute and return a value inline.
 * Side-effect kinds call invokeUnit() and then return qd.z_2.a, while kinds 23 and 26 go through
 * computeType(). The payloads are not type-checked up front, so a kind paired with payloads of the
 * wrong type fails with ClassCastException only when it is invoked.
 */
package app.lambda

import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import l0.p3_2
import u1.p2_2
import u1.q2_2

/**
 * The three fields are set once at construction. Invoking the same instance again repeats its
 * work, including every side effect in invokeUnit.
 */
class LambdaDispatch(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(0), ce.a_2 {

    /**
     * Puts ref in first and node in second, which is the order kind 11 in invokeUnit reads them
     * back.
     */
    constructor(node: androidx.compose.ui.node.a_2, ref: kotlin.jvm.internal.v_2) : this(11, ref, node)

    /**
     * Called only from invoke for kinds 23 and 26. Kind 23 takes its own branch, and kind 26 falls
     * to else, which treats first as z5.i_2 and second as bf.b_2.
     */
    fun computeType(): hg.i0_2 {
        return when (kind) {
            23 -> {
                val owner = first as re.r_2
                val module = owner.g().a
                oc.b_2.n(module, re.h_2.h, p9.v_2(second as gg.u_2, owner.g().a)).j()
            }

            else -> {
                (first as z5.i_2).c().e().i((second as bf.b_2).a).j()
            }
        }
    }

    /**
     * Reached from invoke for kinds 0, 3, 6–9 and 11–17. Kind 17 has no branch here, so it lands
     * in the else branch, which removes the string key in second from the A map of first.
     */
    fun invokeUnit() {
        when (kind) {
            // The result is passed back by writing it into graph.a, because invoke returns
            // qd.z_2.a for this kind.
            0 -> {
                val graph = first as kotlin.jvm.internal.v_2
                val xml = second as v0_2
                graph.a = t1.g_2.p(xml, r1.w0_2.a)
            }

            3 -> {
                val value = first as g2.z_2
                val selection = value.b
                val state = second as l0.i1_2
                // Writes state only when the b values fail the a2.c0_2.a comparison or the c
                // fields differ, so an unchanged value is not assigned again.
                if (!(a2.c0_2.a(selection, (state.value as g2.z_2).b) && value.c == (state.value as g2.z_2).c)) {
                    state.value = value
                }
            }

            6 -> {
                val composer = first as l0.s_2
                // This cast has no use except the type check: a payload of the wrong type throws
                // here, before b is called.
                second as l0.e1_2
                l0.s_2.b(composer, null, null)
            }

            7 -> {
                val currentValues = first as n0.c_2
                val composition = second as l0.g0_2
                val values = currentValues.b
                val count = currentValues.a
                // Only the first count slots of values are read, so any slots past currentValues.a
                // are ignored.
                for (i in 0 until count) {
                    (composition as l0.z_2).z(values[i] as Any)
                }
            }

            8 -> {
                val dragHandler = first as b1.c_2
                val event = second as b1.d_2
                // Forwards the event unchanged to the handler held in J.
                val onDrag = dragHandler.J
                onDrag.invoke(event)
            }

            9 -> {
                val holder = first as kotlin.jvm.internal.v_2
                val editorState = second as c1.p_2
                val text = editorState.E0()
                holder.a = text
            }

            11 -> {
                val pointerSink = first as kotlin.jvm.internal.v_2
                val pointerInput = second as androidx.compose.ui.node.a_2
                val menu = pointerInput.Q
                // Bit 8 is tested first on menu.e.d for the whole chain, then on each group's c.
                // Groups are reached by following d and then e, and only groups with the bit set
                // are walked.
                if (menu.e.d and 8 != 0) {
                    var group: y0.o_2? = menu.d
                    while (group != null) {
                        if (group.c and 8 != 0) {
                            var carry: y0.o_2? = group
                            var additionalRef: n0.h_2? = null
                            // Depth-first walk: carry is the node being visited, and additionalRef
                            // acts as a stack of pending nodes. For each u1_2 node, B() starts a
                            // fresh y1.i_2 in pointerSink.a with c set, o0() sets b on the current
                            // object, and g0 then receives it.
                            while (carry != null) {
                                if (carry is t1.u1_2) {
                                    val newInfo = carry
                                    if (newInfo.B()) {
                                        val info = y1.i_2()
                                        pointerSink.a = info
                                        info.c = true
                                    }
                                    if (newInfo.o0()) {
                                        (pointerSink.a as y1.i_2).b = true
                                    }
                                    newInfo.g0(pointerSink.a as y1.i_2)
                                } else if (carry.c and 8 != 0 && carry is t1.o_2) {
                                    var i = 0
                                    var child = carry.I
                                    while (child != null) {
                                        if (child.c and 8 != 0) {
                                            if (++i == 1) {
                                                carry = child
                                            } else {
                                                if (additionalRef == null) {
                                                    additionalRef =
                                                        n0.h_2(kotlin.arrayOfNulls<y0.o_2>(16))
                                                }
                                                if (carry != null) {
                                                    additionalRef.b(carry)
                                                    carry = null
                                                }
                                                additionalRef.b(child)
                                            }
                                        }
                                        child = child.z
                                    }
                                    // When exactly one child matched, the loop resumes with that
                                    // child and nothing is popped. With zero or several matches,
                                    // control falls through to pop.
                                    if (i == 1) continue
                                }
                                // Pops the next pending node from the stack with t1.g_2.f. The
                                // inner loop ends once this gives null.
                                carry = t1.g_2.f(additionalRef)
                            }
                        }
                        // Moves on to the next group in the chain through e.
                        group = group.e
                    }
                }
            }

            12 -> {
                val placeable = first as t1.o0_2
                // Must resolve to a non-null scope even though the placement calls below are static.
                val scope: r1.x0_2 = placeable.a().E
                    ?.B
                    ?: (t1.g_2.B(placeable.a) as u1.y_2).placementScope
                val host = second as t1.m0_2
                val layerBlock = host.U
                val offset = host.V
                val zOffset = host.W
                // Picks the placement call by whether host.U is set. Both calls take the same
                // offset and zOffset from host.
                if (layerBlock == null) {
                    r1.x0_2.e(placeable.a(), offset, zOffset)
                } else {
                    r1.x0_2.l(placeable.a(), offset, zOffset, layerBlock)
                }
            }

            13 -> {
                val scroller = first as t1.f1_2
                val event = second as e1.o_2
                scroller.C0(event)
            }

            14 -> {
                val layout = first as u1.y_2
                val group: ViewGroup = layout.`getAndroidViewsHandler$ui_release`()
                val view = second as o2.h_2
                // Removes the view without requesting a layout pass. The two maps are then updated
                // together so they stay consistent.
                group.removeViewInLayout(view)
                val nodeMap = layout.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                val holderMap = layout.`getAndroidViewsHandler$ui_release`().holderToLayoutNode
                // The key removed from holderMap is reused to remove the matching entry from
                // nodeMap. If the view had no entry, key is null, and nodeMap.remove is called
                // with null.
                val key = holderMap.remove(view)
                nodeMap.remove(key)
                d3.a0_2.s(view, 0)
            }

            15 -> {
                val controller = first as p2_2
                val horizontal = controller.e
                val vertical = controller.z
                val oldX = controller.c
                val oldY = controller.d
                // Change since the last recorded position. It is 0f when there is no provider or
                // no previous value, so the first run only records a baseline. For example, oldX
                // 10f with a current value of 25f gives 15f.
                val svDiffX =
                    if (horizontal != null && oldX != null) (horizontal.a.invoke() as Number).toFloat() - oldX
                    else 0f
                val svDiffY =
                    if (vertical != null && oldY != null) (vertical.a.invoke() as Number).toFloat() - oldY
                    else 0f
                if (svDiffX != 0f || svDiffY != 0f) {
                    val newOffset = second as u1.q0_2
                    val virtualId = newOffset.A(controller.a)
                    // Looks up the entry keyed by G, then virtualId below, in the map returned by
                    // n().
                    val focused = newOffset.n().get(newOffset.G) as q2_2?
                    if (focused != null) {
                        // An IllegalStateException from setBoundsInScreen is swallowed so that
                        // invalidate and the updates below still run.
                        try {
                            val nodeInfo: AccessibilityNodeInfo? = newOffset.H
                            if (nodeInfo != null) {
                                nodeInfo.setBoundsInScreen(newOffset.f(focused))
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    newOffset.d.invalidate()
                    val viewData = newOffset.n().get(virtualId) as q2_2?
                    if (viewData != null) {
                        val info = viewData.a
                        if (info != null) {
                            val git = info.c
                            if (git != null) {
                                // The providers are stored under virtualId before w(git) is
                                // called.
                                if (horizontal != null) {
                                    newOffset.J.put(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    newOffset.K.put(virtualId, vertical)
                                }
                                newOffset.w(git)
                            }
                        }
                    }
                }
                // The current values are recorded whether or not anything changed, so the next
                // call compares against them.
                if (horizontal != null) {
                    controller.c = horizontal.a.invoke() as Float?
                }
                if (vertical != null) {
                    controller.d = vertical.a.invoke() as Float?
                }
            }

            16 -> {
                val frame = first as v3.m_2
                val insets = second as u3.l_2
                // Passes the insets on with the flag false.
                frame.e(insets, false)
            }

            else -> {
                (first as io.ktor.client.engine.cio.d_2).A.remove(second as String)
            }
        }
    }

    /**
     * Dispatches on kind. Kinds 0, 3, 6–9 and 11–17 call invokeUnit and return qd.z_2.a. Kinds
     * with no branch here, such as 10 and 25, reach the final else.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                invokeUnit()
                qd.z_2.a
            }

            1 -> {
                val initializers = (first as p3_2).value as b0.s_2
                val compositor = second as b0.f0_2
                val toolbar = compositor.d
                val safeArea = toolbar.f.value as ie.g_2
                // The animator is built from the toolbar's current f value together with the
                // initializers, then passed along with both to b0.t_2.
                val animator = a0.q0_2(safeArea, initializers)
                b0.t_2(compositor, initializers, animator)
            }

            2 -> {
                // A non-null first is returned as is. Otherwise the value comes from second's
                // coordinates, and the result is null when E0() gives none.
                val offset = first as d1.d_2?
                if (offset == null) {
                    val coordinates = (second as c0.g_2).E0()
                    if (coordinates != null) {
                        o7.a_2.A(d1.c_2.b, gj.e_2.W(coordinates.l()))
                    } else {
                        null
                    }
                } else {
                    offset
                }
            }

            3 -> {
                invokeUnit()
                qd.z_2.a
            }

            4 -> {
                val proj = first as e0.d2_2
                val instance = proj.u
                val picker = second as g2.o_2
                // The value is wrapped in g2.n_2 before it is handed to the u callback. The branch
                // then returns true.
                instance.invoke(g2.n_2(picker.e))
                true
            }

            5 -> {
                val cp = first as g0.v0_2
                val distPx = ((second as l0.i1_2).value as m2.k_2).a
                val density = cp.i()
                // Each missing input returns d1.c_2.d early: no density, null or empty text, no
                // mode, or no layout result.
                val closest = run closest@{
                    if (density == null) return@closest d1.c_2.d
                    val text = cp.d?.a?.a
                    if (text == null || text.a.length == 0) return@closest d1.c_2.d
                    val p = cp.n.value as e0.n0_2?
                    val mode = if (p == null) -1 else g0.y0_2.`$SwitchMap$e0$n0_2`[p.ordinal]
                    if (mode == -1) return@closest d1.c_2.d
                    // cp.k().b holds two packed ints. Modes 1 and 2 read the high 32 bits and mode
                    // 3 the low 32 bits. For example, (5L shl 32) or 9L gives 5 and 9. Any other
                    // mode throws.
                    val labelIndex = when (mode) {
                        1, 2 ->
                            (cp.k().b shr 32).toInt()

                        3 ->
                            (cp.k().b and 0xffffffffL).toInt()

                        else ->
                            throw androidx.fragment.app.w_2(0)
                    }
                    val layoutResult = cp.d?.d() ?: return@closest d1.c_2.d
                    val annotated = cp.d?.a?.a ?: return@closest d1.c_2.d
                    // The mapped index is passed to Y along with bounds 0 and the text length, and
                    // is then used as the position for the row lookup.
                    val wordIndex =
                        o7.a_2.Y(cp.b.b(labelIndex), 0, annotated.a.length)
                    val localX = d1.c_2.d(layoutResult.d(density.a))
                    val layout = layoutResult.a
                    val rowIndex = layout.f(wordIndex)
                    val rowStart = layout.h(rowIndex)
                    val rowEnd = layout.i(rowIndex)
                    // min and max put the row's start and end in order, so the bounds passed to X
                    // hold even when h(rowIndex) is greater than i(rowIndex).
                    val wordEdge = o7.a_2.X(localX, min(rowStart, rowEnd), max(rowStart, rowEnd))
                    // The limit is half the high 32 bits of distPx, using integer division. For
                    // example, 40 gives 20, so a localX of 130 against an edge of 100 is too far
                    // away and gives d1.c_2.d.
                    if (kotlin.math.abs(localX - wordEdge) > (distPx shr 32).toInt() / 2) d1.c_2.d
                    else {
                        val top = layout.k(rowIndex)
                        // y is the row's vertical midpoint. For example, a top of 100 and a d of
                        // 140 give 20 + 100 = 120.
                        ug.d0_2.f(wordEdge, (layout.d(rowIndex) - top) / 2 + top)
                    }
                }
                d1.c_2(closest)
            }

            6 -> {
                invokeUnit()
                qd.z_2.a
            }

            7 -> {
                invokeUnit()
                qd.z_2.a
            }

            8 -> {
                invokeUnit()
                qd.z_2.a
            }

            9 -> {
                invokeUnit()
                qd.z_2.a
            }

            11 -> {
                invokeUnit()
                qd.z_2.a
            }

            12 -> {
                invokeUnit()
                qd.z_2.a
            }

            13 -> {
                invokeUnit()
                qd.z_2.a
            }

            14 -> {
                invokeUnit()
                qd.z_2.a
            }

            15 -> {
                invokeUnit()
                qd.z_2.a
            }

            16 -> {
                invokeUnit()
                qd.z_2.a
            }

            17 -> {
                invokeUnit()
                qd.z_2.a
            }

            18 -> {
                // Resolves exactly one member whose computed signature a() equals names.z.
                val names = first as me.f0_2
                val rep = names.e
                val jvmSig = second as String
                val signature = names.z
                val members =
                    (if (jvmSig == "<init>") rep.k().toList()
                    else rep.l(qf.f_2.e(jvmSig))) as Iterable<*>
                val exact = members.filter { d ->
                    val s = me.v1_2.c(d as se.u_2)
                    s.a() == signature
                }
                // Both zero matches and several matches throw qd.i_2. The message lists every
                // candidate, or " no members found" when the rendered list is empty.
                if (exact.size != 1) {
                    val rendered = rd.t_2.x1(members, "\n", null, null, me.d_2.d, 30)
                    throw qd.i_2(
                        "Function '$jvmSig' (JVM signature: $signature) not resolved in $rep:" +
                            (if (rendered.length == 0) " no members found" else "\n" + rendered),
                        2
                    )
                }
                exact.single() as se.u_2
            }

            19 -> {
                val owner = first as me.m1_2
                val arguments = owner.a.r0()
                // With no arguments, the branch returns rd.v_2.a.
                if (arguments.isEmpty()) {
                    rd.v_2.a
                } else {
                    // One lazyType is created here and shared by the suppliers of every argument.
                    val lazyType = rc.g_2.X(qd.h_2.PUBLICATION, me.l1_2(owner, 0))
                    val callback = second as ce.a_2?
                    arguments.mapIndexed { index, item ->
                        val projection = item as hg.y0_2
                        // A projection whose c() is true becomes je.r_2.c, and no type is built
                        // for it.
                        if (projection.c()) {
                            je.r_2.c
                        } else {
                            val type = projection.type
                            // A supplier is created only when a callback was passed in second.
                            val supplier = if (callback == null) null else me.k1_2(owner, index, lazyType)
                            val argumentType = me.m1_2(type, supplier)
                            // Ordinals 0, 1 and 2 map to INVARIANT, IN and OUT. Any other ordinal
                            // throws.
                            when (projection.a().ordinal) {
                                0 -> je.r_2(je.s_2.INVARIANT, argumentType)
                                1 -> je.r_2(je.s_2.IN, argumentType)
                                2 -> je.r_2(je.s_2.OUT, argumentType)
                                else -> throw androidx.fragment.app.w_2(0)
                            }
                        }
                    }
                }
            }

            20 -> {
                val annotationClass = first as Class<*>
                val values = second as Map<*, *>
                // Builds text of the form "@" + canonical name + "(" + entries joined by ", " +
                // ")". StringBuilder writes "null" when canonicalName is null.
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                rd.t_2.v1(values.entries, builder, ", ", "(", ")", ne.c_2.a, 48)
                builder.toString()
            }

            21 -> {
                val holder = first as re.h_2
                val factory = holder.b
                val module = holder.a
                val container = factory.invoke(module) as se.k_2
                val name = re.h_2.g
                val supertypes = rc.g_2.Z(module.e().e()) as Collection<*>
                val storage = second as gg.u_2
                // The descriptor is built as ABSTRACT under the name re.h_2.g, with supertypes
                // taken from the module.
                val descriptor = ve.o_2(container, name, se.y_2.ABSTRACT, 2, supertypes, storage)
                // This call must come after construction, because re.a_2 is given the descriptor
                // itself.
                descriptor.r0(re.a_2(storage, descriptor), rd.x_2.a, null)
                descriptor
            }

            22 -> {
                val owner: pe.k_2 = first as re.k_2
                val module = owner.k()
                val storage = second as gg.u_2
                // The module, the storage and a new re.j_2 built over owner are passed to re.r_2.
                re.r_2(module, storage, re.j_2(owner, 0))
            }

            23 -> computeType()

            24 -> {
                val owner = first as ef.i_2
                val classDescriptor = second as se.f_2
                val context = owner.E
                val components = context.b as df.a_2
                // Builds a new df.a_2 from the fields of the current components, then wraps it
                // with context's c and f in a new z5.i_2. The returned ef.i_2 therefore gets its
                // own context object instead of sharing owner.E.
                val copied = df.a_2(
                    components.a, components.b, components.c, components.d, components.e, components.f,
                    components.h, components.i, components.j, components.k, components.l, components.m,
                    components.n, components.o, components.p, components.q, components.r, components.s,
                    components.t, components.u, components.v, components.w
                )
                val newContext = z5.i_2(copied, context.c as df.h_2, context.f as qd.g_2)
                ef.i_2(newContext, owner.f_4(), owner.C, classDescriptor)
            }

            26 -> computeType()

            27 -> {
                // The inner when tests kind again. Here it is 27, so the annotations come from the
                // se.g_2 payload.
                val annotated = when (kind) {
                    27 -> {
                        val context = first as z5.i_2
                        val annotations = (second as se.g_2).annotations
                        (context.b as df.a_2).q.b((context.e as qd.g_2).value as af.z_2, annotations)
                    }

                    else -> {
                        val context = first as z5.i_2
                        val annotations = second as te.i_2
                        (context.b as df.a_2).q.b((context.e as qd.g_2).value as af.z_2, annotations)
                    }
                }
                annotated
            }

            28 -> {
                // With kind 28, the inner branch for 27 is never taken, so second is read directly
                // as te.i_2. Both paths end in the same q.b call.
                val annotated = when (kind) {
                    27 -> {
                        val context = first as z5.i_2
                        val annotations = (second as se.g_2).annotations
                        (context.b as df.a_2).q.b((context.e as qd.g_2).value as af.z_2, annotations)
                    }

                    else -> {
                        val context = first as z5.i_2
                        val annotations = second as te.i_2
                        (context.b as df.a_2).q.b((context.e as qd.g_2).value as af.z_2, annotations)
                    }
                }
                annotated
            }

            else -> {
                // Any kind without a branch above reaches this else, which passes the a of df.e_2
                // and second to ef.q_2.
                val context = (first as df.e_2).a
                ef.q_2(context, second as ye.d0_2)
            }
        }
    }
}
