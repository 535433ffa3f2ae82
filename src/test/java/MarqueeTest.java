/*
 * Drives a Marquee on its own thread and records one entry for each frame it copies to the screen.
 * The anonymous Component supplies off-screen images and a graphics whose drawImage, after drawing
 * into screen, appends the leftmost text column. Tests compare these frame lists across loop
 * counts, directions and behaviours.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DebugGraphics;
import org.junit.Test;

public class MarqueeTest
{
    /**
     * Runs a marquee over Rectangle(20, 5, 100, 20) of a component painting into an image, and
     * returns for each frame it shows the leftmost column of text in the rect (-1 when none shows).
     */
    private List<Integer> run(int loop, int dir, int behavior) throws InterruptedException
    {
        // Filled on the marquee thread; read only after join.
        final List<Integer> frames = new ArrayList<Integer>();
        final BufferedImage screen = new BufferedImage(140, 30, BufferedImage.TYPE_INT_RGB);
        Component comp = new Component()
        {
            public Image createImage(int width, int height)
            {
                return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            }

            public Graphics getGraphics()
            {
                return new DebugGraphics(screen.createGraphics())
                {
                    public boolean drawImage(Image img, int x, int y, ImageObserver observer)
                    {
                        super.drawImage(img, x, y, observer);
                        frames.add(leftmostText(screen));
                        return true;
                    }
                };
            }
        };
        Thread thread = new Thread(new Marquee(new Rectangle(20, 5, 100, 20), loop, 7, 1, dir, behavior,
            "Marquee text", Color.white, Color.black, comp));
        thread.start();
        thread.join(5000);
        // The marquee must finish all its loops within the 5 s join.
        assertTrue(!thread.isAlive());
        return frames;
    }

    private static int leftmostText(BufferedImage screen)
    {
        // Columns are scanned left to right inside the rect; the first pixel that is not white
        // marks the text.
        for (int x = 20; x < 120; x++)
            for (int y = 5; y < 25; y++)
                if (screen.getRGB(x, y) != Color.white.getRGB())
                    return x - 20;
        return -1;
    }

    @Test
    public void slideStopsAtTheFarEdge() throws InterruptedException
    {
        List<Integer> frames = run(1, Marquee.LEFT, Marquee.SLIDE);
        // A slide ends with the text at the rect's left edge, column 0.
        assertEquals(0, (int) frames.get(frames.size() - 1));
    }

    @Test
    public void scrollRepeatsItsPassAndAlternateReverses() throws InterruptedException
    {
        List<Integer> pass = run(1, Marquee.LEFT, Marquee.SCROLL);
        // A scroll pass ends with the text wholly out of the rect.
        assertEquals(-1, (int) pass.get(pass.size() - 1));
        List<Integer> twice = new ArrayList<Integer>(pass);
        twice.addAll(pass);
        // Two scroll loops must repeat the one-loop frames exactly.
        assertEquals(twice, run(2, Marquee.LEFT, Marquee.SCROLL));

        List<Integer> alternate = run(2, Marquee.LEFT, Marquee.ALTERNATE);
        List<Integer> passAndBack = new ArrayList<Integer>(pass);
        passAndBack.addAll(run(1, Marquee.RIGHT, Marquee.SCROLL));
        // The second alternate pass must match a rightward scroll pass.
        assertEquals(passAndBack, alternate);
    }
}
