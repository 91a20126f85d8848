/*
 * Processing sketch that collects phone and sensor input through one SensorData hub, renders one
 * of four visual modes and pushes the result to a 17 by 12 Screen. setup registers the sketch for
 * every listener type and starts the InteractionModule. The event callbacks only store values such
 * as brightness, target mode, cloud index, audio power and movement vectors. Each draw runs the
 * particle system, renders the active mode and cross-fades into a newly requested one over
 * successive frames, then shrinks the frame, darkens it by brightness and hands it to the screen.
 */
package Sketch;

import Car.Voltage;

import Event.AccEvent;
import Event.AccListener;
import Event.CarEvent;
import Event.CarListener;
import Event.CursorEvent;
import Event.CursorListener;
import Event.ModeEvent;
import Event.ModeListener;
import Event.MusicEvent;
import Event.MusicListener;
import Event.SensorData;
import Event.SensorEvent;
import Event.SensorListener;
import Event.SolarEvent;
import Event.SolarListener;

import Fire.Fire;
import Fire.ParticleSystem;
import Fire.Snow;

import TelbeNia.MusicVisualization;
import TelbeNia.ParticleSys;

import Water.Bubble;
import Water.StoneSkipper;

import co2.Glow;

import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.core.PVector;

public class Main extends PApplet implements MouseListener, SensorListener, AccListener, CursorListener, ModeListener, SolarListener, CarListener, MusicListener
{
	private static final long serialVersionUID = 1L;
	private static String inet;
	private Screen screen;
	public PGraphics pg;
	public PGraphics pg1;
	int x;
	
	private PGraphics pSend;
	private InteractionModule interactionModule;
	
	private ArrayList<Bubble> bubbleList = new ArrayList<Bubble>();
	
	private PImage background;
	
	/**
	 * Starts at full value, so the brightness overlay is transparent until the first brightness
	 * event arrives.
	 */
	private float brightness = 255;
	private float particles = 1;
	private float speed = 1;
	private int MAX_BRIGHTNESS = 255;
	private int MIN_BRIGHTNESS = 0;
	private int MAX_PARTICLES = 6;
	private int MIN_PARTICLES = 0;
	private int MAX_SPEED = 5;
	private int MIN_SPEED = 1;
	int rippleCounter = 0;
	
	//Objects
	private SensorData sensorData;
	private StoneSkipper stoneSkipper;
	private Wave wave;
	
	private Main sketch;
	
	public ParticleSystem ps;
	public PVector mouseAcc;
	private PVector mouseLast;
	public PVector mouseCurrent;
	
	private long timer;
	
	private float accX;


	private int modeIndex = 1; // 0: cloud 1: music 2: voltage 3: glow
	private double lerpValue = 0;

	

	private ImageArray imgArray;
	private Cloud cloud;
	private int clIndex;
	
	private PGraphics canvas, canvasFade;
	private Glow glow;
	
	
	private Voltage voltage;
	
