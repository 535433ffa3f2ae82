/*
 * Checks that s2color ignores the case of names and accepts six hex digits with or without '#',
 * and that anything else gives the default.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import org.junit.Test;

public class ColorValueTest
{
    @Test
    public void colourParameters()
    {
        assertEquals(Color.darkGray, ColorValue.s2color("DARKGRAY", Color.red));
        assertEquals(new Color(0xff0000), ColorValue.s2color("ff0000", Color.black));
        assertEquals(new Color(0x00ff00), ColorValue.s2color("#00FF00", Color.black));
        assertEquals(Color.pink, ColorValue.s2color("bad", Color.pink));
        // Six characters follow '#', so only the hex parse fails.
        assertEquals(Color.pink, ColorValue.s2color("#12345g", Color.pink));
    }
}
