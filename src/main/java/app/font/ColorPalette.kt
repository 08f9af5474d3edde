package app.font

import android.graphics.Color
import com.syvavan.clip.module.bean.FontStyle

/**
 * The colours ("#RRGGBB") and preset text styles the colour pickers offer.
 */
object ColorPalette {
    /** The full grid, twelve a row: a grey column, then eleven hues; rows run from light to dark. */
    val allColors: List<String> = (0 until 8).flatMap { row ->
        (0 until 12).map { column ->
            val hsv = when {
                column == 0 -> floatArrayOf(0f, 0f, 1f - row / 7f)
                row < 4 -> floatArrayOf((column - 1) * 360f / 11, 0.25f + row * 0.25f, 1f)
                else -> floatArrayOf((column - 1) * 360f / 11, 1f, 1f - (row - 3) * 0.18f)
            }
            String.format("#%06X", Color.HSVToColor(hsv) and 0xFFFFFF)
        }
    }

    private val swatches = listOf(
        "#FFFFFF", "#000000", "#FF0909", "#FF6500", "#FFCB00", "#50DF00", "#008EFF", "#4532FF", "#9200FF",
        "#E400B5", "#FF6891", "#D90015", "#05BC7E", "#FFC5AB", "#FFB5AF", "#FFFBB9", "#EAF08F", "#31FF1C",
        "#30F082", "#00CBBF", "#C5D2FF", "#52D6FA", "#E090FC", "#F4A3C0", "#FFC4D4", "#FF9DA6", "#AAFFE0"
    )

    /** The text colours after the palette button. */
    val panelColors: List<String> = swatches

    /** The outline colours after the no-outline button. */
    val fontColors: List<String> = swatches

    /** 0: white text, black outline; 1: black text, white outline; 2: white text on black. */
    val fontStyles: List<FontStyle> = listOf(
        FontStyle("#FFFFFF", "#000000", styleIndex = 0, borderWidth = 2),
        FontStyle("#000000", "#FFFFFF", styleIndex = 1, borderWidth = 2),
        FontStyle("#FFFFFF", null, "#000000", styleIndex = 2, borderWidth = 0)
    )
}
