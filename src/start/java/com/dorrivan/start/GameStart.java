package com.dorrivan.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start: launches AndroidLauncher under Robolectric and plays the tap script given as
 * -Dtaps: "x,y" taps at world (x, y) (y up), "back" presses Android Back, a number waits that many
 * milliseconds. Then it prints the screen it ended on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		GameHost host = GameHost.launch();
		host.run(500);
		System.out.println("GameStart: launched, showing " + host.screen());
		for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
			if (step.isEmpty()) {
				continue;
			}
			if (step.equals("back")) {
				host.back();
			} else if (step.contains(",")) {
				String[] xy = step.split(",");
				host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else {
				host.run(Long.parseLong(step));
			}
			host.run(300);
			System.out.println("GameStart: " + step + " -> " + host.screen());
		}
		System.out.println("GameStart: ended on " + host.screen() + (host.exited ? ", exited" : ""));
	}
}
