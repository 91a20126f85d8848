/*
 * Ripple effect that refracts a canvas's own pixels through a simulated water surface. Two height
 * buffers share one array and swap roles every frame; newframe advances the simulation and cursor
 * events add energy through disturb. Buffers are sized on the first draw from the canvas passed
 * in, so cursor events before that cover no cells.
 */
package Sketch;

import Event.CursorEvent;
import Event.CursorListener;
import Event.SensorData;

import processing.core.PApplet;
import processing.core.PGraphics;

public class Wave implements CursorListener{

	private boolean setup;

	private int riprad;
	private int ripplemap[];
	private int oldind;
	private int i;
	private int newind;
	private int mapind;

	private int hwidth;
	private int hheight;

	private int a;
	private int b;

	private int texture[];

	private int ripple[];
	private int size;
	private int pg_width;
	private int pg_height;

	public Wave(PApplet parent, SensorData sensorData){
		sensorData.addCursorListener(this);
		this.setup = true;
	}

	public PGraphics draw(PGraphics pg){

		if (this.setup == true) {
			
			hwidth = pg.width >> 1;
			hheight = pg.height >> 1;
		    riprad = 5;

		    // Each buffer holds the canvas plus a padding row above and below, so reads one row up
		    // or down stay in range. For 170 by 120 this gives 41480 entries, with the two
		    // buffers' data starting at 170 and 20910.
		    size = pg.width * (pg.height + 2) * 2;
		    pg_width = pg.width;
		    pg_height = pg.height;

		    ripplemap = new int[size];

		    ripple = new int[pg.width * pg.height];
		    texture = new int[pg.width * pg.height];

		    oldind = pg.width;
		    newind = pg.width * (pg.height + 3);
		    this.setup = false;
		}
		pg.beginDraw();
		pg.loadPixels();

		texture = pg.pixels;

		newframe();

		for (int i = 0; i < pg.pixels.length; i++) {
			pg.pixels[i] = ripple[i];
		}

		pg.updatePixels();
		
		return pg;
	}

	public void disturb(int dx, int dy){
		for (int j = dy - riprad; j < dy + riprad; j++) {
			for (int k = dx - riprad; k < dx + riprad; k++) {
				if (j>=0 && j<pg_height && k>=0 && k<pg_width) {  
					ripplemap[oldind+(j*pg_width)+k] += 256;        
				}
			}
		}
	}

	void newframe(){

		//toggle maps each frame
		i = oldind;
		oldind = newind;
		newind = i;
		short data;
		i = 0;
		mapind = oldind;
		for (int y = 0; y < pg_height; y++) {
			for (int x = 0; x < pg_width; x++) {
				// The new height is half the sum of four neighbours minus this cell's older value,
				// then reduced by 1/32 so waves die out.
				data = (short)((ripplemap[mapind-pg_width] +
						ripplemap[mapind+pg_width] +
						ripplemap[mapind-1] +
						ripplemap[mapind+1]) >>1);
				data -= ripplemap[newind+i];
				data -= data >> 5;
				ripplemap[newind+i] = data;

				//where data=0 then still, where data>0 then wave
				data = (short)(1024-data);

				//offsets
				a=((x-hwidth)*data/1024) + hwidth;
				b=((y-hheight)*data/1024) + hheight;

				//bounds check
				if (a>=pg_width) a=pg_width-1;
				if (a<0) a=0;
				if (b>= pg_height) b=pg_height-1;
				if (b<0) b=0;

				// A height h samples the pixel at (1024 - h)/1024 of its offset from the centre.
				// At height 64, with x 100 and half width 85, a is 15*960/1024 + 85 = 99.
				ripple[i] = texture[a+(b*pg_width)];
				mapind++;
				i++;

			}
		}
	}

	@Override
	public void cursorChanged(CursorEvent e) {
		
		int x;
		int y;
		x = (int)(e.getCursorX()*pg_width);
		y = (int)(e.getCursorY()*pg_height);
		disturb(x,y);
	}
}
