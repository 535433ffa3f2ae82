/*
 * Draws a text clock applet that shows the time, and optionally a locale date, centered inside an
 * optional beveled frame, with digits written in any radix from 2 to 36. init reads the applet
 * parameters through getProgramParams, then sizes the frame and the inner rectangle rectClock,
 * builds the two fonts and picks the digit widths for the radix. All later drawing centers text in
 * rectClock. Each tick asks for a repaint, and update paints into the offscreen memImage before
 * copying it to the screen. The first paint scrolls a program notice with a Marquee on its own
 * thread instead of drawing the clock, unless a matching Author parameter turns the notice off.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Date;

public class DigitalClock extends Clock
{
    protected String clockname = "DigitalClock 97";
    protected String clocksmith = "Copyright 1997 Sample Works";

    /**
     * Values of dateposition: 1 and 2 put date and time on one line (date first or time first); 4
     * puts the date above the time, and 3 puts it below.
     */
    private static final int DP_DATETIME = 1;
    private static final int DP_TIMEDATE = 2;
    private static final int DP_TIMEOVERDATE = 3;
    private static final int DP_DATEOVERTIME = 4;


    /**
     * Number base for all clock digits; getProgramParams keeps it within 2..36, the range
     * Integer.toString accepts.
     */
    protected int radix = 10;
    protected boolean show24Hours = false;
    protected boolean showSeconds = true;

    protected String clockFontName = "TimesRoman";
    protected int clockFontStyle = Font.PLAIN;
    protected int clockFontSize = 14;

    protected Color clrClockForeground = Color.black;
    protected Color clrClockBackground = Color.lightGray;

    protected boolean showFrame = true;
    protected Color  clrFrame = Color.lightGray;
    protected int    frameThickness = 5;
    protected int    frameStyle = Rect.RS_NORMAL;
    private   int    outBevel = 0;
    private   int    outBevelStyle = Rect.RS_NORMAL;
    private   int    inBevel = 0;
    private   int    inBevelStyle = Rect.RS_NORMAL;

    protected boolean showDate = true;
    protected Color   clrDate = Color.green;
    protected int     dateposition = DP_DATETIME;

    protected String  dateFontName = "Helvetic";
    protected int     dateFontStyle = Font.ITALIC;
    protected int     dateFontSize  = 12;

    protected boolean showZoneTime= true;
    protected long    tzdiff = 0;
    protected int     tztarget;

    /**
     * Digit counts per field, set by setDigitsForClock so that the largest hour, minute and second
     * still fit in the radix; i2a pads shorter values to these widths.
     */
    protected int		maxHourlen, maxMinlen, maxSeclen;
    protected String 	colon;

    /**
     * Formatted fields kept between paints; hours and minutes are reformatted only when their
     * value changes.
     */
    private String		sHours = null, sMinutes = null, sSeconds = null;

    private Font 	  fontClock;
    private Font 	  fontDate;

    /**
     * While true, the next paint shows the scrolling notice instead of the clock and then clears
     * this flag.
     */
    private boolean show_copyright = true;

    private RectFrame rectFrame;
    /**
     * Area inside the frame, or the whole applet when there is no frame, in which every draw
     * method centers its text.
     */
    private Rect      rectClock;

    /**
     * Offscreen buffer the size of the applet, created in init; update draws into it, so init must
     * run before the first update.
     */
    private Image	memImage;

    /**
     * These start at -1, which no hour or minute can equal, so the first paint formats every
     * field.
     */
    private int lasts = -1;
    private int lastm = -1;
    private int lasth = -1;

    /**
     * Stacks date and time on two lines around the vertical middle of rectClock, each centered
     * horizontally in its own font. With DP_DATEOVERTIME the date baseline sits on the middle and
     * the time baseline sits one time-ascent plus 2 pixels below it; otherwise the time sits on
     * the middle and the date goes below. For example, y 0, height 40 and a time ascent of 14 give
     * a date baseline at 20 and a time baseline at 36.
     */
    public void drawDateTime(Graphics gr, String sdate, String stime)
	{
		FontMetrics  fm = null;
		int			 wd, wt;
		int			 ad, at;
		int			 dy, ty;

		// Width and ascent of each string are measured in its own font before anything is drawn,
		// since the lower line is pushed down by its own ascent.
		gr.setFont(fontDate);
		fm = gr.getFontMetrics();
		wd = fm.stringWidth(sdate);
		ad = fm.getAscent();

		gr.setFont(fontClock);
		fm = gr.getFontMetrics();
		wt = fm.stringWidth(stime);
		at = fm.getAscent();

		if (dateposition == DP_DATEOVERTIME) {
			dy = rectClock.y + rectClock.height/2;
			ty = rectClock.y + rectClock.height/2 + at + 2;
		} else {
			dy = rectClock.y + rectClock.height/2 + ad + 2;
			ty = rectClock.y + rectClock.height/2;
		}

		gr.setColor(clrDate);
		gr.setFont(fontDate);
		gr.drawString(sdate, rectClock.x+(rectClock.width-wd)/2, dy);

		gr.setColor(clrClockForeground);
		gr.setFont(fontClock);

		gr.drawString(stime, rectClock.x+(rectClock.width-wt)/2, ty);
	}

    /**
     * Puts date and time side by side with a 10 pixel gap and centers the pair as one block;
     * DP_DATETIME puts the date on the left, and any other value puts the time on the left. Each
     * string is centered vertically by its own ascent. For example, a date 60 wide, a time 40 wide
     * and a width of 200 give a block of 110, so with the date first it starts at x + 45 and the
     * time at x + 115.
     */
    public void drawDateTimeOnSameLine(Graphics gr, String sdate, String stime)
	{
		FontMetrics  fm = null;
		int			 wd, wt;
		int			 ad, at;
		int			 xd, xt;
		int			 wtotal;

		gr.setFont(fontDate);
		fm = gr.getFontMetrics();
		wd = fm.stringWidth(sdate);
		ad = fm.getAscent();

		gr.setFont(fontClock);
		fm = gr.getFontMetrics();
		wt = fm.stringWidth(stime);
		at = fm.getAscent();

		wtotal = wd + wt + 10;
		if (dateposition == DP_DATETIME) {
			xd = rectClock.x+(rectClock.width-wtotal)/2;	xt = xd + wd + 10;
		} else {
			xt = rectClock.x+(rectClock.width-wtotal)/2;	xd = xt + wt + 10;
		}

		gr.setColor(clrDate);
		gr.setFont(fontDate);
		gr.drawString(sdate, xd, rectClock.y + (rectClock.height+ad)/2);

		gr.setColor(clrClockForeground);
		gr.setFont(fontClock);

		gr.drawString(stime, xt, rectClock.y + (rectClock.height+at)/2);
    }

    /**
     * rectFrame is built in init only when showFrame is set, so this guard also keeps the call off
     * a null frame.
     */
    public void drawFrame(Graphics gr)
	{
		if (!showFrame) return;
		rectFrame.paint(gr);
    }

    /**
     * Centers the time alone in rectClock; a baseline at y plus half of height plus ascent puts
     * the ascent part of the glyphs in the middle.
     */
    public void drawTime(Graphics gr, String stime)
	{
		FontMetrics    fm;
		int   	   w, a;

		gr.setFont(fontClock);
		fm = gr.getFontMetrics();
		w = fm.stringWidth(stime);
		a = fm.getAscent();

		gr.setColor(clrClockForeground);
		gr.drawString(stime, rectClock.x+(rectClock.width-w)/2, rectClock.y+(rectClock.height + a)/2);
    }

    public String getAppletInfo()
	{
		return clockname+" "+clocksmith;
    }

    // Strips the last two space-separated fields (the time part) from the locale string.
    public String getLocaleDateString(int year, int month, int day)
	{
		String sldate;
		int idx;

		// Date(int, int, int) is the deprecated constructor that takes years since 1900 and a
		// zero-based month, and toLocaleString formats in the default locale.
		sldate = new Date(year, month, day).toLocaleString();
		idx = sldate.lastIndexOf(' ');
		// Without a space the string is returned whole, and with one space only the last field is
		// cut; for "A B C T P" the first cut leaves "A B C T" and the second leaves "A B C".
		if (idx < 0) {
			return sldate;
		}
		sldate = sldate.substring(0, idx);

		idx = sldate.lastIndexOf(' ');
		if (idx < 0) {
			return sldate;
		}
		return sldate.substring(0, idx);
}


    /**
     * Reads an integer applet parameter; a missing or unparsable value gives defaultValue, and any
     * negative result, default included, becomes 0. For example, "-4" yields 0 and "abc" yields
     * defaultValue.
     */
    public int getNumParam(String paramName, int defaultValue)
	{
		String sParam;
		int		res;

		sParam = getParameter(paramName);

		if (sParam == null) {
			res = defaultValue;
		} else {
			try {
				res = Integer.parseInt(sParam);
			} catch (NumberFormatException e) {
				res = defaultValue;
			}
		}
		if (res < 0) {
			res = 0;
		}
		return res;
	}

    /**
     * Rows of parameter name, type and description, returned through getParameterInfo.
     */
    public String[][] getParamterInfo()
	{
		String info[][] = {
			{"DigitRadix", 	 	"integer", "the number radix for the digits"},
			{"show24Hours", 	"boolean", "use 24 hours format"},
			{"ForegroundColor", "String", "foreground color"},
			{"BackgroundColor", "String", "background color"},
			{"ClockFontName", 	"String", "font name for the clock digits"},
			{"ClockFontStyle",	"String", "font style for the clock digits"},
			{"ClockFontSize",   "integer", "font size for the clock digits"},
			{"ShowFrame",       "boolean", "option to display the frame"},
			{"FrameThickness",  "integer", "the thickness of the clock frame"},
			{"FrameStyle",      "String",  "various styles for the frame"},
			{"FrameColor",      "String", "color for the clock frame"},
			{"ShowDate",        "boolean", "option to display the date"},
			{"DatePosition",    "integer", "date position"},
			{"DateColor",       "String",  "color for the date"},
			{"DateFontName",    "String",  "font name for the date"},
			{"DateFontStyle",   "String",  "style name for the date"},
			{"DateFontSize",    "String",  "font size for the date"},
		};
		return info;
    }

    // The name the applet host asks for the table by.
    public String[][] getParameterInfo()
	{
		return getParamterInfo();
    }

    /**
     * Reads the applet parameters into the fields in a fixed order; a missing parameter keeps the
     * field's current value or the default given here. It must run before init builds fonts, frame
     * and digit widths from these fields.
     */
    protected void getProgramParams()
	{
		String	sParam;

		// getNumParam already turns negatives into 0, so the lower clamp lifts 0 and 1 to 2; 36 is
		// the largest radix Integer.toString supports.
		radix = getNumParam("DigitRadix", 10);
		if (radix > 36) {
			radix = 36;
		} else if (radix < 2) {
			radix = 2;
		}

		// Only an Author value equal to the fixed string, ignoring case, suppresses the
		// first-paint notice; any other or missing value keeps it.
		sParam = getParameter("Author");
		if ((sParam != null) && sParam.equalsIgnoreCase("owner@clockmaker.example")) {
			show_copyright = false;
		} else {
			show_copyright = true;
		}

		// A numeric TimeZone enables zone time and is handed to the superclass in init; a missing
		// or non-numeric value turns zone time off.
		sParam = getParameter("TimeZone");
		if (sParam == null) {
			showZoneTime = false;
		} else  {
			try {
				tztarget = Integer.parseInt(sParam);
				showZoneTime = true;
			} catch (NumberFormatException e) {
				showZoneTime = false;
			}
		}

		// For each yes/no parameter only "yes" or "true", in any case, means true; any other value
		// given means false, and a missing one keeps the field default.
		sParam = getParameter("Show24Hours");
		if (sParam != null) {
			show24Hours = sParam.equalsIgnoreCase("yes") ||
						  sParam.equalsIgnoreCase("true");
		}

		sParam = getParameter("ShowSeconds");
		if (sParam != null) {
			showSeconds = sParam.equalsIgnoreCase("yes") ||
						  sParam.equalsIgnoreCase("true");
		}

		sParam = getParameter("ForegroundColor");
		if (sParam != null) {
			// The second argument is the fallback color passed to ColorValue.s2color.
			clrClockForeground = ColorValue.s2color(sParam, Color.black);
		}
		sParam = getParameter("BackgroundColor");
		if (sParam != null) {
			clrClockBackground = ColorValue.s2color(sParam, Color.lightGray);
		}

		sParam = getParameter("ClockFontName");
		if (sParam != null)	clockFontName =  sParam;

		// A missing or unknown style gives Font.BOLD here even though the field starts as PLAIN;
		// sizes below 3 are raised to 3.
		clockFontStyle = getFontStyleParam("ClockFontStyle", Font.BOLD);
		clockFontSize  = getNumParam("ClockFontSize", 14);
		if (clockFontSize < 3) clockFontSize = 3;

		sParam = getParameter("ShowFrame");
		if (sParam != null) {
			showFrame = sParam.equalsIgnoreCase("yes") ||
						sParam.equalsIgnoreCase("true");
		}

		sParam = getParameter("FrameColor");
		if (sParam != null)	{
			clrFrame = ColorValue.s2color(sParam, Color.lightGray);
		}

		// Thickness is at least 1 even when 0 or a negative is given, while the bevels may stay 0.
		frameThickness = getNumParam("FrameThickness", 3);
		if (frameThickness < 1) frameThickness = 1;

		frameStyle = getRectStyleParam("FrameStyle", Rect.RS_NORMAL);

		outBevel = getNumParam("OutBevel", 0);
		outBevelStyle = getRectStyleParam("OutBevelStyle", Rect.RS_NORMAL);

		inBevel = getNumParam("InBevel", 0);
		inBevelStyle = getRectStyleParam("InBevelStyle", Rect.RS_NORMAL);

		sParam = getParameter("ShowDate");
		if (sParam != null) {
			showDate = sParam.equalsIgnoreCase("yes") ||
						sParam.equalsIgnoreCase("true");
		}

		// DateColor falls back to the clock foreground, so ForegroundColor must be read before
		// this line.
		sParam = getParameter("DateColor");
		if (sParam != null)	{
			clrDate = ColorValue.s2color(sParam, clrClockForeground);
		}

		// Positions outside 1..4, such as 0 or 7, fall back to DP_DATETIME.
		dateposition = getNumParam("DatePosition", DP_DATETIME);
		if (dateposition > DP_DATEOVERTIME ||
			dateposition < DP_DATETIME) {
			dateposition = DP_DATETIME;
		}

		sParam = getParameter("DateFontName");
		if (sParam != null)	dateFontName =  sParam;

		dateFontStyle = getFontStyleParam("DateFontStyle", Font.ITALIC);
		dateFontSize  = getNumParam("DateFontSize", 10);
		if (dateFontSize < 3) dateFontSize = 3;
    }

    /**
     * Maps a style word, ignoring case, to a Rect style constant; a missing or unknown word yields
     * defaultStyle.
     */
    public int getRectStyleParam(String paramName, int defaultStyle)
	{
		String   sStyle;
		int			 style;

		sStyle = getParameter(paramName);

		if (sStyle == null) {
			style = defaultStyle;
		} else if (sStyle.equalsIgnoreCase("etchedin")) {
			style = Rect.RS_ETCHEDIN;
		} else if (sStyle.equalsIgnoreCase("etchedout")) {
			style = Rect.RS_ETCHEDOUT;
		} else if (sStyle.equalsIgnoreCase("raised")) {
			style = Rect.RS_3DRAISED;
		} else if (sStyle.equalsIgnoreCase("inset")) {
			style = Rect.RS_3DINSET;
		} else if (sStyle.equalsIgnoreCase("normal")) {
			style = Rect.RS_NORMAL;
		} else {
			style = defaultStyle;
		}
		return style;
	}

    /**
     * Maps "bold", "plain", "italic" or "bolditalic", ignoring case, to Font styles, with bold
     * italic as the OR of both flags; anything else gives defaultStyle.
     */
    public int getFontStyleParam(String paramName, int defaultStyle)
	{
		final String sBold = "bold";
		final String sPlain = "Plain";
		final String sItalic = "Italic";
		final String sBoldItalic = "boldItalic";

		String   sStyle;
		int		 style;

		sStyle = 	getParameter(paramName);

		if (sStyle == null) {
			style = 	defaultStyle;
		} else if (sStyle.equalsIgnoreCase(sBold)) {
			style = 	Font.BOLD;
		} else if (sStyle.equalsIgnoreCase(sPlain)) {
			style = 	Font.PLAIN;
		} else if (sStyle.equalsIgnoreCase(sItalic)) {
			style = 	Font.ITALIC;
		} else if (sStyle.equalsIgnoreCase(sBoldItalic)) {
			style = 	Font.ITALIC | Font.BOLD;
		} else {
			style = 	defaultStyle;
		}
		return style;
	}

    /**
     * Formats number in the current radix, upper-cased and right-aligned in digits characters,
     * padded on the left with filler. A value as long as digits or longer is returned unpadded.
     * For example, in radix 16 i2a(11, 2, '0') gives "0B", and in radix 2 i2a(5, 6, '0') gives
     * "000101".
     */
    protected String i2a(int number, int digits, char filler)
	{
		String	s;
		StringBuffer sb;

		s = Integer.toString(number, radix);
		if (s.length() >= digits) {
			return s.toUpperCase();
		}

		// setLength fills with NUL chars, so every slot is overwritten with filler before the
		// digits are copied into the right end.
		sb = new StringBuffer(digits);
		sb.setLength(digits);
		for (int i = 0; i < digits; i++) {
			sb.setCharAt(i, filler);
		}
		try {
			for (int i = 0; i < s.length(); i++) {
				sb.setCharAt(digits-s.length()+i,s.charAt(i));
			}
		} catch (StringIndexOutOfBoundsException sioobe) {
		}
		return sb.toString().toUpperCase();
    }

    /**
     * Order matters: parameters come first, then the offscreen image and frame from the applet
     * bounds, then fonts and digit widths, all of which paint uses.
     */
    public void init()
	{
		super.init();

		getProgramParams();

		Rectangle rcThis = bounds();
		memImage = createImage(rcThis.width, rcThis.height);

		if (showFrame) {
			rectFrame = new RectFrame(
							rcThis,
							outBevel, outBevelStyle,
							frameThickness, frameStyle,
							clrFrame,
							inBevel, inBevelStyle);

			// With a frame the clock draws only inside the frame's inner rectangle.
			rectClock = rectFrame.getInsideRect();
		} else {
			rectClock = new Rect(rcThis);
		}

		fontClock = new Font(clockFontName, clockFontStyle, clockFontSize);

		fontDate = new Font(dateFontName, dateFontStyle, dateFontSize);

		setDigitsForClock(radix);

		// tztarget reaches the superclass only when TimeZone parsed as a number.
		if (showZoneTime) {
			super.setTimezoneDiff(tztarget);
		}
    }

    /**
     * Redraws the whole clock on each call: background, frame, then the time string, with the date
     * placed by dateposition. While show_copyright is set, the call instead blocks in
     * showCopyright as the notice scrolls, then returns without drawing the clock.
     */
    public void paint(Graphics gr)
	{
		int		   tt;
		if (show_copyright) {
			showCopyright(gr, clockname, clocksmith);
			show_copyright = false;
			return;
		}

		int sec = getDisplaySeconds();
		int min = getDisplayMinutes();
		int hour= getDisplayHours();

		// Seconds are reformatted on every call; minutes and hours only when they differ from the
		// last value drawn.
		sSeconds = i2a(sec, maxSeclen, '0');
		if (lastm != min) {
			lastm = min;
			sMinutes = i2a(min, maxMinlen, '0');
		}
		if (lasth != hour) {
			lasth = hour;
			tt = hour;
			// In 12-hour mode hours 13..23 become 1..11, so 15 becomes 3; the hour is padded with
			// spaces rather than zeros, so 3 in radix 10 shows as " 3".
			if (tt > 12 && !show24Hours)  tt = hour - 12;
			sHours = i2a(tt, maxHourlen, ' ');
		}

		Dimension dim = size();

		// Filling the whole area erases the previous frame in the buffer.
		gr.setColor(clrClockBackground);
		gr.fillRect(0, 0, dim.width, dim.height);

		drawFrame(gr);

		// For example, hours " 3", minutes "07" and seconds "45" give " 3:07:45", or " 3:07"
		// without seconds.
		String s1 = sHours + colon + sMinutes;
		if (showSeconds) {
			s1 += colon + sSeconds;
		}

		if (showDate) {
			String sldate = getLocaleDateString(
				getDisplayYear(),
				getDisplayMonth(),
				getDisplayDay());

			// Positions 1 and 2 share one line, while 3 and 4 use two lines.
			if ((dateposition == DP_DATETIME) ||
				(dateposition == DP_TIMEDATE)) {
				drawDateTimeOnSameLine(gr, sldate, s1);
			} else {
				drawDateTime(gr, sldate, s1);
			}
		} else {
			drawTime(gr, s1);
		}
    }

    /**
     * Widths are the digit counts of 23 and 59 in each base: radix 2 gives 10111 and 111011 (5,
     * 6), radix 3 gives 212 and 2012 (3, 4), and radix 4 gives 113 and 323 (3, 3). Radices 5 to 7
     * need 2 digits for the hour and 3 for 59, and from radix 8 on two digits suffice. The
     * parameter hides the field of the same name.
     */
    protected void setDigitsForClock(int radix)
	{
		colon = ":";

		switch (radix) {
			case 2:
				maxHourlen = 5;
				maxMinlen = 6;
				maxSeclen = 6;
				break;
			case 3:
				maxHourlen = 3;
				maxMinlen = 4;
				maxSeclen = 4;
				break;
			case 4:
				maxHourlen = 3;
				maxMinlen = 3;
				maxSeclen = 3;
				break;
			case 5:
			case 6:
			case 7:
				maxHourlen = 2;
				maxMinlen = 3;
				maxSeclen = 3;
				break;
			default:
				maxHourlen = 2;
				maxMinlen = 2;
				maxSeclen = 2;
				break;
		}
    }

    // Scrolls the program info once across the applet, blocking until the marquee finishes.
    public void showCopyright(Graphics gr, String progName, String progAuth)
	{
		Rectangle 		rc;
		RectFrame	    marRect;
		Marquee		    marMsg;
		Thread			thread;

			rc = bounds();

			gr.setColor(Color.lightGray);
			gr.fillRect(rc.x, rc.y, rc.width, rc.height);

			// Outer bevel 2, border 3 and inner bevel 2; the 7-pixel inset of marRc equals 2 + 3 +
			// 2, so the text scrolls just inside the frame.
			marRect = new RectFrame(
					rc,
					2, Rect.RS_3DRAISED,
					3, Rect.RS_NORMAL,
					Color.lightGray,
					2, Rect.RS_ETCHEDIN);
			marRect.paint(gr);

			Rectangle marRc = new Rectangle(
					rc.x + 7,
					rc.y + 7,
					rc.width - 14,
					rc.height- 14);

			gr.clipRect(
					marRc.x, marRc.y,
					marRc.width, marRc.height);

			// One pass (loop 1) that scrolls left by 5 pixels every 100 ms, drawn on this applet.
			marMsg = new Marquee(marRc,
					1, 5,
					100,
					Marquee.LEFT,
					Marquee.SCROLL,
					progName + " " + progAuth,
					Color.lightGray, Color.darkGray,
					this);
			thread = new Thread(marMsg);
			thread.start();
			// Polls every 100 ms until the marquee thread ends, so the caller, here paint, waits
			// for the full pass.
			while (thread.isAlive()) {
				try {	Thread.sleep(100); } catch (InterruptedException e) { }
			}
			thread.stop();
			marMsg = null;
    }

    public void start()
	{
		// The applet is made visible before the superclass start runs.
		show();
		super.start();
    }

    public void stop()
	{
		super.stop();
    }

    public void tick()
	{
		// repaint makes AWT call update, which draws through the offscreen buffer.
		repaint();
    }

	/**
	 * Overrides update so the screen is not cleared first: the whole clock is painted into
	 * memImage and copied in one drawImage call.
	 */
	public void update(Graphics g)
 	{
		Graphics mg = memImage.getGraphics();
		paint(mg);
		mg.dispose();
		g.drawImage(memImage,0,0, null);
	}
}
