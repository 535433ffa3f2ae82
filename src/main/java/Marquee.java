/*
 * Scrolls one line of text across a rectangle of a component on its own thread. run measures the
 * text, then repeatedly draws it into an offscreen image at pos, copies the image into the
 * component clipped to rect, sleeps scrolldelay and moves pos by delta. When doneScroll ends a
 * pass, loop counts down, ALTERNATE reverses the direction, and SLIDE stops.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class Marquee implements Runnable
{
    public static final int SCROLL = 1;

    public static final int SLIDE = 2;

    public static final int ALTERNATE = 3;

    public static final int LEFT = 1;

    public static final int RIGHT = 2;

    public static final int INFINITE = -1;

    /**
     * Passes left to run; INFINITE (-1) repeats until the thread is interrupted.
     */
    private int loop = INFINITE;

    private int scrollamount = 10;

    private int scrolldelay = 100;

    private int behavior = SCROLL;

    private int dir = LEFT;

    private Rectangle rect;

    private Color foreground;

    private Color background;

    private String text;

    private String fontName = "Helvetica";

    private int fontStyle = Font.ITALIC;

    private int fontSize = 10;

    /**
     * Signed step per frame: -scrollamount when moving left, +scrollamount when moving right.
     */
    private int delta;

    private char msg[];
    private int offset = 0;
    private int nchar;

    /**
     * Left edge of the text in component coordinates; run draws it at pos - rect.x in the image.
     */
    private int pos = 0;
    /**
     * Text width plus one max advance of padding, set in run before any position is computed.
     */
    private int msgwidth;
    private Component comp;


    public Marquee(Rectangle rect, int loop,
					int scrollamount, int scrolldelay,
					int dir, int behavior,
					String text,
					Color background, Color foreground,
					Component comp)
	{
		this(rect, loop, scrollamount, scrolldelay,
					dir, behavior, text, foreground, background,
					"Helvetica", Font.ITALIC, 10, comp);
    }

    public Marquee(Rectangle rect, int loop,
					int scrollamount, int scrolldelay,
					int dir, int behavior,
					String text,
					Color foreground, Color background,
					String fontName,
					int fontStyle, int fontSize,
					Component comp)
	{
		this.rect = rect;

		this.loop = loop;
		this.dir = dir;

		this.scrollamount = scrollamount;
		this.scrolldelay = scrolldelay;

		this.behavior = behavior;
		this.text = text;

		this.foreground = foreground;
		this.background = background;

		this.fontName = fontName;
		this.fontStyle = fontStyle;
		this.fontSize = fontSize;

		this.comp = comp;
    }

    /**
     * A SLIDE pass ends once the text reaches the far edge, and other passes end once the text
     * lies wholly outside rect. For example, with rect.x 7, width 100 and msgwidth 80 moving left,
     * the pass ends when pos drops below -73.
     */
    private boolean doneScroll()
	{
		if (behavior == SLIDE) {
			if (dir == LEFT) {
				if (pos <= rect.x)
					return true;
			} else if (dir == RIGHT) {
				if (pos + msgwidth >= rect.x + rect.width)
					return true;
			}
			return false;
		} else {
			if (pos + msgwidth < rect.x || pos > rect.x + rect.width) {
				return true;
			}
		}
		return false;
    }

    /**
     * Puts the text just outside the edge it enters from: at the right edge for LEFT, one msgwidth
     * before the left edge for RIGHT.
     */
    private void resetPosition()
	{
		if (dir == LEFT) {
			pos = rect.x + rect.width;
			delta = -scrollamount;
		} else {
			pos = rect.x - msgwidth;
			delta = scrollamount;
		}
		offset = 0;
		nchar = msg.length;
    }

    public void run()
	{
		Image image = comp.createImage(rect.width, rect.height);
		Graphics gi = image.getGraphics();
		gi.setColor(background);
		gi.fillRect(0, 0, rect.width, rect.height);
		gi.setFont(new Font(fontName, fontStyle, fontSize));


		FontMetrics fm = gi.getFontMetrics();
		// getMaxAdvance returns -1 when unknown, so it is clamped to 0.
		int ma = fm.getMaxAdvance() < 0 ? 0 : fm.getMaxAdvance();
		msgwidth = fm.stringWidth(text) + ma;
		int dAscent = fm.getAscent();

		msg = text.toCharArray();

		// Baseline that centers the ascent vertically in the image.
		int baseline = (rect.height + dAscent) / 2;
		resetPosition();

		Graphics g = comp.getGraphics();
		g.clipRect(rect.x, rect.y, rect.width, rect.height);

		gi.setColor(foreground);
		while (loop == Marquee.INFINITE || loop > 0 ) {
			try {
				gi.setColor(background);
				gi.fillRect(0, 0, rect.width, rect.height);
				gi.setColor(foreground);
				gi.drawChars(msg, offset, nchar, pos - rect.x, baseline);
				g.drawImage(image, rect.x, rect.y, null);
				Thread.sleep(this.scrolldelay);

				if (!doneScroll()) {
					setVisibleText();
				} else {
					// A SLIDE leaves the loop after its first pass, whatever loop holds.
					if (loop > 0) {
						loop--;
					}
					if (behavior != Marquee.SLIDE) {
						if (behavior == Marquee.ALTERNATE) {
							toggleDirection();
						}
						resetPosition();
					} else {
						break;
					}
				}
			} catch (InterruptedException e) {
				// Interrupting the thread ends the run, and both Graphics are still disposed.
				break;
			}
		}
		g.dispose();
		gi.dispose();
    }

    private void setVisibleText()
	{
		pos += delta;
		// For SLIDE the position is clamped to the edge, so doneScroll reports the end on the next
		// frame.
		if (behavior == SLIDE) {
			if (dir == LEFT && pos < rect.x) {
				pos = rect.x;
			} else if (dir == RIGHT && pos + msgwidth > rect.x + rect.width) {
				pos = rect.x + rect.width - msgwidth;
			}
		}
		offset = 0;	nchar = msg.length;
    }

    private void toggleDirection() {
		if (dir == LEFT) {
			dir = RIGHT;
		} else {
			dir = LEFT;
		}
    }
}
