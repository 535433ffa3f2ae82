/*
 * Stacks three Rect borders (outer bevel, frame, inner bevel), each built inside the previous
 * one's inside area and all given the frame color. paint draws them outer to inner.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class RectFrame
{

    private Rect rectOutBevel;
    private Rect rectFrame;
    private Rect rectInBevel;
    private int style;
    private Color color;
    private Color highLight;
    private Color shadow;

    public RectFrame(Rectangle rect, int builtOutBevel_thickness, int builtOutBevel_style, int frame_thickness, int frame_style, 
            Color frame_color, int builtInBevel_thickness, int builtInBevel_style)
    {
        rectOutBevel = new Rect(rect, builtOutBevel_thickness, builtOutBevel_style, frame_color);
        // Built from the outer bevel's inside area, so the outer bevel must exist first.
        rectFrame = new Rect(rectOutBevel.getInsideRect(), frame_thickness, frame_style, frame_color);
        rectInBevel = new Rect(rectFrame.getInsideRect(), builtInBevel_thickness, builtInBevel_style, frame_color);
    }

    /**
     * Content area inside all three borders: 0,0,100,60 with thicknesses 1,3,1 gives 5,5,90,50.
     */
    public Rect getInsideRect()
    {
        return rectInBevel.getInsideRect();
    }

    public Rectangle getOutsideRect()
    {
        return rectOutBevel.getOutsideRect();
    }

    public void paint(Graphics g)
    {
        rectOutBevel.paint(g);
        rectFrame.paint(g);
        rectInBevel.paint(g);
    }

    public void setColor(Color c)
    {
        color = c;
        highLight = ColorValue.getHighLightColor(c);
        shadow = ColorValue.getShadowColor(c);
    }

    public void setStyle(int s)
    {
        style = s;
    }
}
