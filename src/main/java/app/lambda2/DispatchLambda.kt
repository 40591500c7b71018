/*
 * Runs one of many unrelated zero-argument actions, chosen by the integer kind and applied to the
 * single captured value, which each branch casts to the type it needs. Most branches build a
 * helper object from the captured value or read one property from it. Kinds 0, 1 and 11 go through
 * invokeAction and return Unit, and kinds 7 and 18 go through isPopupShown. Both helpers switch on
 * kind again. Kind 15 is a complete bitmap decode pipeline. The caller must pair each kind with a
 * captured value of the matching type, or the cast in that branch throws a ClassCastException.
 */
package app.lambda2

import adapters.KindAdapter
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import buffers.BufferUtils
import bytes.ByteBuilder
import bytewriter.ByteWriters
import cache.CachedValueHolder
import compat.BitmapCompat
import decode.BitmapDecoder
import decode.BitmapPaints
import decode.DecodeResult
import decode.ExceptionCatchingSource
import decode.ExifInfo
import decode.ExifInputStream
import decode.ExifSupport
import decode.ResourceMetadata
import dispatch.DispatcherFactory
import elements.ElementContainer
import enums.EnumOrdinals
import exif.ExifReader
import geometry.PackedSize
import graphics.GraphicsUtils
import input.InputMethodManagerImpl
import input.TextInputServiceImpl
import java.io.File
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import keys.LookupKeys
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import loader.ImageLoaderImpl
import model.DeclarationNode
import navigation.NavigationController
import navigation.NavigationInflater
import navigation.NavigationState
import paragraph.ParagraphLayout
import popup.PopupLayout
import reflect.CallableImpl
import reflect.ExtensionPropertyGetterImpl
import reflect.ExtensionPropertyImpl
import reflect.MemberPropertyGetterImpl
import reflect.MemberPropertyImpl
import reflect.PropertyGetterImpl
import reflect.PropertyImpl
import reflect.ReflectionUtils
import reflect.TypeImpl
import reflect.TypeParameterImpl
import refs.ValueRef
import request.RequestDefaults
import sizes.TargetSize
import sizing.DimensionUtils
import spans.ShaderBrushSpan
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import stream.PeekSource
import stream.SourceInputStream
import textlayout.LayoutHelper
import textlayout.TextLayout
import toggle.ToggleState
import transition.ImageTransition
import values.ResolvedValue
import viewmodel.ViewModelProviderCompat
import wordbreak.WordBoundary

/**
 * The pairing of captured and kind is fixed at construction and read on every call. Any kind
 * outside 0 to 28, negative ones included, falls to the last branch, which expects a
 * DeclarationNode.
 */
