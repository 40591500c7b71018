/*
 * Provides composable modifier builders and a span-styling callback through one three-argument
 * lambda, picked by composeModifier. Kinds 0 to 2 pass the first two arguments to buildModifier,
 * which runs inside the given composer and keeps values in its remembered slots. Kind 0 yields an
 * indication modifier, kind 1 a pointer-input modifier tied to an interaction source, and kind 2
 * whatever modifier a factory builds from an animated position. Any other kind sets a typeface
 * span on a Spannable. sharedState and sharedKey carry kind-specific objects that each branch
 * casts back, and in buildModifier every startReplaceableGroup is closed by end(false) in reverse
 * order, so the groups nest the same way on each composition.
 */
package app.lambda

import android.graphics.Typeface
import android.text.Spannable
import animation.Animatable
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import geometry.Offset
import interaction.InteractionSource
import interaction.MutableInteractionSource
import kotlin.jvm.internal.Lambda
import pointer.SuspendingPointerInput
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.CompositionScopedCoroutineScopeCanceller
import runtime.Effects
import runtime.MutableState
import runtime.State
import runtime.StructuralEqualityPolicy
import selection.MagnifierAnimationLambda
import selection.SelectionMagnifier
import spans.TypefaceSpan
import state.SnapshotState
import style.SpanStyle
import support.ValueSupplier
import text.TapPressPointerLambda
import ui.Modifier
import ui.ModifierCompanion

