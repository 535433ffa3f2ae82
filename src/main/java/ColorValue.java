import java.awt.Color;

/**
 * Colour parameters and the two shades of a bevelled border.
 */
public class ColorValue
{
    private static final String names[] = {"black", "blue", "cyan", "darkGray", "gray", "green",
        "lightGray", "magenta", "orange", "pink", "red", "white", "yellow"};
    private static final Color colors[] = {Color.black, Color.blue, Color.cyan, Color.darkGray,
        Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink,
        Color.red, Color.white, Color.yellow};

    /**
     * A colour name (case ignored) or six hex digits of RGB, with or without a leading '#'; any
     * other text gives defaultColor.
     */
    public static Color s2color(String s, Color defaultColor)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equalsIgnoreCase(s))
                return colors[i];
        }
        String hex = s.startsWith("#") ? s.substring(1) : s;
        if (hex.length() != 6)
            return defaultColor;
        try
        {
            return new Color(Integer.parseInt(hex, 16));
        }
        catch (NumberFormatException e)
        {
            return defaultColor;
        }
    }

    public static Color getHighLightColor(Color c)
    {
        return c.brighter();
    }

    public static Color getShadowColor(Color c)
    {
        return c.darker();
    }
}
