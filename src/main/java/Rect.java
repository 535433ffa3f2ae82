/*
 * Draws a rectangular border of a set pixel thickness in one of five styles, and derives nested
 * rectangles from its bounds. paint picks a helper by style, and the 3D and etched helpers take
 * highlight and shadow shades that ColorValue derives from the base color. getInsideRect and
 * shrink return new Rects inset from these bounds, which callers use to place content or further
 * borders inside this one.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Rect extends Rectangle
{
    public static final int RS_3DRAISED = 1;
    public static final int RS_3DINSET = 2;
    public static final int RS_ETCHEDIN = 3;
    public static final int RS_ETCHEDOUT = 4;
    public static final int RS_NORMAL = 5;

    /**
     * Border width in pixels, taken from every side; at 0 paint draws nothing.
     */
    protected int thickness = 0;
    protected int style = RS_NORMAL;
    protected Color color = Color.lightGray;

    public Rect()
    {
    }

    /**
     * Copies bounds plus style, thickness and color.
     */
    public Rect(Rect rect)
    {
        super(rect.x, rect.y, rect.width, rect.height);
        style = rect.style;
        thickness = rect.thickness;
        color = rect.color;
    }

    public Rect(Rect r, int thickness, int style, Color backColor)
    {
        super(r.x, r.y, r.width, r.height);
        this.thickness = thickness;
        this.style = style;
        this.color = backColor;
    }

    /**
     * Places the rectangle at origin 0,0 with default border settings.
     */
    public Rect(Dimension dim)
    {
        super(0, 0, dim.width, dim.height);
    }

    public Rect(Rectangle r)
    {
        super(r.x, r.y, r.width, r.height);
    }

    public Rect(Rectangle r, int thickness, int style, Color backColor)
    {
        super(r.x, r.y, r.width, r.height);
        this.thickness = thickness;
        this.style = style;
        this.color = backColor;
    }
    /**
     * Insets each side; x=10, width=100, dx=5 gives x=15, width=90. The result keeps the given
     * thickness, but its style and color fall back to the defaults.
     */
    private Rect doshrink(int dx, int dy, int thickness)
    {
        Rect ret = new Rect();
        ret.x = x + dx;
        ret.y = y + dy;
        ret.width = width - dx * 2;
        ret.height = height - dy * 2;
        ret.thickness = thickness;
        return ret;
    }

    /**
     * Area left inside the border: bounds 0,0,50,30 with thickness 2 give 2,2,46,26. The result
     * has thickness 0 and default style and color.
     */
    public Rect getInsideRect()
    {
        Rect ret = new Rect();
        ret.x = x + thickness;
        ret.y = y + thickness;
        ret.width = width - thickness * 2;
        ret.height = height - thickness * 2;
        return ret;
    }

    /**
     * Copies only the bounds into a plain Rectangle, dropping the border settings.
     */
    public Rectangle getOutsideRect()
    {
        Rectangle ret = new Rectangle();
        ret.x = x;
        ret.y = y;
        ret.width = width;
        ret.height = height;
        return ret;
    }

    public void paint(Graphics g)
    {
        if (thickness == 0)
            return;
        Color highLight = ColorValue.getHighLightColor(color);
        Color shadow = ColorValue.getShadowColor(color);
        // A style outside the five constants draws nothing.
        switch (style)
        {
        case RS_3DRAISED:
            paint3dRaised(g, highLight, shadow);
            break;

        case RS_3DINSET:
            paint3dInset(g, highLight, shadow);
            break;

        case RS_ETCHEDIN:
            paintEtchedIn(g, highLight, shadow);
            break;

        case RS_ETCHEDOUT:
            paintEtchedOut(g, highLight, shadow);
            break;

        case RS_NORMAL:
            paintNormal(g);
            break;
        }
    }

    /**
     * Swaps the colors so the shadow falls on the top and left edges.
     */
    public void paint3dInset(Graphics g, Color highLight, Color shadow)
    {
        paint3dRect(g, shadow, highLight);
    }

    public void paint3dRaised(Graphics g, Color highLight, Color shadow)
    {
        paint3dRect(g, highLight, shadow);
    }

    /**
     * Pass i draws one ring i pixels in. The dark bottom edge starts one pixel right, so the light
     * left edge keeps the bottom-left corner.
     */
    private void paint3dRect(Graphics g, Color lightTopLeft, Color darkBottomRight)
    {
        g.setColor(lightTopLeft);
        for (int i = 0; i < thickness; i++)
        {
            g.drawLine(x + i, y + height - i - 1, x + i, y + i + 1);
            g.drawLine(x + i, y + i, (x + width) - i - 1, y + i);
        }

        g.setColor(darkBottomRight);
        for (int i = 0; i < thickness; i++)
        {
            g.drawLine(x + i + 1, (y + height) - i - 1, (x + width) - i - 1, (y + height) - i - 1);
            g.drawLine((x + width) - i - 1, (y + height) - i - 2, (x + width) - i - 1, y + i);
        }

    }

    /**
     * Draws thickness/2 outlines in color1 from the outer corner, then as many in color2 offset by
     * that half. All are width minus thickness wide, so the two sets interleave. Thickness 4 gives
     * offsets 0,1 then 2,3, and an odd thickness loses a pixel to rounding.
     */
    private void paintEtched(Graphics g, Color color1, Color color2)
    {
        int w = width - thickness;
        int h = height - thickness;
        int t = thickness / 2;
        g.setColor(color1);
        for (int i = 0; i < t; i++)
            g.drawRect(x + i, y + i, w - 1, h - 1);

        g.setColor(color2);
        for (int i = 0; i < t; i++)
            g.drawRect(x + t + i, y + t + i, w - 1, h - 1);

    }

    /**
     * Highlight on the outer lines, shadow on the inner.
     */
    public void paintEtchedIn(Graphics g, Color highLight, Color shadow)
    {
        paintEtched(g, highLight, shadow);
    }

    public void paintEtchedOut(Graphics g, Color highLight, Color shadow)
    {
        paintEtched(g, shadow, highLight);
    }

    /**
     * One outline per pixel of thickness, each inset one more pixel; the -1 is there because
     * drawRect covers width+1 pixels.
     */
    public void paintNormal(Graphics g)
    {
        g.setColor(color);
        for (int i = 0; i < thickness; i++)
            g.drawRect(x + i, y + i, width - i * 2 - 1, height - i * 2 - 1);

    }

    /**
     * Unlike getInsideRect, keeps this border's thickness.
     */
    public Rect shrink(int d)
    {
        return doshrink(d, d, thickness);
    }

    public Rect shrink(int dx, int dy)
    {
        return doshrink(dx, dy, thickness);
    }

    /**
     * Leaves out style and color.
     */
    public String toString()
    {
        return (new StringBuffer(getClass().getName())).append("[x=").append(x).append(",y=").append(y).append(",width=").append(width).append(",height=").append(height).append(",thickness=").append(thickness).append("]").toString();
    }
}