class DispatchLambda(
    val captured: Any?,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> { invokeAction(); Unit }
        1 -> { invokeAction(); Unit }
        2 -> {
            val paragraph = captured as ParagraphLayout
            // The word boundaries use the locale of the paint that measured the text, not the
            // default locale.
            val textLocale: Locale = paragraph.intrinsics.textPaint.textLocale
            val text: CharSequence = paragraph.textLayout.layout.text
            WordBoundary(textLocale, text)
        }
        3 -> LayoutHelper((captured as TextLayout).layout)
        // The cast is to a non-null type, so a null result from getSystemService throws here.
        4 -> (captured as InputMethodManagerImpl).view.context.getSystemService("input_method") as InputMethodManager
        5 -> BaseInputConnection((captured as TextInputServiceImpl).view, false)
        6 -> {
            val span = captured as ShaderBrushSpan
            // A shader is made only when the size is neither UNSPECIFIED nor empty; otherwise this
            // branch returns null.
            if ((span.sizeState.value as PackedSize).packedValue != PackedSize.UNSPECIFIED) {
                val sizeState = span.sizeState
                if (!PackedSize.isEmpty((sizeState.value as PackedSize).packedValue)) {
                    span.shaderBrush.createShader((sizeState.value as PackedSize).packedValue)
                } else {
                    null
                }
            } else {
                null
            }
        }
        7 -> isPopupShown()
        8 -> ViewModelProviderCompat(captured as androidx.lifecycle.l1_2, androidx.lifecycle.w0_2())
            .get(androidx.lifecycle.z0_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as androidx.lifecycle.z0_2
        9 -> {
            // The captured controller is cast only as a type check; the inflater is built without
            // it.
            captured as NavigationController
            NavigationInflater()
        }
        10 -> GraphicsUtils.fromContext(captured as Context)
        11 -> { invokeAction(); Unit }
        12 -> androidx.room.j0_2.`_access$createNewStatement`(captured as androidx.room.j0_2)
        13 -> {
            val config = captured as OpenHelperConfig
            val helper: SQLiteOpenHelper
            // The no-backup directory is used only when a name exists and the flag is set.
            // Otherwise config.name is passed unchanged, null included.
            if (config.name != null && config.useNoBackupDirectory) {
                val noBackupFilesDir = config.context.noBackupFilesDir
                val file = File(noBackupFilesDir, config.name)
                helper = OpenHelper(
                    config.context,
                    file.absolutePath,
                    ValueRef(null, 7),
                    config.callback,
                    config.allowDataLossOnRecovery,
                )
            } else {
                helper = OpenHelper(
                    config.context,
                    config.name,
                    ValueRef(null, 7),
                    config.callback,
                    config.allowDataLossOnRecovery,
                )
            }
            // Write-ahead logging is set on the helper before it is returned, so it is in place
            // before the caller's first use.
            helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
            helper
        }
        14 -> (captured as ImageLoaderImpl).defaults.value as RequestDefaults
        // The decode makes three passes over one buffered source: bounds and EXIF are each read
        // through a PeekSource, and the final decode consumes it. ExceptionCatchingSource records
        // read failures instead of throwing them, so its exception is checked after each pass and
        // rethrown.
        15 -> {
            val decoder = captured as BitmapDecoder
            val options = BitmapFactory.Options()
            val imageSource = decoder.source
            val exceptionSource = ExceptionCatchingSource(imageSource.source())
            val bufferedSource = BufferUtils.buffer(exceptionSource)
            // In bounds-only mode, outWidth, outHeight, outMimeType and outConfig are filled
            // without allocating pixels.
            options.inJustDecodeBounds = true
            // Bounds are read from a peeked copy so the source can still be decoded in full below.
            val boundsSource = BufferUtils.buffer(PeekSource(bufferedSource))
            BitmapFactory.decodeStream(SourceInputStream(boundsSource, 1), null, options)
            (exceptionSource.exception as Exception?)?.let { throw it }
            // Bounds mode is switched off so the same options object drives the real decode.
            options.inJustDecodeBounds = false
            val mimeType = options.outMimeType
            // Policy 0 never reads EXIF, 1 reads it only for MIME types in ExifSupport.MIME_TYPES,
            // and 2 always reads it.
            val policy = EnumOrdinals.ordinal(decoder.exifOrientationPolicy)
            val readExif = when (policy) {
                0 -> false
                1 -> mimeType != null && ExifSupport.MIME_TYPES.contains(mimeType)
                2 -> true
                else -> throw androidx.fragment.app.w_2(0)
            }
            val exifInfo = if (readExif) {
                val exifSource = BufferUtils.buffer(PeekSource(bufferedSource))
                val exifInterface = ExifReader(ExifInputStream(SourceInputStream(exifSource, 1)))
                // A missing or unparseable Orientation tag counts as 1, meaning no flip and no
                // rotation.
                val flipAttribute = exifInterface.getAttribute("Orientation")
                val flipOrientation = if (flipAttribute != null) {
                    try {
                        flipAttribute.intValue(exifInterface.byteOrder)
                    } catch (e: NumberFormatException) {
                        1
                    }
                } else {
                    1
                }
                // Orientations 2, 4, 5 and 7 are the mirrored ones.
                val isFlipped = flipOrientation == 2 || flipOrientation == 7 ||
                    flipOrientation == 4 || flipOrientation == 5
                val rotationAttribute = exifInterface.getAttribute("Orientation")
                val rotationOrientation = if (rotationAttribute != null) {
                    try {
                        rotationAttribute.intValue(exifInterface.byteOrder)
                    } catch (e: NumberFormatException) {
                        1
                    }
                } else {
                    1
                }
                // For example, orientation 7 gives a flipped image with 90 degrees of rotation,
                // and orientation 4 gives a flipped image with 180 degrees.
                val rotationDegrees = when (rotationOrientation) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                ExifInfo(isFlipped, rotationDegrees)
            } else {
                ExifInfo.NONE
            }
            (exceptionSource.exception as Exception?)?.let { throw it }
            options.inMutable = false
            val sdkInt = Build.VERSION.SDK_INT
            val decodeOptions = decoder.options
            if (sdkInt >= 26) {
                val colorSpace = decodeOptions.colorSpace
                if (colorSpace != null) {
                    BitmapCompat.setPreferredColorSpace(options, colorSpace)
                }
            }
            options.inPremultiplied = decodeOptions.premultiplied
            val rotationDegrees = exifInfo.rotationDegrees
            var paddedConfig: Bitmap.Config? = decodeOptions.config
            val isFlipped = exifInfo.isFlipped
            // A flipped or rotated image is redrawn through a software Canvas below. A null or
            // hardware config is therefore replaced by ARGB_8888.
            if ((isFlipped || rotationDegrees > 0) &&
                (paddedConfig == null || GraphicsUtils.isHardwareConfig(paddedConfig))
            ) {
                paddedConfig = Bitmap.Config.ARGB_8888
            }
            // This runs after the step above. A rotated JPEG with a null config first becomes
            // ARGB_8888, and then becomes RGB_565 if allowed.
            if (decodeOptions.allowRgb565 && paddedConfig == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                paddedConfig = Bitmap.Config.RGB_565
            }
            // On API 26 and later, an RGBA_F16 source stays F16 unless HARDWARE was requested.
            options.inPreferredConfig =
                if (sdkInt >= 26 &&
                    options.outConfig == Bitmap.Config.RGBA_F16 &&
                    paddedConfig != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    paddedConfig
                }
            val metadata = imageSource.metadata()
            val context = decodeOptions.context
            val targetSize = decodeOptions.size
            // A resource decoded at original size is scaled only by density, from the resource
            // density to the screen density, with no sampling.
            if (metadata is ResourceMetadata && targetSize == TargetSize.ORIGINAL) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // When the bounds are unknown, the image is decoded without sampling or scaling.
                if (outWidth <= 0 || outHeight <= 0) {
                    options.inSampleSize = 1
                    options.inScaled = false
                } else {
                    // For 90 or 270 degrees, the width and height are swapped so they match the
                    // displayed orientation.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val scale = decodeOptions.scale
                    val dstWidth = if (targetSize == TargetSize.ORIGINAL) {
                        srcWidth
                    } else {
                        DimensionUtils.toPx(targetSize.width, scale)
                    }
                    val dstHeight = if (targetSize == TargetSize.ORIGINAL) {
                        srcHeight
                    } else {
                        DimensionUtils.toPx(targetSize.height, scale)
                    }
                    // Power-of-two sample size per dimension, combined according to the scale mode.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (EnumOrdinals.ordinal(scale)) {
                        0 -> min(widthSample, heightSample)
                        1 -> max(widthSample, heightSample)
                        else -> throw androidx.fragment.app.w_2(0)
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // Continuing the example with a sample of 2, widthScale is 0.5 and heightScale
                    // is about 0.667. Mode 0 takes the larger value so both sides reach the
                    // target. With a sample of 4, the scales are 1.0 and 1.333, and mode 1 takes
                    // the smaller value so both sides fit.
                    val widthScale = dstWidth / (srcWidth / sample)
                    val heightScale = dstHeight / (srcHeight / sample)
                    var finalScale = when (EnumOrdinals.ordinal(scale)) {
                        0 -> max(widthScale, heightScale)
                        1 -> min(widthScale, heightScale)
                        else -> throw androidx.fragment.app.w_2(0)
                    }
                    // When an inexact size is allowed, the image is never upscaled; only
                    // downscaling remains.
                    if (decodeOptions.allowInexactSize && finalScale > 1.0) {
                        finalScale = 1.0
                    }
                    options.inScaled = finalScale != 1.0
                    // BitmapFactory scales by inTargetDensity / inDensity. Putting Int.MAX_VALUE
                    // on one side keeps the ratio precise. For example, 0.667 gives inDensity =
                    // MAX_VALUE and inTargetDensity = MAX_VALUE * 0.667, rounded.
                    if (options.inScaled) {
                        if (finalScale > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / finalScale).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * finalScale).roundToInt()
                        }
                    }
                }
            }
            // use closes the buffered source after the full decode, whether or not the decode
            // succeeds.
            val decoded: Bitmap? = bufferedSource.use {
                BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options)
            }
            (exceptionSource.exception as Exception?)?.let { throw it }
            var rawBitmap: Bitmap = decoded
                ?: error(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not " +
                        "decode the image data read from the input source (e.g. network, disk, or memory) " +
                        "as it's not encoded as a valid image format.",
                )
            // The bitmap takes the screen density of the same resources used for the drawable.
            rawBitmap.density = context.resources.displayMetrics.densityDpi
            // The flip is applied around the center and then the rotation. Example: a 400x200
            // bitmap rotated 90 degrees maps to left 100, top -100, right 300, bottom 300. It is
            // shifted by (-100, 100) and drawn into a 200x400 output.
            if (isFlipped || rotationDegrees > 0) {
                val matrix = Matrix()
                val centerX = rawBitmap.width / 2f
                val centerY = rawBitmap.height / 2f
                if (isFlipped) matrix.postScale(-1f, 1f, centerX, centerY)
                if (rotationDegrees > 0) matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                val mapped = RectF(0f, 0f, rawBitmap.width.toFloat(), rawBitmap.height.toFloat())
                matrix.mapRect(mapped)
                if (mapped.left != 0f || mapped.top != 0f) {
                    // Shift the mapped bounds to start drawing at (0,0).
                    matrix.postTranslate(-mapped.left, -mapped.top)
                }
                val output = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    Bitmap.createBitmap(
                        rawBitmap.height,
                        rawBitmap.width,
                        rawBitmap.config ?: Bitmap.Config.ARGB_8888,
                    )
                } else {
                    Bitmap.createBitmap(
                        rawBitmap.width,
                        rawBitmap.height,
                        rawBitmap.config ?: Bitmap.Config.ARGB_8888,
                    )
                }
                Canvas(output).drawBitmap(rawBitmap, matrix, BitmapPaints.DEFAULT)
                // The source bitmap is recycled only after it has been drawn into the output, and
                // the output replaces it.
                rawBitmap.recycle()
                rawBitmap = output
            }
            val drawable = BitmapDrawable(context.resources, rawBitmap)
            // The flag is true when the image was subsampled or density-scaled.
            DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
        }
        16 -> KindAdapter(captured as ImageTransition, 2)
        17 -> DispatcherFactory.create((captured as io.ktor.client.engine.cio.g_2).b)
        18 -> isPopupShown()
        19 -> {
            // The builder is closed only on failure, before the exception is rethrown. On success,
            // the built result is returned.
            val bytes = captured as ByteArray
            val builder = ByteBuilder()
            try {
                ByteWriters.writeFully(builder, bytes)
                builder.build()
            } catch (e: Throwable) {
                builder.close()
                throw e
            }
        }
        20 -> {
            val container = captured as ElementContainer
            // The set is sized to the element count. It keeps first-seen order and collapses
            // elements whose strings are equal.
            val collection = LinkedHashSet<String>(container.elements.size)
            val elementList = container.elements
            val count = elementList.size
            for (i in 0 until count) {
                collection.add(elementList.get(i).toString())
            }
            collection
        }
        21 -> (captured as Array<*>).iterator()
        22 -> (captured as Iterable<*>).iterator()
        23 -> ReflectionUtils.computeFor((captured as CallableImpl).descriptor())
        24 -> PropertyGetterImpl(captured as PropertyImpl)
        25 -> ExtensionPropertyGetterImpl(captured as ExtensionPropertyImpl)
        26 -> MemberPropertyGetterImpl(captured as MemberPropertyImpl)
        // Each upper bound is wrapped in a TypeImpl with a null second argument, in declaration
        // order.
        27 -> (captured as TypeParameterImpl).descriptor.upperBounds.map { TypeImpl(it, null) }
        // Each entry adds valueHash xor (key.hashCode() * 127). Array values hash by content
        // through Arrays.hashCode. The sum does not depend on iteration order, and an empty map
        // gives 0. Example: key "a" (97) gives 12319, value IntArray [1] gives 32, and 32 xor
        // 12319 = 12351. Keys must be Strings, and a null value throws at !!.
        28 -> {
            var hash = 0
            for ((entryKey, value) in captured as Map<*, *>) {
                val key = entryKey as String
                val valueHash = when (value) {
                    is BooleanArray -> Arrays.hashCode(value)
                    is CharArray -> Arrays.hashCode(value)
                    is ByteArray -> Arrays.hashCode(value)
                    is ShortArray -> Arrays.hashCode(value)
                    is IntArray -> Arrays.hashCode(value)
                    is FloatArray -> Arrays.hashCode(value)
                    is LongArray -> Arrays.hashCode(value)
                    is DoubleArray -> Arrays.hashCode(value)
                    is Array<*> -> Arrays.hashCode(value)
                    else -> value!!.hashCode()
                }
                hash += valueHash xor (key.hashCode() * 127)
            }
            hash
        }
        else -> ((captured as DeclarationNode).lookup(LookupKeys.PRIMARY) as ResolvedValue).value
    }

    @Suppress("UNCHECKED_CAST")
    fun invokeAction() {
        when (kind) {
            0 -> (captured as (Any?) -> Any?).invoke(LambdaArguments.DEFAULT)
            1 -> (captured as CachedValueHolder).value = null
            else -> (captured as NavigationState).update()
        }
    }

    /**
     * Kind 7 reports true only when the popup has both anchor bounds and a content size. Every
     * other kind, including 18 from invoke, returns the captured ToggleState's enabled flag.
     */
    fun isPopupShown(): Boolean =
        when (kind) {
            7 -> {
                val popup = captured as PopupLayout
                PopupLayout.anchorBoundsOf(popup) != null && popup.popupContentSize != null
            }
            else -> (captured as ToggleState).enabled
        }
}
