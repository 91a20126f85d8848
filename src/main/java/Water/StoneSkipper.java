/*
 * Animates a stone skip on the given graphics after a throw event. Each frame it displaces the
 * current pixels through a two-buffer ripple height map; while a counter runs, it also spawns
 * splashes, disturbs the water and draws expanding rings at three points in turn. The arrays are
 * sized from the first graphics drawn, so later calls need the same size.
 */
package Water;

import Event.AccEvent;
import Event.AccListener;
import Event.SensorData;

import java.util.ArrayList;
import java.util.Iterator;

import processing.core.PApplet;
import processing.core.PGraphics;

public class StoneSkipper implements AccListener{
	private int rippleCounter;
	private ArrayList<Splash> SplashList = new ArrayList<Splash>();
	private PApplet parent;
	private boolean rippleBool;
	private int riprad;
	private int oldind;
	private int ripplemap[];
	private int idx;
	private int newind;
	private int mapind;
	private int hwidth;
	private int hheight;
	private int srcX;
	private int srcY;
	private int ripple[];
	private int texture[];
	private int size;
	private boolean setup;
	private float accZ;
	private float speedZ;

	public StoneSkipper(PApplet parent, SensorData sensorData) {
		this.parent = parent;
		sensorData.addAccListener(this);
		setup = true;
	}

	public PGraphics draw(PGraphics pg) {			
		if(setup){
			hwidth = pg.width>>1;
			hheight = pg.height>>1;
			riprad = 5;
			// ripplemap holds two height buffers of height+2 rows each. oldind and newind start
			// one row into each half, so the rows above and below every pixel can be read without
			// leaving the array.
			size = pg.width * (pg.height+2) * 2;
			ripplemap = new int[size];
			ripple = new int[pg.width*pg.height];
			texture=new int[pg.width*pg.height];
			oldind = pg.width;
			newind = pg.width * (pg.height+3);
			setup = false;
		}

		pg.beginDraw();
		pg.loadPixels();
		texture = pg.pixels;
		newframe(pg);			//Update ripple arrays
		for ( int i=0; i<pg.pixels.length; i++ ) {
			pg.pixels[i] = ripple[i];
		}
		pg.updatePixels();

		//Draw Circle 1
		if (rippleCounter < 40 && rippleCounter > 20) {
			pg.stroke(255,100);
			pg.strokeWeight(parent.random(5,5));
			pg.noFill();
			pg.ellipse(20, 60, (rippleCounter-20)*2, (rippleCounter-20)*2); //Draw ellipse at x, at y, length of start x, length of start y
		}
		//Draw Circle 2
		if (rippleCounter > 40 && rippleCounter < 60) {
			pg.stroke(255,100);
			pg.strokeWeight(parent.random(5,5));
			pg.noFill();
			pg.ellipse(45, 35, (rippleCounter-40)*2, (rippleCounter-40)*2);
		}
		//Draw Circle 3
		if (rippleCounter > 80) {
			pg.stroke(255,100);
			pg.strokeWeight(parent.random(5,5));
			pg.noFill();
			pg.ellipse(70, 20, (rippleCounter-80)*2, (rippleCounter-80)*2);
		}

		//Create Splash, depending on speed
		if(rippleCounter == 1) {
			// Particles per frame scale with speedZ; for example, speedZ 2.5 gives 7, 5 and 2 at
			// the three skip points.
			SplashList.add(new Splash(parent, 10, 60, (int) (3 * speedZ)));
		}
		else if (rippleCounter == 20) {
			SplashList.add(new Splash(parent, 45, 35, (int) (2 * speedZ)));
		}
		else if (rippleCounter == 30) {
			SplashList.add(new Splash(parent, 70, 20,  (int) (1 * speedZ)));
		}

		//Create Disturb Ripple
		if(rippleCounter == 15){
			disturb(pg,10,60);
		}
		else if(rippleCounter == 35){
			disturb(pg,45,35);
		}
		else if(rippleCounter == 45){
			disturb(pg,70,20);
		}
		else if(rippleCounter == 100){
			// Count 100 ends the sequence. The next throw restarts it, since the counter only
			// advances while rippleBool is set.
			rippleBool = false;
			rippleCounter = 0;
		}

		//Remove dead Splashes, draw the others
		Iterator<Splash> splashItr = SplashList.iterator(); 
		while (splashItr.hasNext()) {
			Splash splash = splashItr.next(); 
			if (splash.isDead()) 
				splashItr.remove(); 
			else 
				splash.draw(pg);
		}	
		if(rippleBool)
			rippleCounter++;
		return pg;
	}

	//Create disturb ripple
	public void disturb(PGraphics pg, int dx, int dy) {
		for (int j=dy-riprad;j<dy+riprad;j++) {
			for (int k=dx-riprad;k<dx+riprad;k++) {
				// Adds 1024 to a 10x10 square around (dx, dy), clipped to the image, in the buffer
				// that oldind points to.
				if(j>=0 && j<pg.height && k>=0 && k<pg.width) 
					ripplemap[oldind+(j*pg.width)+k]+=1024;
			}
		}
	}

	void newframe(PGraphics pg) {

		// Toggle maps each frame
		idx = oldind;
		oldind = newind;
		newind = idx;
		idx=0;
		mapind=oldind;
		// Ripple code
		for (int y=0;y<pg.height;y++) {
			for (int x=0;x<pg.width;x++) {

				// Shift binds looser than +, so this is half the sum of the four neighbours in the
				// old buffer, which is twice their mean.
				short data = (short) ( 
						ripplemap[mapind-pg.width]
								+ ripplemap[mapind+pg.width] 
										+ ripplemap[mapind-1] 
												+ ripplemap[mapind+1] >> 1 );		

				// Subtracting the value this buffer held two frames ago, then 1/32 of the result,
				// gives the new damped height.
				data -= ripplemap[newind+idx];
				data -= data >> 5;
				ripplemap[newind+idx] = data;

				// Offset the texture lookup from the centre by the ripple height
				data = (short) (1024-data);
				// A height of 0 leaves the coordinate unchanged. For example, with width 100, x 60
				// and height 512, data is 512 and srcX is 10*512/1024+50 = 55.
				srcX=(x-hwidth)*data/1024+hwidth;
				srcY=(y-hheight)*data/1024+hheight;

				if (srcX>=pg.width) srcX=pg.width-1;
				if (srcX<0) srcX=0;
				if (srcY>=pg.height) srcY=pg.height-1;
				if (srcY<0) srcY=0;

				ripple[idx] = texture[srcX+(srcY*pg.width)];
				mapind++;
				idx++;
			}
		}
	}

	@Override
	public void accelerometerEvent(AccEvent e) {
	}

	@Override
	public void throwEvent(AccEvent e) {
		System.out.println("StoneSkipper");
		rippleBool = true;
		accZ = e.getAccZ();
		speedZ = e.getSpeedZ();
		System.out.println(accZ + " " + speedZ);
	}
}
