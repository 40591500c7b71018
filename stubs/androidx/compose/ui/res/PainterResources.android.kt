// Stand-in for androidx.compose.ui:ui's painterResource(Int) (Android-only, not in desktop Compose): a bitmap
// drawable (PNG) from the app's Android resources, decoded with Skia and sized as Android sizes it: a drawable of
// density d (drawable/ being mdpi, 160 dpi) is (its pixels * 160 / d) dp.
package androidx.compose.ui.res

import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import org.jetbrains.skia.Image
import kotlin.math.roundToInt

@Composable
fun painterResource(id: Int): Painter {
    val resources = LocalContext.current.resources
    val density = LocalDensity.current.density
    return remember(resources, id, density) {
        val value = TypedValue()
        resources.getValue(id, value, true)
        val dpi = if (value.density == TypedValue.DENSITY_DEFAULT) 160 else value.density
        val image = resources.openRawResource(id).use { Image.makeFromEncoded(it.readBytes()) }.toComposeImageBitmap()
        val scale = if (value.density == TypedValue.DENSITY_NONE) 1f else density * 160 / dpi
        DrawablePainter(image, Size(image.width * scale, image.height * scale))
    }
}

private class DrawablePainter(private val image: ImageBitmap, override val intrinsicSize: Size) : Painter() {
    override fun DrawScope.onDraw() {
        drawImage(image, dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()))
    }
}
