/*
 * Shape kinds, each paired with the integer code stored in typeValue.
 */
package app.ui.support

internal enum class ShapeType(val typeValue: Int) {
    RECTANGLE(0), OVAL(1), LINE(2)
}
