/*
 * Tests run each clock applet as a host would. Params hands out parameters whose names match
 * regardless of case and records each name read; init places the applet in a frame with no layout
 * and calls its init(); closeWindow disposes that frame after each test. The digital test records
 * the strings the clock draws from its own thread, and the analog test paints into images and
 * samples pixels. The zone test pins the default time zone and compares the time shown with
 * minuteOfDay.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;

public class ClockTest
{
    /** Hands an applet its parameters, names matched without regard to case, and notes each name asked for. */
    static class Params implements AppletStub
    {
        final Map<String, String> values = new HashMap<String, String>();
        /**
         * A synchronized set, as getParameter may be called on a clock thread while the test
         * thread reads the set.
         */
        final Set<String> asked = Collections.synchronizedSet(new HashSet<String>());

        Params(String... pairs)
        {
            // Each pair is split at its first '=', so the value may hold more '=' signs;
            // "TimeZone=-210" stores key "timezone" with value "-210". A pair with no '=' makes
            // substring throw.
            for (String pair : pairs)
                values.put(pair.substring(0, pair.indexOf('=')).toLowerCase(), pair.substring(pair.indexOf('=') + 1));
        }

        public String getParameter(String name)
        {
            asked.add(name.toLowerCase());
            // Both the lookup and the stored keys are lower case; a name with no entry gives null.
            return values.get(name.toLowerCase());
        }

        public boolean isActive() { return true; }
        public URL getDocumentBase() { return null; }
        public URL getCodeBase() { return null; }
        public AppletContext getAppletContext() { return null; }
        public void appletResize(int width, int height) { }
    }

    private Frame frame = new Frame();

    /** Puts the applet at (0, 0) of a window, width x height, and calls its init(). */
    private void init(Applet applet, int width, int height, Params params, boolean visible)
    {
        // The stub must be set before init(), which reads its parameters through it.
        applet.setStub(params);
        // With no layout manager, the bounds set below are kept as given.
        frame.setLayout(null);
        frame.add(applet);
        applet.setBounds(0, 0, width, height);
        // Creates the native peers even when the frame is never shown.
        frame.addNotify();
        frame.setVisible(visible);
        applet.init();
    }

    @After
    public void closeWindow()
    {
        frame.dispose();
    }

    static class RecordingDigitalClock extends DigitalClock
    {
        /**
         * Synchronized because the clock adds to it from its own thread while the test polls its
         * size.
         */
        final List<String> drawn = Collections.synchronizedList(new ArrayList<String>());

        public void showCopyright(Graphics gr, String progName, String progAuth)
        {
            drawn.add(progName + " " + progAuth);
            super.showCopyright(gr, progName, progAuth);
        }

        public void drawTime(Graphics gr, String stime)
        {
            drawn.add(stime);
            super.drawTime(gr, stime);
        }
    }

    @Test
    public void digitalClockShowsTheCreditsThenTheTime() throws Exception
    {
        // A zone that makes the time 15:30 now, so that 12-hour mode shows hour 3.
        String zone = "TimeZone=" + (15 * 60 + 30 - minuteOfDay(0));
        Params params = new Params("DigitRadix=2", "Show24Hours=no", "ShowDate=no", zone);
        RecordingDigitalClock clock = new RecordingDigitalClock();
        init(clock, 120, 40, params, true);
        clock.start();
        // Waits up to 300 × 100 ms = 30 s for the credits and one time string.
        for (int i = 0; i < 300 && clock.drawn.size() < 2; i++)
            Thread.sleep(100);
        clock.stop();

        assertEquals(clock.getAppletInfo(), clock.drawn.get(0));
        String[] fields = clock.drawn.get(1).split(":");
        // With radix 2, hour 3 is "11", padded to five characters. The minute 30 is 011110, or 31
        // if the minute turned after the zone was worked out.
        assertEquals("   11", fields[0]);
        assertTrue(fields[1], fields[1].equals("011110") || fields[1].equals("011111"));
        assertTrue(fields[2], fields[2].matches("[01]{6}"));
        // Every parameter the applet describes must have been read during init or drawing.
        for (String[] row : clock.getParamterInfo())
            assertTrue(row[0], params.asked.contains(row[0].toLowerCase()));
    }

    /** Shows 9:00:30, whatever the time. */
    static class FixedAnalogClock extends AnalogClock
    {
        protected int getDisplayHours() { return 9; }
        protected int getDisplayMinutes() { return 0; }
        protected int getDisplaySeconds() { return 30; }
    }

    @Test
    public void analogClockShowsTheCreditsThenTheClock() throws Exception
    {
        AnalogClock clock = new FixedAnalogClock();
        init(clock, 200, 200, new Params("ShowMark=large", "CounterClockwise=yes", "MarkColor=magenta",
            "RoundFrameColor=blue", "ClockFaceColor=white", "BackgroundColor=gray", "HourHandColor=#00ff00",
            "MinuteHandColor=00FFFF", "SecondHandColor=red", "CenterDotColor=orange", "FrameColor=darkGray"), false);
        BufferedImage credits = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        BufferedImage face = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // The first paint shows the credits; the second shows the face.
        clock.paint(credits.getGraphics());
        Graphics g = face.getGraphics();
        g.setClip(0, 0, 200, 200);  // as the window system's graphics have
        clock.paint(g);
        assertEquals(Color.lightGray.getRGB(), credits.getRGB(100, 100));

        // Counter-clockwise 9:00:30: hour hand to the right, minute hand up, second hand down.
        int[][] points = {{5, 5}, {1, 100}, {100, 5}, {100, 15}, {109, 10}, {130, 100}, {70, 100}, {100, 50},
            {100, 160}, {100, 100}};
        // Paired with points by index: background, frame, round frame, mark, face, hour hand, face
        // on the empty side, minute hand, second hand, centre dot.
        Color[] colors = {Color.gray, Color.darkGray, Color.blue, Color.magenta, Color.white, Color.green,
            Color.white, Color.cyan, Color.red, Color.orange};
        for (int i = 0; i < points.length; i++)
            assertEquals(points[i][0] + "," + points[i][1], colors[i], new Color(face.getRGB(points[i][0], points[i][1])));
    }

    /** Minutes since midnight UTC, shifted by zone minutes. */
    private static int minuteOfDay(int zone)
    {
        Date now = new Date();
        // getTimezoneOffset is UTC minus local in minutes, so the sum is UTC plus zone. The double
        // modulo maps negative sums into 0..1439: -30 % 1440 is -30, and adding 1440 gives 1410.
        return ((now.getHours() * 60 + now.getMinutes() + now.getTimezoneOffset() + zone) % 1440 + 1440) % 1440;
    }

    @Test
    public void timeZoneShiftsFromUtc()
    {
        TimeZone local = TimeZone.getDefault();
        // A fixed half-hour zone makes the test independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try
        {
            AnalogClock analog = new AnalogClock();
            analog.setStub(new Params("TimeZone=-210"));
            analog.init();
            int shown = analog.getDisplayHours() * 60 + analog.getDisplayMinutes();
            // The clock read the time before minuteOfDay did, so it may be one minute behind.
            assertTrue(shown == minuteOfDay(-210) || shown == minuteOfDay(-211));

            // Unparsable: local time, from the clock's first poll.
            DigitalClock digital = new DigitalClock();
            digital.setStub(new Params("TimeZone=+5:30"));
            digital.init();
            // This clock is not started, so the time is polled by hand.
            digital.setDisplayTime();
            shown = digital.getDisplayHours() * 60 + digital.getDisplayMinutes();
            // "+5:30" does not parse, so local time is shown: UTC+330 in this zone.
            assertTrue(shown == minuteOfDay(330) || shown == minuteOfDay(329));
        }
        finally
        {
            // The default is restored so that other tests see the machine's zone.
            TimeZone.setDefault(local);
        }
    }
}
