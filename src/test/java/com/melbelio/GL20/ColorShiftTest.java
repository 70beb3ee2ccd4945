package com.melbelio.GL20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorShiftTest {

	@Test
	public void shiftMovesATenthOfTheWayToANewNormalizedTarget() {
		ColorShift shift = new ColorShift(1f, 1f, 1f);
		shift.shift(1f);
		// red = 1 - 0.1 * (1 - redto), so redto = 1 - 10 * (1 - red).
		float r = 1 - 10 * (1 - shift.red), g = 1 - 10 * (1 - shift.green), b = 1 - 10 * (1 - shift.blue);
		assertEquals(1f, (float) Math.sqrt(r * r + g * g + b * b), 1e-4f);
		// A target channel of 0 reads back a few ulps below 0 through the float maths above.
		assertTrue(r >= -1e-4f && g >= -1e-4f && b >= -1e-4f);

		// Further shifts close in on that target rather than picking another.
		for (int i = 0; i < 20; i++) shift.shift(1f);
		assertEquals(r, shift.red, 0.2f);
		assertEquals(Math.abs(r - shift.red) * 0.9f, Math.abs(r - nextRed(shift)), 1e-4f);
	}

	private static float nextRed(ColorShift shift) {
		shift.shift(1f);
		return shift.red;
	}
}
