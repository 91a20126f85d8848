/*
 * Renders the sky pixel by pixel on every call. Noise sampled at a drifting offset is compared
 * with a threshold set by the look, and each pixel mixes sky and cloud colour by how far the noise
 * goes past that threshold. changeCloud only stores the index and nothing here bounds it.
 */
package Sketch;

import processing.core.PApplet;
import processing.core.PGraphics;

/**
 * Sky with drifting clouds. The look runs from overcast at 0 to clear at 14 and stays until the
 * next changeCloud.
 */
public class Cloud {
	PGraphics canvas;
	PApplet applet;
	// 0 overcast to 14 clear
	int look;
	// moves the noise field a little each frame
	float drift;

	public Cloud(PApplet applet) {
		this.applet = applet;
		this.canvas = applet.createGraphics(170, 120);
		look = 0;
		drift = 0;
	}

	public PGraphics draw() {
		// Advances once per call, so the clouds move once per drawn frame rather than once per
		// unit of time.
		drift += 0.01f;
		// Example: look 7 gives clear 0.5, so the threshold is 0.5 and both colours sit halfway.
		float clear = look / 14.0f;
		// The sky turns from grey to blue and the clouds from dark grey to white as it clears.
		int sky = applet.lerpColor(applet.color(110, 110, 120), applet.color(40, 130, 255), clear);
		int cloud = applet.lerpColor(applet.color(150, 150, 155), applet.color(255, 255, 255), clear);
		// Noise lies mostly between 0.3 and 0.7, so a higher threshold leaves less cloud.
		float threshold = 0.3f + 0.4f * clear;
		canvas.beginDraw();
		canvas.loadPixels();
		for (int y = 0; y < canvas.height; y++) {
			for (int x = 0; x < canvas.width; x++) {
				float n = applet.noise(x * 0.03f + drift, y * 0.05f, drift * 0.2f);
				// The factor 8 makes cloud edges sharp: noise 0.125 or more above the threshold
				// gives full cloud, and noise at or below it gives pure sky.
				float cover = PApplet.constrain((n - threshold) * 8, 0, 1);
				canvas.pixels[y * canvas.width + x] = applet.lerpColor(sky, cloud, cover);
			}
		}
		canvas.updatePixels();
		canvas.endDraw();
		return canvas;
	}

	public void changeCloud(int index) {
		look = index;
	}
}
