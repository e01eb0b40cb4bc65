/**
 * Loops forever, polling the active screen's needsRepaint every 100 ms while repaints are needed,
 * and slowing to 500 ms after 11 idle polls or when no screen is active.
 */
public class RefreshThread extends Thread {

	public void run() {
		long t = 100;
		int iter = 0;
		for(;;) {

			try { 
				Thread.sleep(t);
				PaintableScreen scr = Styles.activeScreen;
				if (scr != null) {
					if (scr.needsRepaint()) {
						t = 100;
						iter = 0;
					} else {
						iter++;
						if (iter > 10) {
							t = 500;
							iter = 0;
						}
					}
				} else {
					t = 500;
				}
			} catch (InterruptedException ex) {
				continue;
			} catch (Exception ex) {
				continue;
			}	
		}
	}
}
