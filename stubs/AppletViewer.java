// Stand-in for the applet viewer (the host program that loads an applet): it does the host's part
// and no more. Usage: AppletViewer ClassName width height [Name=value ...]
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletViewer implements AppletStub
{
    private final Map<String, String> params = new HashMap<String, String>();

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int width, int height) { }

    // Applet viewers match parameter names without regard to case.
    public String getParameter(String name)
    {
        return params.get(name.toLowerCase());
    }

    public static void main(String[] args) throws Exception
    {
        AppletViewer viewer = new AppletViewer();
        for (int i = 3; i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            viewer.params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(viewer);
        applet.setBounds(0, 0, Integer.parseInt(args[1]), Integer.parseInt(args[2]));

        // A panel without a layout keeps the applet at exactly its size, at (0, 0).
        Panel panel = new Panel(null);
        panel.setPreferredSize(applet.getSize());
        panel.add(applet);
        Frame frame = new Frame(args[0]);
        frame.add(panel);
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
        applet.init();
        applet.start();
    }
}
