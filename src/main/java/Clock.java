/*
 * Abstract applet base that runs a low-priority timer thread, polling the system time every 250 ms
 * and calling the subclass's tick once for each changed second. Hours, minutes and the date,
 * optionally shifted to a fixed zone offset, are cached by setDisplayTime and read back through
 * the getters.
 */
import java.applet.Applet;
import java.util.Date;

public abstract class Clock extends Applet
  implements Runnable
{
  private int ss = -1;  /* seconds */
  private int mm = -1;  /* minutes */
  private int hh = -1;  /* hours */
  private int m = 0;
  private int h = 0;
  private int yr = 0;
  private int mo = 0;
  private int day = 0;

  private boolean forTimezone = false;
  private long timezoneDiff = 0;

  private volatile Thread timer;

  protected int getDisplayDay() { return day; }
  protected int getDisplayHours() { return h; }
  protected int getDisplayMinutes() { return m; }
  protected int getDisplayMonth() { return mo; }
  protected int getDisplaySeconds() { return ss; }
  protected int getDisplayYear() { return yr; }
  
  public void init()
  {
    ss = -1;
    mm = -1;
    hh = -1;
    h = 0;
    m = 0;
    timezoneDiff = 0;
  }

  public abstract void tick();

  public void run()
  {
    setDisplayTime();

    while (timer == Thread.currentThread())
      {
	try
	  {
	    Thread.sleep(250);
	    Date cd = new Date();
	    if (cd.getSeconds() != ss) {
	      ss = cd.getSeconds();
	      // Hours, minutes and the date are recomputed only when the minute changes; seconds come
	      // straight from the system clock, since the zone offsets are whole minutes.
	      if (cd.getMinutes() != mm) {
		mm = cd.getMinutes();
		hh = cd.getHours();
		setDisplayTime();
	      }
	      tick();
	    }
	  }
	catch (InterruptedException e)
	  {
	    e.printStackTrace(); System.exit(1);
	  }
      }
  }

  protected void setDisplayTime() {
    long offset;  // in milliseconds, daylight saving adjusted
    Date curdate = new Date();
    
    // getTimezoneOffset gives UTC minus local time in minutes, so adding it makes the local
    // getters show UTC, and timezoneDiff then shifts that to the target zone.
    offset = curdate.getTimezoneOffset() * 60L * 1000L;
    
    long extm = curdate.getTime();
    if (forTimezone)
      extm += offset + timezoneDiff;
  
    Date dt = new Date(extm);
    m = dt.getMinutes ();
    h = dt.getHours ();
    yr = dt.getYear () ;  /* since 1900 */
    mo = dt.getMonth () ; /* 0-11 */
    day = dt.getDate() ;  /* 1-?? */
  }
  
  protected void setTimezoneDiff(int diff) {
    // For example, 540 minutes becomes 32,400,000 ms.
    timezoneDiff = diff * 60L * 1000L;  // minutes to milliseconds
    forTimezone = true;
    setDisplayTime();
  }

  public void start()
  {
    if (timer == null) {
      timer = new Thread(this);
    }
    timer.setPriority(Thread.MIN_PRIORITY);
    timer.start();
  }

  public void stop()
  {
    // The run loop ends after its current sleep, once it sees timer is no longer its own thread.
    timer = null;
  }
}
