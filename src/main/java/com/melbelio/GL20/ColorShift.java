package com.melbelio.GL20;

import java.util.Random;

/** The <tt>ColorShift</tt> Class is used to shift between different colors.
 *  For example you can do your own Rainbow Shifter.
 *  
 */

public class ColorShift{
	
	
	private boolean update = true;
	private float colorspeed = 0.0005f;
	public float red = 0.0f;
	public float green = 0.0f;
	public float blue = 0.0f;
	private float redto = 0.0f;
	private float greento = 1.0f;
	private float blueto = 0.0f;
	Random r = new Random();

	private float updatetimerReload = 240.0f;
	private float updatetimer = -1.0f;
	
	Vec3f color = new Vec3f();
	
	
	//Internal for rainbow equations:
	int tmpint = 0;
	private double length = 256f;
	/**
	 * One full sine period spans 256 indices: frequency is 2π/256, about 0.0245 radians per step.
	 */
	private double frequency = Math.PI * 2.0 / length;
	int i = 0;
	
	
	/* Creating a new Color Shift.
	 * E.g.:
	 *   MyShifter = new ColorShift(1.0f, 0.0f, 0.0f) will create a Shifter with starting color red
	 *   MyShifter = new ColorShift(0.0f, 0.0f, 1.0f) will create a Shifter with starting color blue
	 **/
	public ColorShift(float aredPercentage, float agreenPercentage, float abluePercentage) {
		r.setSeed(System.nanoTime());
		//Start with the given color, both as current and target
		redto = aredPercentage;
		red = aredPercentage;
		greento = agreenPercentage;
		green = agreenPercentage;
		blueto = abluePercentage;
		blue = abluePercentage;
	}

	/** Updates the Color Shift
	 * 
	 * @param aspeed The speed of the shift. Has to be a positive float where 1.0f = normal speed, 1.5f = 50% faster than normal, 0.5 = 50% slower than normal
	 **/ 
	public void shift(float aspeed) {
		
		// The target counts as reached when every channel is strictly within 0.01 of it. The
		// constructor sets current equal to target, so the first call always picks a new target.
		if ((red+0.01>redto && red-0.01<redto) && (green+0.01>greento && green-0.01<greento) && (blue+0.01>blueto && blue-0.01<blueto) ) {
			//It is time to change color!
			updatetimer = 1.0f;
			
			//Create vector within 0 and 1
			color.x = r.nextFloat();
			color.y = r.nextFloat();
			color.z = r.nextFloat();
			//Normalize so we have a color that is not too bright
			color.normalize(); 
			
			tmpint = (int)(r.nextFloat()*255.0f);
			// Each channel draws its own index in 0..254, so the target is generally not one point
			// on the rainbow.
			color.x = rainbowR((int)(r.nextFloat()*255.0f)); 
			color.y = rainbowG((int)(r.nextFloat()*255.0f)); 
			color.z = rainbowB((int)(r.nextFloat()*255.0f)); 
			
			//Normalize so we have a color that is not too bright
			color.normalize(); 
			
			
			redto = color.x;
			greento = color.y;
			blueto = color.z;
			
		} 
		
		//Shift the colors:
		red = (float)(red + -(red-redto)*0.1*aspeed); 
		// Each call moves every channel by 10% of its remaining gap times aspeed. At aspeed 1 a
		// gap of 1.0 drops below 0.01 after 44 calls. Above 10 it overshoots, and above 20 it
		// diverges.
		blue = (float)(blue + -(blue-blueto)*0.1*aspeed);
		green = (float)(green + -(green-greento)*0.1*aspeed);
		
		
		
		
	}
	
	
	// Rainbow components: phase-shifted sine waves
	public float rainbowR(int i) {
		  // A negative argument gives a negative remainder, which sin still handles. Output stays
		  // in 0..1, and G and B are offset by 2 and 4 radians.
		  this.i = (int)(i % length);
		  return (float)(Math.sin(frequency*this.i + 0     ) * 0.5 + 0.5);
		}
	public float rainbowG(int i) {
		  this.i = (int)(i % length);
		  return (float)(Math.sin(frequency*this.i + 2.0) * 0.5 + 0.5);
		}
	public float rainbowB(int i) {
		  this.i = (int)(i % length);
		  return (float)(Math.sin(frequency*this.i + 4.0) * 0.5 + 0.5);
		}
	
	
	
}
