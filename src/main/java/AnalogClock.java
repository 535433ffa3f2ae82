/*
 * Draws an analog clock applet with hour, minute and second hands, an optional rectangular frame,
 * a round rim and minute marks, redrawn once per second. init reads the applet parameters through
 * getProgramParams, builds 60-entry sine and cosine tables and the tick-mark endpoints, and fixes
 * the center and radius from the frame's inner rectangle; all of these must exist before paint
 * runs. The timer thread in Clock calls tick, which asks for a repaint. update forwards to paint,
 * which composes the face in an off-screen image and copies it to the screen. The very first paint
 * shows a scrolling banner instead and returns.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class AnalogClock extends Clock
{
  private static final String clockname = "AnalogClock 97";
  private static final String clocksmith = "Clocksmith: A.B. Sample (c) 1997";

  /**
   * Values for showMark: all 60 marks, only the 12 marks at every fifth position, or none.
   */
  private final static int SHOW_MARK_ALL = 1;
  private final static int SHOW_MARK_LARGE = 2;
  private final static int SHOW_MARK_NONE = 3;

  // customization parameters
  private int showMark = SHOW_MARK_ALL; // mark 60 sec.
  private Color clrMark = Color.black;
  private boolean showRoundFrame = true;
  private int roundFrameWidth = 5;
  private Color clrRoundFrame = Color.red;
  private Color clrHandHour = Color.blue;
  private Color clrHandMinute = Color.blue;
  private Color clrHandSecond = Color.red;
  private Color clrCenterDot = Color.black;
  private Color clrClockFace = Color.yellow;
  private Color clrClockBackground = Color.lightGray;

  private int lenHourTail = 8;
  private int lenMinuteTail = 10;
  private int lenSecondTail = 16;
  private int widthHour = 5;
  private int widthMinute = 4;
  private int widthSecond = 3;
  private int radiusCenterDot = 2;

  private boolean counterClockwise = false;

  private boolean showFrame = true;
  private Color clrFrame = Color.black;
  private int frameThickness = 5;
  private int frameStyle = Rect.RS_NORMAL;

  private int outBevel = 0;
  private int outBevelStyle = Rect.RS_3DRAISED;

  private int inBevel = 0;
  private int inBevelStyle = Rect.RS_3DINSET;

  /**
   * Set from the TimeZone parameter, an offset in minutes that init passes to
   * Clock.setTimezoneDiff.
   */
  protected boolean showZoneTime = true;
  protected long tzdiff = 0;
  protected int tztarget;

  private RectFrame rectFrame;
  private Rect rectClock;
  private int radius;
  private int xcenter;
  private int ycenter;
  /**
   * Unit vectors per minute position: index i lies i*6 degrees clockwise from twelve o'clock, x
   * holding the sine and y the negated cosine, so that index 0 points up even though screen y
   * grows downward.
   */
  private double xtrigtable[] = new double[60+1];
  private double ytrigtable[] = new double[60];
  private int lasts = -1;
  private int lastm = -1;
  private int lasth = -1;
  /**
   * Scratch arrays reused by every drawHand call for the four polygon corners.
   */
  private int xpoints[] = new int[4];
  private int ypoints[] = new int[4];
  private Point slastp[] = new Point[4];
  private Point mlastp[] = new Point[4];
  private Point hlastp[] = new Point[4];
  private Point tailPoint = new Point(0,0);
  private Point sidePoint1 = new Point(0,0);
  private Point sidePoint2 = new Point(0,0);
  private Point tipPoint = new Point(0,0);

  private Image memImage;
  private boolean showCopyright = true;
  /**
   * marks holds the outer end and marks2 the inner end of each of the 60 tick lines, in applet
   * coordinates once init has finished.
   */
  private Point marks[] = new Point[60];
  private Point marks2[] = new Point[60];

  public void drawFrame(Graphics g) {
    rectFrame.paint(g);
  }

  /**
   * Fills a four-corner polygon: a short tail on the opposite side (index+30), two side points a
   * quarter turn away (index+15 and index+45) at bodyWidth, and the tip at length, all measured
   * from the center. In the clockwise layout, index 15 puts the tip to the right, the tail to the
   * left and the sides straight above and below. The modulo keeps the lookups in 0..59, so index
   * itself must be 0..59.
   */
  public void drawHand(Graphics g, int index, Point lastp[], Color clrHand,
		       int length, int tailLength, int bodyWidth) {
    Point tipPoint = new Point(0,0);

    tipPoint.x = (int)(xtrigtable[index] * length + xcenter);
    tipPoint.y = (int)(ytrigtable[index] * length + ycenter);

    /* initialize positions of the 4 point for a polygon */
    tailPoint.x = xcenter + (int)(xtrigtable[(index+30)%60] * tailLength);
    tailPoint.y = ycenter + (int)(ytrigtable[(index+30)%60] * tailLength);
    
    sidePoint1.x = xcenter + (int)(xtrigtable[(index+15)%60] * bodyWidth);
    sidePoint1.y = ycenter + (int)(ytrigtable[(index+15)%60] * bodyWidth);

    sidePoint2.x = xcenter + (int)(xtrigtable[(index+45)%60] * bodyWidth);
    sidePoint2.y = ycenter + (int)(ytrigtable[(index+45)%60] * bodyWidth);

    g.setColor(clrHand);

    xpoints[0] = tailPoint.x;
    ypoints[0] = tailPoint.y;

    xpoints[1] = sidePoint1.x;
    ypoints[1] = sidePoint1.y;

    xpoints[2] = tipPoint.x;
    ypoints[2] = tipPoint.y;

    xpoints[3] = sidePoint2.x;
    ypoints[3] = sidePoint2.y;

    g.fillPolygon(xpoints,ypoints,4);
  }

  public void drawMarks(Graphics g) {
    g.setColor(clrMark);
    if (showMark == SHOW_MARK_NONE)
      return;
    if (showMark == SHOW_MARK_ALL) {
      for (int i = 0; i < 60; i++)
	  g.drawLine(marks[i].x, marks[i].y, marks2[i].x, marks2[i].y);
    } else {
      // show 12 large marks only
      for (int i = 0; i < 60; i += 5)
	g.drawLine(marks[i].x, marks[i].y, marks2[i].x, marks2[i].y);
    }
  }

  /* draw the round frame */
  public void drawRoundFrame(Graphics g) {
    g.setColor(clrRoundFrame);
    for (int i = 0; i < roundFrameWidth; i++) {
      g.drawArc(rectClock.x + i,
		rectClock.y + i,
		rectClock.width - i * 2,
		rectClock.height - i * 2,
		0,360);
    }
    g.setColor(clrClockFace);
    g.fillArc(rectClock.x + roundFrameWidth,
	      rectClock.y + roundFrameWidth,
	      rectClock.width - roundFrameWidth * 2,
	      rectClock.height - roundFrameWidth * 2,
	      0,360);
  }

  public String getAppletInfo() {
    return clockname+" "+clocksmith;
  }

  /**
   * A missing or non-numeric value gives defaultVal, and any negative result is raised to 0; for
   * example "-3" gives 0 and "abc" gives defaultVal.
   */
  public int getNumParam(String name, int defaultVal)
  {
    String numargs;
    numargs = getParameter(name);
    int retval = 0;
    if (numargs == null)
      retval = defaultVal;
    else {
      try {
	retval = Integer.parseInt(numargs);
      } catch (NumberFormatException e) {
	retval = defaultVal;
      }
    }
    if (retval < 0)
      retval = 0;
    return retval;
  }


  /**
   * One row per parameter: name, type and description, covering the frame options.
   */
  public String[][] getParamterInfo()
    {
      String parms[][] =
      {
	{"ShowFrame","boolean","option to display the frame"},
	{"OutBevel","integer","Outer frame bevel width"},
	{"OutBevelStyle","String","Outer frame bevel style"},
	{"InBevel","integer","Inner Frame bevel width"},
	{"InBevelStyle","String","Inner frame bevel style"},
	{"FrameStyle","String","various styles for the frame"},
	{"FrameThickness","integer","the thickness of the clock frame"},
	{"FrameColor","String","color for the clock frame"}
      };
      return parms;
    }

  // The name the applet host asks for the table by.
  public String[][] getParameterInfo()
    {
      return getParamterInfo();
    }

  /**
   * Called once from init, after the trig tables are built and before any geometry uses
   * roundFrameWidth, the frame settings or counterClockwise. Color strings go through
   * ColorValue.s2color with a fallback color. The words yes and true are matched
   * case-insensitively, and any other supplied word sets the option to false.
   */
  protected void getProgramParams() {

    String authorname = getParameter("Author");
    // An Author parameter equal to one fixed value turns off the start-up banner; any other value,
    // or none, keeps it.
    if ((authorname != null) && 
	authorname.equalsIgnoreCase("author@clocksmith.example"))
      showCopyright = false;
    else
      showCopyright = true;

    // time zone
    String tmpstr = getParameter("TimeZone");
    if (tmpstr == null)
      showZoneTime = false;
    else {
      // A non-numeric TimeZone value leaves zone time off.
      try {
	tztarget = Integer.parseInt(tmpstr);
	showZoneTime = true;
      } catch (NumberFormatException e) {
	showZoneTime = false;
      }
    }

    // counter clockwise
    String orient = getParameter("CounterClockwise");
    if (orient != null)
      counterClockwise = (orient.equalsIgnoreCase("yes") ||
			  orient.equalsIgnoreCase("true")) ?
        true : false;

    // Marks
    String markParam = getParameter("ShowMark");
    // Anything other than "none" or "large", including a missing parameter, shows all 60 marks.
    if (markParam != null && markParam.equalsIgnoreCase("none"))
      showMark = SHOW_MARK_NONE;
    else if (markParam != null && markParam.equalsIgnoreCase("large"))
      showMark = SHOW_MARK_LARGE;
    else
      showMark = SHOW_MARK_ALL;

    String strMark = getParameter("MarkColor");
    if (strMark != null)
      clrMark = ColorValue.s2color(strMark, Color.black);
    
    // Round Frame
    String optionFrame = getParameter("ShowRoundFrame");
    if (optionFrame != null)
      showRoundFrame = (optionFrame.equalsIgnoreCase("yes") ||
			optionFrame.equalsIgnoreCase("true")) ?
        true : false;

    // The default here is 4, not the field's initial 5, and 0 is raised to 1 so that the rim
    // always takes at least one pixel from the radius.
    roundFrameWidth = getNumParam("roundFrameWidth", 4);
    if (roundFrameWidth < 1)
      roundFrameWidth = 1;
    
    String strRoundFrame = getParameter("RoundFrameColor");
    if (strRoundFrame != null)
      clrRoundFrame =
	ColorValue.s2color(strRoundFrame, Color.black);

    // clock background
    String strClockFace = getParameter("ClockFaceColor");
    if (strClockFace != null)
      clrClockFace = ColorValue.s2color(strClockFace,
					Color.yellow);
    String strClockBackground = getParameter("BackgroundColor");
    if (strClockBackground != null)
      clrClockBackground = ColorValue.s2color(strClockBackground,
					      Color.lightGray);

    // Clock hand colors
    String strHandColor = getParameter("HourHandColor");
    if (strHandColor != null)
      clrHandHour = ColorValue.s2color(strHandColor, Color.blue);
    strHandColor = getParameter("MinuteHandColor");
    if (strHandColor != null)
      clrHandMinute = ColorValue.s2color(strHandColor, Color.blue);
    strHandColor = getParameter("SecondHandColor");
    if (strHandColor != null)
      clrHandSecond = ColorValue.s2color(strHandColor, Color.red);

    // Clock hand's shape
    lenHourTail = getNumParam("LengthHourTail", 8);
    if (lenHourTail < 1)
      lenHourTail = 8;
    lenMinuteTail = getNumParam("LengthMinuteTail", 12);
    if (lenMinuteTail < 1)
      lenMinuteTail = 12;
    lenSecondTail = getNumParam("LengthSecondTail", 16);
    if (lenSecondTail < 1)
      lenSecondTail = 16;
    widthHour = getNumParam("HourWaistSize", 5);
    if (widthHour < 1)
      widthHour = 5;
    widthMinute = getNumParam("MinuteWaistSize", 4);
    if (widthMinute < 1)
      widthMinute = 4;
    widthSecond = getNumParam("SecondWaistSize", 3);
    if (widthSecond < 1)
      widthSecond = 3;

    String sCenterDot = getParameter("CenterDotColor");
    if (sCenterDot != null)
      clrCenterDot = ColorValue.s2color(sCenterDot, Color.black);
    // Unlike the hand sizes, a radius of 0 is kept and draws no visible dot.
    radiusCenterDot = getNumParam("CenterDotRadius", 2);
    if (radiusCenterDot < 0)
      radiusCenterDot = 2;

    //
    // Frame
    //
    String option_showframe = getParameter("ShowFrame");
    if (option_showframe != null)
      showFrame = (option_showframe.equalsIgnoreCase("yes") ||
	  	   option_showframe.equalsIgnoreCase("true")) ?  true : false;

    // clock frame colors
    String strFrameColor = getParameter("FrameColor");
    if (strFrameColor != null)
      clrFrame = ColorValue.s2color(strFrameColor, Color.black);

    frameThickness = getNumParam("FrameThickness", 4);
    if (frameThickness < 1)
      frameThickness = 1;
  }

  /**
   * The order matters: the tables are built unmirrored first, parameters are read next, x is then
   * negated for the counter-clockwise layout, and only after that are the radius, center and marks
   * derived from the frame's inner rectangle.
   */
  public void init() {
    super.init();

    // Sine and cosine of 0, 6, ..., 42 degrees are the only values computed directly; every other
    // table entry is copied from them by symmetry.
    double sinvar[] = new double[8];
    double cosvar[] = new double[8];

    double tickAngle = Math.PI / 30.0;  /* 6 degrees per tick */
    double angle = 0.0;
      
    /* sine and cosine of 0 to 42 degrees */
    for (int i = 0; i < 8; i++) {
      sinvar[i] = Math.sin(angle);
      cosvar[i] = Math.cos(angle);
      angle += tickAngle;
    }

    xtrigtable[0] = 0.0;
    ytrigtable[0] = 1.0;
    for (int i = 1; i <= 7; i++) {
      /* first quadrant, 6 to 42 degrees */
      xtrigtable[i] = sinvar[i];
      // Entries 8 to 14 use cos(90 - a) = sin a; for example index 10 (60 degrees) takes
      // cosvar[5], which is cos 30.
      xtrigtable[7+i] = cosvar[8-i];
      /* first quadrant, 48 to 84 degrees */
      ytrigtable[i] = cosvar[i];
      ytrigtable[7+i] = sinvar[8-i];
    }
    // Each later quadrant is the first rotated by 90 degrees: a clockwise turn maps (x, y) to (y,
    // -x), applied once, twice and three times for indices 15-29, 30-44 and 45-59.
    for (int i = 0; i < 15; i++) {
      /* second quadrant */
      xtrigtable[15+i] = ytrigtable[i];
      ytrigtable[15+i] = -xtrigtable[i];
      /* third quadrant */
      xtrigtable[30+i] = -xtrigtable[i];
      ytrigtable[30+i] = -ytrigtable[i];
      /* fourth quadrant */
      xtrigtable[45+i] = -ytrigtable[i];
      ytrigtable[45+i] = xtrigtable[i];
    }
    
    // screen Y axis points down, so negate Y
    for (int i = 0; i < 60; i++) {
      ytrigtable[i] = -ytrigtable[i];
    }
    
    /* off-screen buffer the size of the applet */
    Rectangle rect = bounds();
    // The buffer covers the whole applet, so paint can compose a full frame before copying it out.
    memImage = createImage(rect.width, rect.height);

    getProgramParams();

    if (showZoneTime)
      super.setTimezoneDiff(tztarget);
    // mirror horizontally
    if (counterClockwise) {
      // Negating x mirrors every position left to right, so the hands run counter-clockwise. It
      // must come after getProgramParams, which sets the flag.
      for (int i = 0; i < 60; i++)
	xtrigtable[i] = -xtrigtable[i];
    }

    /* define the out-edge of the clock */
    if (showFrame) {
      rectFrame = new RectFrame(rect,
				outBevel, outBevelStyle,
				frameThickness, frameStyle, clrFrame,
				inBevel, inBevelStyle);
      rectClock = rectFrame.getInsideRect();
    } else {
      rectClock = new Rect(rect);
    }
    
    /* define the clock radius */
    radius = Math.min(rectClock.width, rectClock.height);
    radius /= 2;
    radius -= roundFrameWidth;
    xcenter = rectClock.x + rectClock.width / 2;
    ycenter = rectClock.y + rectClock.height / 2;
    
    // initialize memory
    for (int i = 0; i < 4; i++) {
      slastp[i] = new Point(0,0);
      mlastp[i] = new Point(0,0);
      hlastp[i] = new Point(0,0);
    }

    // initialize 60 sec. positions
    for (int i = 0; i < 60; i++) {
      marks[i] = new Point(0, 0);
      marks2[i] = new Point(0, 0);
    }

    // calculate the coordinates
    double fullWidthRadius;
    double fullHeightRadius;
    double radiusX, radiusY;

    // Semi-axes of the ellipse the marks follow, pulled in by 2 pixels so the marks stay clear of
    // the rim.
    fullWidthRadius = (rectClock.width - roundFrameWidth) / 2.0;
    fullHeightRadius = (rectClock.height - roundFrameWidth) / 2.0;

    radiusX = fullWidthRadius - 2.0;
    radiusY = fullHeightRadius - 2.0;

    int x1pos = 0;
    int y1pos = 0;
    int x2pos = 0;
    int y2pos = 0;

    double ratio_big = 0.0;
    double ratio_small = 0.0;

    // ratio_small is both the ellipse threshold for a mark's outer end and the inner-end scale for
    // ordinary marks; ratio_big places the inner end of the longer hour marks.
    if (radiusX == radiusY) {
      ratio_big = 0.85;
      ratio_small = 0.95;
    } else {
      ratio_big = 0.85;
      ratio_small = 0.95;
    }

    // Only indices 0 to 15 are computed here; each one is reflected into the other three quadrants
    // below.
    for (int i = 0; i <= 15; i++) {
      // find out the real boundary
      int z = radius;
      // Steps z outward by 2 pixels from radius until x*x/(rx*rx) + y*y/(ry*ry) reaches 0.95, so
      // on a non-square face the marks follow the ellipse rather than a circle.
      do {
	x1pos = (int)(xtrigtable[i]*z);
	y1pos = (int)(ytrigtable[i]*z);
	z += 2;
      } while ((x1pos*x1pos/(radiusX*radiusX) +
		y1pos*y1pos/(radiusY*radiusY)) < ratio_small);
      
      // At every fifth index the inner end sits at 85% of z, giving a longer line than the 95%
      // used for other marks.
      if (i % 5 == 0) {
	x2pos = (int)(xtrigtable[i]*z*ratio_big);
	y2pos = (int)(ytrigtable[i]*z*ratio_big);
      } else {
	x2pos = (int)(xtrigtable[i]*z*ratio_small);
	y2pos = (int)(ytrigtable[i]*z*ratio_small);
      }

      marks[i].x = x1pos;
      marks[i].y = y1pos;
      // 30-i mirrors across the horizontal axis, 30+i reflects through the center, and 60-i
      // mirrors across the vertical axis, where %60 maps i = 0 back to index 0. At i = 0 and 15
      // several writes land on the same index with equal values.
      marks[30-i].x = x1pos;
      marks[30-i].y = -y1pos;
      marks[30+i].x = -x1pos;
      marks[30+i].y = -y1pos;
      marks[(60-i)%60].x = -x1pos;
      marks[(60-i)%60].y = y1pos;
      
      marks2[i].x = x2pos;
      marks2[i].y = y2pos;
      marks2[30-i].x = x2pos;
      marks2[30-i].y = -y2pos;
      marks2[30+i].x = -x2pos;
      marks2[30+i].y = -y2pos;
      marks2[(60-i)%60].x = -x2pos;
      marks2[(60-i)%60].y = y2pos;
    }
    // The offsets were relative to the center; this moves them into applet coordinates.
    for (int i = 0; i <= 59; i++) {
      marks[i].y += ycenter;
      marks[i].x += xcenter;
      marks2[i].x += xcenter;
      marks2[i].y += ycenter;
    }
  }

  /**
   * The first call shows the banner, blocking until its thread ends, clears the flag and draws
   * nothing else, so the clock first appears on the next tick. Later calls clear only the clip
   * area of the buffer to the background color, then draw the frame, rim, marks, the hour, minute
   * and second hands in that order so the second hand lands on top, and the center dot.
   */
  public void paint(Graphics g)
  {
    if (showCopyright) {
      showCopyright(g, clockname, clocksmith);
      showCopyright = false;
      return;
    }
    Graphics mg = memImage.getGraphics();
    mg.setPaintMode();
    // Limiting the buffer to g's clip keeps a partial repaint from redrawing the whole area.
    Rectangle rect = g.getClipRect();
    mg.clipRect(rect.x, rect.y, rect.width, rect.height);
    mg.setColor(clrClockBackground);
    mg.fillRect(rect.x, rect.y, rect.width, rect.height);

    if (showFrame)
      drawFrame(mg);
    if (showRoundFrame)
      drawRoundFrame(mg);
    if (showMark != SHOW_MARK_NONE)
      drawMarks(mg);
    // draw the clock hands
    int s = getDisplaySeconds () ;
    int m = getDisplayMinutes () ;
    int h = getDisplayHours () ;
    // Folds the hour to 12-hour form, since the table has only 60 positions.
    h = (h >= 12) ? h - 12 : h;   // am/pm
    // The hour index moves one step per 12 minutes; for example 15:36 gives 3*5 + 36/12 = 18.
    drawHand(mg, h * 5 + m / 12,  /* draw Hour hand */
             hlastp, clrHandHour, radius/2,
	     lenHourTail, widthHour);
    drawHand(mg, m, /* draw Minute hand */
             mlastp, clrHandMinute, radius*3/4,
	     lenMinuteTail, widthMinute);
    drawHand(mg, s, /* draw Second hand */
             slastp, clrHandSecond, radius,
	     lenSecondTail, widthSecond);
    mg.setColor(clrCenterDot);
    int szTmpDot = 2 * radiusCenterDot;
    mg.fillOval(xcenter - radiusCenterDot, ycenter - radiusCenterDot,
		szTmpDot, szTmpDot);
    g.drawImage(memImage, 0, 0, null);
    // Disposed only after drawImage has copied the finished buffer.
    mg.dispose();
  }

  /**
   * Paints a double frame over the whole applet, clips to the interior inset by 7 pixels, and runs
   * a Marquee in its own thread, polling every 100 ms and returning only once that thread has
   * finished.
   */
  public void showCopyright(Graphics g, String name, String copyright) {
    Rectangle r = bounds();
    g.setColor(Color.lightGray);
    g.fillRect(r.x, r.y, r.width, r.height);
    /* double frame */
    RectFrame frame = new RectFrame(r, 2, Rect.RS_3DRAISED, 3,
				    Rect.RS_NORMAL,
				    Color.lightGray,
				    2, Rect.RS_ETCHEDIN) ;
    frame.paint(g) ;
    r = new Rectangle(r.x + 7, r.y + 7, r.width - 14, r.height - 14);
    g.clipRect(r.x, r.y, r.width, r.height);
    
    Marquee display = new Marquee(r,
				  1, 
				  5,
				  100, Marquee.LEFT, Marquee.SCROLL,
				  name + " " +
				  copyright,
				  Color.lightGray, Color.darkGray, this);
    Thread t = new Thread(display);
    t.start();
    while (t.isAlive()) {
      try {
	Thread.sleep(100);
      } catch (InterruptedException e) {
      }
    }
    t.stop();
    display = null;
  }

  public void start()
  {
    // Showing the component first means it is visible before the timer thread starts calling tick.
    show();
    super.start();
  }
  
  public void stop()
  {
    super.stop();
  }
    
  public void tick()
  {
    repaint();
  }

  /**
   * Component.update clears the area to the background color before painting; skipping that avoids
   * a flash between frames, because paint fills the clip area itself.
   */
  public void update(Graphics g) { 	// paint directly, without clearing the background first
    paint(g);
  }    
}
