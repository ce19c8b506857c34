package tellelin.ui;

/**
 * Draws a model of type T onto a canvas.
 */
public interface CanvasDrawer<T>
{
}