	/**
	 * Launches the sketch in presentation mode, then scans the network interfaces. Only interfaces
	 * whose display name contains "en0" are used, and inet ends up as the text of the last address
	 * listed; if nothing matches it stays null and is shown as "null".
	 */
	public static void main(String[] args) {
        PApplet.main(new String[] { "--present", "Sketch.Main" });
        
        Enumeration<NetworkInterface> nets = null;
		try {
			nets = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		for (NetworkInterface netint : Collections.list(nets))
        {
            if(netint.getDisplayName().contains("en0"))
            {
    			try {
					System.out.println("Mac-Adresse: " + Arrays.toString(netint.getHardwareAddress()));
				} catch (SocketException e) {
					e.printStackTrace();
				}
    			
    			
	            Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
	            for (InetAddress inetAddress : Collections.list(inetAddresses))
	            {
	            	
	                System.out.printf("InetAddress: %s\n", inetAddress);
	                inet = inetAddress.toString();
	            }
	    		
            }
        }
    }
	
	private PGraphics music_canvas;
	private float averagePowerValue;
	
	private ParticleSys parts;
	private PGraphics music;
	private MusicVisualization musicVisualization;
	
	private float fade;
	private int next;
	private int active;

	

	public void setup() {

		pSend = createGraphics(17,12);
		pSend.colorMode(PConstants.HSB, 360, 100, 100, 100);
		pSend.beginDraw();
		pSend.background(0,0,0);
		pSend.endDraw();
		
	    size(400 , 400);
		background(255);
		screen = new Screen(this,17, 12);
		
		pg = createGraphics(17,12);
		x = 0;
		sensorData = new SensorData();
		sensorData.addSensorListener(this);
		sensorData.addCursorListener(this);
		sensorData.addAccListener(this);
		sensorData.addModeListener(this);
		sensorData.addSolarListener(this);
		sensorData.addCarListener(this);
		sensorData.addMusicListener(this);
		
		// The sketch is registered for every event type before the module is started.
		interactionModule = new InteractionModule(sensorData);
		interactionModule.start();
		
		background = loadImage("o2_bubble/o2_logo-580x356.jpg");
		
		
	    {
	      pg = createGraphics(85, 60);
	      pg.beginDraw();
	      PImage backgroundPx = background.get(0, 0, 1, background.height);
	      backgroundPx.resize(85, 80);
	      pg.loadPixels();
	      pg.smooth();
	      pg.endDraw();
	    }
		  noStroke();
		  
		  stoneSkipper = new StoneSkipper(this, sensorData);
		  wave = new Wave(this, sensorData);
		  
		  pg1 = createGraphics(170, 120);
		  
		  
		  
		  ps = new ParticleSystem(new Fire(this), this);
		  mouseAcc = new PVector(0.0f, 0.0f);
		  mouseLast = null;
		  mouseCurrent = new PVector(0.0f, 0.0f);

		  noStroke();

		  timer = System.currentTimeMillis();
		  
		  cloud = new Cloud(this);
		  
		  // Mode renderers and the cross-fade work at 170 by 120, ten times the 17 by 12 screen
		  // resolution in each direction.
		  canvas = createGraphics(170, 120);
		  canvasFade = createGraphics(17, 12);
		  music_canvas = createGraphics(170, 120);
		  
		  glow = new Glow(this, sensorData, createGraphics(170, 120));
		  
		  voltage = new Voltage(this, sensorData, createGraphics(170, 120));
		  
		  
		  
		  music = createGraphics(170, 120);
		  parts = new ParticleSys(this, music, sensorData, 1, new PVector(music.width / 2, music.height / 2, 0));
		  musicVisualization = new MusicVisualization(this, sensorData, music);
		  
		  // With fade at 1 and next equal to active, draw starts on mode 1 without any cross-fade.
		  fade = 1;
		  next =  1;
		  active =  1;
	}

	public void draw() {
		drawBeat();
		// modeChanged sets a new next and resets fade to 0, and each frame adds 0.01, so a
		// transition lasts roughly 100 frames before active takes the new mode. Requesting the
		// mode already active skips the blend because next equals active. Both modes are rendered
		// on every frame of the blend.
		if(fade < 1 && next != active) {
			fade+= 0.01f;
			canvasFade = fade(drawMode(active), drawMode(next), fade);
			image(canvasFade, 200, 10);
			
			System.out.println("Fade: " + fade);
		} else {
			active = next;
			canvasFade = drawMode(active);
			
			System.out.println("NoFade: " + fade);
		}
		
	    // While a key is held this runs every frame. Digits 1 to 6 select cloud 0 to 5, and UP or
	    // DOWN steps the index within 0 to 14 once per frame, so holding an arrow moves quickly.
	    // The chosen cloud is reapplied on every such frame.
	    if(keyPressed == true) {
	    	if(key == '1') {
	    		clIndex = 0;
	    	}else
	    	if(key == '2')
	    	{
	    		clIndex = 1;
	    	}else
	    	if(key == '3')
	    	{
	    		clIndex = 2;
	    	}else
	    	if(key == '4')
	    	{
	    		clIndex = 3;
	    	}else
	    	if(key == '5')
	    	{
	    		clIndex = 4;
	    	}else
	    	if(key == '6')
	    	{
	    		clIndex = 5;
	    	}else
	    	if(keyCode == UP)
	    	{
	    		System.out.println(clIndex);
	    		if(clIndex < 14) {
	    			clIndex++;
	    		}
	    	}else
	    	if( keyCode == DOWN )
	    	{
	    		System.out.println(clIndex);
	    		if(clIndex > 0) {
	    			clIndex--;
	    		}
	    	}
	    	cloud.changeCloud(clIndex);
	    }
	    
	    
	  image(pg,0, 400);
	  pg.endDraw();
	  PImage mode1 = pg.get();
	  mode1.resize(17, 12);
	  PImage mode2 = pg1.get();
	  mode2.resize(17, 12);
	  image(mode1,200,200);
	  image(mode2,200,200);
	  
	  music_canvas.beginDraw();
		music_canvas.colorMode(PConstants.HSB, 360, 255, 255, 255);
		music_canvas.background(0,0,0);
		music_canvas.noStroke();
	  // Audio power 0 to 60 maps to hue 0 to 360 and alpha 0 to 255, so 30 gives hue 180 at half
	  // opacity. map does not clamp, so larger values run past those ranges.
	  music_canvas.fill(map(averagePowerValue, 0, 60, 0, 360), 255, 255, map(averagePowerValue, 0, 60, 0, 255));
		music_canvas.rect(0,0,170,120);
	  music_canvas.endDraw();
	  image(music_canvas, 200, 200);
	  
	  if(modeIndex == 0 || modeIndex == 1 || modeIndex == 2) {
		  
	  }
	  // The current frame, blended or not, is reduced to the 17 by 12 screen size and darkened
	  // before being layered onto the screen.
	  pSend = downscale(canvasFade, 0);
	  setBrightness(pSend);
	  	screen.addLayer(pSend);
		
		if(frameCount%1 == 0) {
			screen.drawOnGui();
		}
		screen.send(9, 8, 8, 8, 8);
		
		textSize(18);
		text("Connect Iphone to IP: " + inet, 10, 370);
	}
	
	
	/**
	 * Any index other than 0 to 3 falls back to the cloud view.
	 */
	public PGraphics drawMode(int mode) {
		 switch(mode) {
		  case 0:
			  return cloud.draw();
			  
		  case 1:
			  return musicVisualization.draw();
			  
		  case 2: 
			  return voltage.draw();
			  
		  case 3:
			  return glow.draw();
		  }
		  
		 return cloud.draw();
	}
	
	/**
	 * Builds a 170 by 120 frame in which a slides right and fades out while b slides in from the
	 * left and fades in. At fade 0.5, a is drawn at x 85 and b at x -85, both at alpha 127.5. At
	 * fade 1 only b remains, fully opaque at x 0.
	 */
	public PGraphics fade(PGraphics a, PGraphics b, float fade) {
		PGraphics c = createGraphics(170, 120);
		
		c.beginDraw();
		c.background(0);
		c.tint(255, 255.0f-255*fade);
		c.image(a, 0+170*fade, 0);
		c.tint(255, 255.0f*fade);
		c.image(b, -170+170*fade, 0);
		c.endDraw();
		return c;
	}
	
	
	/**
	 * Blurs a copy of the frame by the given intensity, then shrinks it to the 17 by 12 screen
	 * grid.
	 */
	PGraphics downscale(PGraphics pg, int intensity) {
		PImage in = pg.get();
		in.filter(BLUR, intensity);
		in.resize(17, 12);
		PGraphics out = createGraphics(17, 12);
		out.image(in, 0, 0);
		return out;
	}
	
	/**
	 * Spawns one particle per elapsed 5 ms step, so the spawn rate follows wall time rather than
	 * frame rate. It then advances the particles and shows pg1 both as a block-averaged preview
	 * and as a resized one.
	 */
	public void drawBeat(){
		 for (int i = 0, steps = timer(); i < steps; i++){
		    ps.addParticle();
		  }
		  ps.run();
		 
		  renderPixels();
		  
		  PImage img = pg1.get();
		  img.resize(17, 12);
		  image(img, 20, 250);
		  
		  PGraphics pg2 = createGraphics(17, 12);
		  pg2.beginDraw();
		  pg2.image(img, 0, 0);
		  pg2.endDraw();
		  
		  image(pg2, 20, 200);
		  
		  
		  
		  // mouseacc dissolve
		  mouseAcc.mult(0.001f);
		  // Components at or below 0.001 in magnitude are snapped to exactly zero, so the vector
		  // comes to rest instead of shrinking forever.
		  if(abs(mouseAcc.x) <= 0.001){
		     mouseAcc.set(0f, mouseAcc.y);
		  }

		  if(abs(mouseAcc.y) <= 0.001){
		     mouseAcc.set(mouseAcc.x, 0f);
		  }
		  mouseAcc.mult(0.001f);
		  if(abs(mouseAcc.x) <= 0.001){
		     mouseAcc.set(0f, mouseAcc.y);
		  }

		  if(abs(mouseAcc.y) <= 0.001){
		     mouseAcc.set(mouseAcc.x, 0f);
		  }
	}
	
/**
 * Covers the whole buffer with black at alpha 255 minus brightness: brightness 255 leaves it
 * unchanged and 0 blacks it out.
 */
public void setBrightness(PGraphics pg) {
	
		
		 pg.beginDraw();
		  pg.colorMode(PConstants.RGB);
		  pg.fill(0, 255 - ((int) brightness));
		  pg.noStroke();
		  pg.rect(0, 0, pg.width, pg.height);
		  pg.endDraw();
	}


	@Override
	public void brightnessChanged(SensorEvent e) {
		System.out.println(e.getBrightness());
		// An event value of 0.5 gives 127.5, which setBrightness truncates to 127, for an overlay
		// alpha of 128.
		this.brightness = (MIN_BRIGHTNESS + e.getBrightness() * MAX_BRIGHTNESS);
		
		
		
	}

	@Override
	public void particlesChanged(SensorEvent e) {
		System.out.println(e.getParticles());
		
		// For example, 0.5 yields 3.
		this.particles = (MIN_PARTICLES + e.getParticles() * MAX_PARTICLES);
		
		
	}

	@Override
	public void speedChanged(SensorEvent e) {
		System.out.println(e.getSpeed());
		// Because MIN_SPEED is added first, 0.5 yields 3.5.
		this.speed = (MIN_SPEED + e.getSpeed() * MAX_SPEED);
	}

	@Override
	public void throwEvent(AccEvent e) {
		 
	}
	@Override
	public void accelerometerEvent(AccEvent e) {
		// Both components come from gyroX and are then scaled by -0.1, so gyroX 2 gives (-0.2,
		// -0.2).
		mouseAcc = new PVector(e.getGyroX(), e.getGyroX());
		mouseAcc.mult(-0.1f);
	}


	@Override
	public void cursorChanged(CursorEvent e) {
		System.out.println(e.getCursorX() + " "+e.getCursorY());
	    
		// Cursor values are treated as fractions of the 170 by 120 particle canvas, so 0.5, 0.5
		// releases at 85, 60.
		ps.released((int)(e.getCursorX()*170), (int)(e.getCursorY()*120));
	}
	
	  /**
	   * Keys 1 and 2 swap the particle rules to Fire or Snow, keeping the previous rules in last
	   * and resetting crossFade to 0. A press is ignored while rulesChanged is still true. While
	   * held, the same keys also pick clouds in draw.
	   */
	  public void keyReleased(){
		  if(key == '1'){
			    if(!ps.rulesChanged){

			        ps.last = ps.next;
			        
			        	ps.next = new Fire(this);
			    

			        // Set the cross fade to zero
			        ps.rulesChanged = true;
			        ps.crossFade = 0.0f;
			      }
		  }
		  
		  if(key == '2'){
			  if(!ps.rulesChanged){

			        ps.last = ps.next;
			        
			        	ps.next = new Snow(this);
			    

			        // Set the cross fade to zero
			        ps.rulesChanged = true;
			        ps.crossFade = 0.0f;
			      }
		  }
		}

	  

	  
	  /**
	   * Averages each 10 by 10 block of the 170 by 120 pg1 buffer into one cell of a 17 by 12 grid
	   * and draws it magnified at 200, 200. A block of 50 white and 50 black pixels sums to 12750
	   * per channel, which gives 127.
	   */
	  void renderPixels(){
		    for(int ay = 0; ay < 12; ay++){
		      for(int bx = 0; bx < 17; bx++){
		        int r = 0;
		        int g = 0;
		        int b = 0;
		        for(int y = ay * 10; y < (ay + 1) * 10; y++){
		          for(int x = bx * 10; x < (bx + 1) * 10; x++){
		            int c = pg1.get(x, y);
		            r += red(c);
		            g += green(c);
		            b += blue(c);
		          }
		        }
		        r /= 100;
		        g /= 100;
		        b /= 100;
		        fill(r,g,b);
		        rect(200+bx * 10, 200 + ay * 10,10,10);
		      }
		    }
		  }
	
	  /**
	   * Sets mouseAcc to (current minus last) times 0.007, so a 100 pixel move to the right gives
	   * x 0.7. The first move only records a position and yields zero. mouseAcc shares its object
	   * with mouseLast, which is reset from mouseCurrent on the next move before being read.
	   */
	  public void mouseMoved(){
		  if(mouseLast == null){
		      mouseLast = new PVector(mouseX, mouseY);
		    } else {
		      mouseLast.set(mouseCurrent);
		    }
		    mouseCurrent.set(mouseX, mouseY);
		    
		    mouseAcc = mouseLast;
		    mouseAcc.sub(mouseCurrent);
		    mouseAcc.mult(-0.007f);
		    
		    System.out.println(mouseAcc);
		    
	  }
	  
	  public void mouseReleased(){
		    
		      ps.released(mouseX, mouseY);
		    
		  }
	  
	  public int timer() {
		  // number of whole 5ms steps since the last reset
		    long timeDiff = System.currentTimeMillis() - timer;
		    // The timer is reset only once a step has passed, and then to the current time, so the
		    // remainder is dropped: 12 ms yields 2 steps and the extra 2 ms is lost.
		    if(timeDiff >= 5){
		      timer = System.currentTimeMillis();
		      return (int)(timeDiff / 5);
		    } else {
		      return 0;
		    }
		    
		  }

	@Override
	public void modeChanged(ModeEvent e) {
		// The new index is also the fade target, and fade restarts at 0 so draw blends from the
		// active mode into it.
		this.modeIndex = e.getModeIndex();
		
		this.next = this.modeIndex;
		this.fade = 0;
		
		System.out.println("ModeModeModeModeModeMode: " + this.modeIndex);
		
	}

	@Override
	public void solarChanged(SolarEvent e) {
		// Integer division: 909 gives 90, then 9.0, then cloud 9. 910 gives 91, then 9.1, and is
		// ignored.
		int value = e.getSolarValue()/10;
		
		float m = map(value, 0.0f, 100.0f, 0.0f, 10.0f);
		if(m <= 9.0f) {
			clIndex = ((int)m);
			cloud.changeCloud(clIndex);
		}
		
	}

	@Override
	public void carChanged(CarEvent e) {
		System.out.println(e.getCarValue());
	}

	@Override
	public void averagePowerValueChanged(MusicEvent e) {
		// Only stored here; draw reads it each frame to tint the audio canvas.
		this.averagePowerValue = e.getAveragePowerValue();
		
	}

	
}
