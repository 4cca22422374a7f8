/*
 * Stand-in for the native game library libcocos2dcpp, which cannot load here: a Robolectric
 * shadow of PopStar implementing the natives that the Java code calls. It keeps what the game
 * would keep of them: the player's points and diamonds, and whether music plays.
 */
package com.pritator.PopStar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(PopStar.class)
public class ShadowPopStar extends ShadowActivity {

	public static int jifen;
	public static int diamonds;
	public static boolean musicPlaying;

	@Implementation
	protected static void buySuccess(int addedJifen, int addedDiamonds) {
		jifen += addedJifen;
		diamonds += addedDiamonds;
	}

	@Implementation
	protected static void openMusic() {
		musicPlaying = true;
	}

	@Implementation
	protected static void closeMusic() {
		musicPlaying = false;
	}

	public static void reset() {
		jifen = 0;
		diamonds = 0;
		musicPlaying = false;
	}
}