class ComposeLambdaWrapper(
    val composeModifier: Int,
    val sharedState: Any?,
    val sharedKey: Any?
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // For kinds 0 to 2 the third argument is ignored.
        when (composeModifier) {
            0 -> {
                return buildModifier(
                    p1 as Modifier,
                    p2 as Composer
                )
            }
            1 -> {
                return buildModifier(
                    p1 as Modifier,
                    p2 as Composer
                )
            }
            2 -> {
                return buildModifier(
                    p1 as Modifier,
                    p2 as Composer
                )
            }
            else -> {
                // Span callback: p1 is the style and p2 and p3 are the start and end offsets.
                // sharedState is the target Spannable, and sharedKey is a four-argument resolver
                // that must return a Typeface.
                val spanStyle = p1 as SpanStyle
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                val spannableString = sharedState as Spannable
                @Suppress("UNCHECKED_CAST")
                val font = sharedKey as (Any?, Any?, Any?, Any?) -> Any?
                val fontFamilyName = spanStyle.fontFamily
                val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
                val fontStyleName = spanStyle.fontStyle
                var literal: Int
                // A missing font style falls back to 0 and a missing synthesis falls back to 1
                // before both are wrapped again for the resolver.
                var num = fontStyleName?.value
                literal = num ?: 0
                val fontStyle = FontStyle(literal)
                val fontSynthesis = spanStyle.fontSynthesis
                num = fontSynthesis?.value
                literal = num ?: 1
                // The resolver gets the family, which may be null, a weight defaulting to
                // FontWeight.Normal, a style and a synthesis. A result that is not a Typeface
                // fails at the cast below.
                val font2: Any? = font.invoke(
                    fontFamilyName,
                    fontWeight,
                    fontStyle,
                    FontSynthesis(literal)
                )
                spannableString.setSpan(
                    TypefaceSpan(font2 as Typeface),
                    start,
                    end,
                    33
                )
                return Unit
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun buildModifier(
        modifier: Modifier,
        composer: Composer
    ): Modifier {
        // Empty marks a slot that holds nothing yet. Each remember below creates its value only
        // when it sees Empty or when one of its keys changed.
        val empty = ComposerCompanion.Empty
        when (composeModifier) {
            0 -> {
                val s = composer as ComposerImpl
                s.startReplaceableGroup(-353972293)
                // A null sharedState falls back to DefaultDebugIndication, and sharedKey must be
                // an InteractionSource.
                val indication = sharedState as Indication?
                val instance = (indication ?: DefaultDebugIndication.INSTANCE)
                    .rememberUpdatedInstance(sharedKey as InteractionSource, s)
                s.startReplaceableGroup(1157296644)
                // The IndicationModifier is rebuilt only when the instance differs from the one
                // seen last time, so an unchanged instance keeps the same modifier object.
                val changed = s.changed(instance)
                var rememberedValue = s.rememberedValue()
                if (changed || rememberedValue === empty) {
                    rememberedValue = IndicationModifier(instance)
                    s.updateRememberedValue(rememberedValue)
                }
                // The inner remember group closes before the outer group that opened first.
                s.end(false)
                val indicationModifier = rememberedValue as IndicationModifier
                s.end(false)
                return indicationModifier
            }
            1 -> {
                val s = composer as ComposerImpl
                s.startReplaceableGroup(-102778667)
                s.startReplaceableGroup(773894976)
                s.startReplaceableGroup(-492369756)
                // The coroutine scope is created once, on first composition, and stored inside the
                // canceller; later compositions read the scope back out of it.
                var rememberedValue3 = s.rememberedValue()
                if (rememberedValue3 === empty) {
                    val coroutineScope = Effects.createCompositionCoroutineScope(s)
                    val compositionScopedCoroutineScopeCanceller = CompositionScopedCoroutineScopeCanceller(
                        coroutineScope
                    )
                    s.updateRememberedValue(compositionScopedCoroutineScopeCanceller)
                    rememberedValue3 = compositionScopedCoroutineScopeCanceller
                }
                s.end(false)
                val scope = (rememberedValue3 as CompositionScopedCoroutineScopeCanceller).coroutineScope
                s.end(false)
                s.startReplaceableGroup(-492369756)
                var rememberedValue2 = s.rememberedValue()
                if (rememberedValue2 === empty) {
                    // Press state starts as null and survives recomposition. With
                    // StructuralEqualityPolicy, writing an equal value does not count as a change.
                    rememberedValue2 = SnapshotState.mutableStateOf(
                        null,
                        StructuralEqualityPolicy.INSTANCE
                    )
                    s.updateRememberedValue(rememberedValue2)
                }
                s.end(false)
                val pressedInteraction = rememberedValue2 as MutableState
                // rememberUpdatedState lets the pointer handler read the newest tap callback, even
                // though the pointer input itself is keyed only on the interaction source.
                val onTapState = SnapshotState.rememberUpdatedState(sharedState as (Any?) -> Any?, s)
                val interactionSource = sharedKey as MutableInteractionSource
                s.startReplaceableGroup(922652220)
                // Both keys are always checked so that the composer records each of them.
                val changed = s.changed(pressedInteraction) or s.changed(interactionSource)
                var rememberedValue = s.rememberedValue()
                if (changed || rememberedValue === empty) {
                    rememberedValue = EffectLambda(11, pressedInteraction, interactionSource)
                    s.updateRememberedValue(rememberedValue)
                }
                val effect = rememberedValue as (Any?) -> Any?
                s.end(false)
                // The disposable effect is keyed on the interaction source, so it is disposed and
                // started again when the source changes.
                Effects.disposableEffect(
                    interactionSource,
                    effect,
                    s
                )
                // The pointer handler shares the scope, the press state and the updated callback
                // with the effect above, and it restarts only when the interaction source key
                // changes.
                val pointerModifier = SuspendingPointerInput.pointerInput(
                    ModifierCompanion.INSTANCE,
                    interactionSource,
                    TapPressPointerLambda(
                        scope,
                        pressedInteraction,
                        interactionSource,
                        onTapState,
                        null
                    )
                )
                s.end(false)
                return pointerModifier
            }
            else -> {
                val s = composer as ComposerImpl
                s.startReplaceableGroup(759876635)
                // sharedState must be a function returning an Offset, and sharedKey must be a
                // factory that turns a center supplier into a Modifier.
                val edgeEffectCompat = sharedState as () -> Any?
                val unspecifiedVector = SelectionMagnifier.UnspecifiedAnimationVector2D
                s.startReplaceableGroup(-1589795249)
                s.startReplaceableGroup(-492369756)
                var rememberedValue = s.rememberedValue()
                if (rememberedValue === empty) {
                    // The derived state is remembered without keys, so later recompositions keep
                    // the first function it was built from.
                    rememberedValue = SnapshotState.derivedStateOf(edgeEffectCompat)
                    s.updateRememberedValue(rememberedValue)
                }
                s.end(false)
                val value2 = rememberedValue as State
                s.startReplaceableGroup(-492369756)
                rememberedValue = s.rememberedValue()
                if (rememberedValue === empty) {
                    // The Animatable is created once, starting at the derived position current at
                    // that moment, with OffsetDisplacementThreshold as its threshold.
                    val initialValue = (value2.value as Offset).packedValue
                    rememberedValue = Animatable(
                        Offset(initialValue),
                        SelectionMagnifier.UnspecifiedSafeOffsetVectorConverter,
                        Offset(SelectionMagnifier.OffsetDisplacementThreshold),
                        8
                    )
                    s.updateRememberedValue(rememberedValue)
                }
                s.end(false)
                val animatable = rememberedValue as Animatable
                // Keyed on Unit, this effect launches on first composition and is not restarted by
                // recomposition. It receives both the derived position and the animatable.
                Effects.launchedEffect(
                    Unit,
                    MagnifierAnimationLambda(value2, animatable, null),
                    s
                )
                val animatedState = animatable.internalState
                s.end(false)
                val modifierFactory = sharedKey as (Any?) -> Any?
                s.startReplaceableGroup(1227294510)
                // The supplier is rebuilt only when the animatable's internal state object
                // changes, so otherwise the factory gets the same supplier each time.
                val changed = s.changed(animatedState)
                var rememberedValue2 = s.rememberedValue()
                if (changed || rememberedValue2 === empty) {
                    rememberedValue2 = ValueSupplier(animatedState, 3)
                    s.updateRememberedValue(rememberedValue2)
                }
                val centerSupplier = rememberedValue2 as () -> Any?
                s.end(false)
                // The factory's result is returned as is and must be a Modifier.
                val magnifierModifier = modifierFactory.invoke(centerSupplier) as Modifier
                s.end(false)
                return magnifierModifier
            }
        }
    }
}
