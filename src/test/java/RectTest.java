/*
 * Checks Rect by painting borders into an image and sampling pixels at known places. Colours are
 * compared with ColorValue's highlight and shadow of one base colour. Also checks RectFrame's
 * inner and outer rectangles and the offsets that shrink applies.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class RectTest
{
    private static final Color C = Color.lightGray;
    private static final int BORDER = C.getRGB();
    private static final int HIGH = ColorValue.getHighLightColor(C).getRGB();
    private static final int SHADOW = ColorValue.getShadowColor(C).getRGB();
    /**
     * A TYPE_INT_RGB image starts black, so black means nothing was painted there.
     */
    private static final int EMPTY = Color.black.getRGB();

    /**
     * Paints a border on Rect(10, 10, 40, 30) and returns the pixels at the middle of its left, top,
     * right and bottom edges, one pixel inside the rect, then the pixel inside the left one.
     */
    private int[] paint(int thickness, int style)
    {
        BufferedImage image = new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB);
        new Rect(new Rectangle(10, 10, 40, 30), thickness, style, C).paint(image.getGraphics());
        // For Rect(10, 10, 40, 30), the right edge is x 10 + 40 - 1 = 49 and the bottom edge is y
        // 10 + 30 - 1 = 39.
        return new int[] {image.getRGB(10, 25), image.getRGB(30, 10), image.getRGB(49, 25),
            image.getRGB(30, 39), image.getRGB(11, 25)};
    }

    @Test
    public void borderStyles()
    {
        // Raised has the light shade on the left and top and the dark shade on the right and
        // bottom; inset reverses them.
        assertArrayEquals(new int[] {HIGH, HIGH, SHADOW, SHADOW, HIGH}, paint(3, Rect.RS_3DRAISED));
        assertArrayEquals(new int[] {SHADOW, SHADOW, HIGH, HIGH, SHADOW}, paint(3, Rect.RS_3DINSET));
        assertArrayEquals(new int[] {BORDER, BORDER, BORDER, BORDER, BORDER}, paint(3, Rect.RS_NORMAL));
        // Thickness 0 paints no border.
        assertArrayEquals(new int[] {EMPTY, EMPTY, EMPTY, EMPTY, EMPTY}, paint(0, Rect.RS_NORMAL));
        // Etched: one ring of each shade, the second one pixel further in.
        int[] etchedIn = paint(2, Rect.RS_ETCHEDIN);
        assertEquals(HIGH, etchedIn[0]);
        assertEquals(SHADOW, etchedIn[4]);
        int[] etchedOut = paint(2, Rect.RS_ETCHEDOUT);
        assertEquals(SHADOW, etchedOut[0]);
        assertEquals(HIGH, etchedOut[4]);
    }

    @Test
    public void frameInsideRect()
    {
        Rectangle outside = new Rectangle(10, 20, 100, 60);
        RectFrame frame = new RectFrame(outside, 2, Rect.RS_3DRAISED, 3, Rect.RS_NORMAL, C, 1, Rect.RS_3DINSET);
        // The three thicknesses add to 2 + 3 + 1 = 6 per side: x 10 + 6 = 16, y 20 + 6 = 26, width
        // 100 - 12 = 88, height 60 - 12 = 48.
        assertEquals(new Rectangle(16, 26, 88, 48), frame.getInsideRect());
        assertEquals(outside, frame.getOutsideRect());
    }

    @Test
    public void shrinkMovesEachEdgeIn()
    {
        Rect rect = new Rect(new Rectangle(0, 0, 100, 50), 2, Rect.RS_NORMAL, C);
        // shrink(5) moves every edge in by 5, so width 100 - 10 = 90. shrink(5, 10) moves the
        // sides in by 5 and the top and bottom by 10, so height 50 - 20 = 30. Thickness is kept.
        assertEquals("Rect[x=5,y=5,width=90,height=40,thickness=2]", rect.shrink(5).toString());
        assertEquals("Rect[x=5,y=10,width=90,height=30,thickness=2]", rect.shrink(5, 10).toString());
    }
}
