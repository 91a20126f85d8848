/*
 * Connects sensor events to JSON output and starts a network service. The constructor registers
 * this object as acceleration, cursor and sensor listener on the given SensorData, binds a server
 * socket on port 11111 and hands it, with a cached thread pool, to a NetworkService running on its
 * own thread. The brightness, particle and speed callbacks each wrap their single float in a
 * Property/Value JSON object through generateJson and print it to standard output. The cursor,
 * throw and accelerometer callbacks do nothing.
 */
package Sketch;

import Event.AccEvent;
import Event.AccListener;
import Event.CursorEvent;
import Event.CursorListener;
import Event.SensorData;
import Event.SensorEvent;
import Event.SensorListener;

import TCPServer.NetworkService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import processing.core.PApplet;

public class Actor implements AccListener, CursorListener, SensorListener {


    // Grundstruktur für das Empfangen von Cursor Events

    private PApplet parent;     // Referenz, um die processing-Methoden zu erhalten
    private SensorData sensorData;
    private PrintWriter out;

    public Actor(PApplet parent, SensorData sensorData) {

        this.parent = parent;
        this.sensorData = sensorData;


        // Ohne diese Registrierung erhält die Klasse keine Events von SensorData
        sensorData.addAccListener(this);
        sensorData.addCursorListener(this);
        sensorData.addSensorListener(this);


        ServerSocket serverSocket = null;
        int port = 11111;

        ExecutorService pool = Executors.newCachedThreadPool();

        try {
            // If binding fails, for example because port 11111 is already in use, the stack trace
            // is printed and serverSocket is still null when it is passed to NetworkService.
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // NetworkService läuft in einem eigenen Thread
        NetworkService networkservice = new NetworkService(pool, serverSocket);
        // The thread is started but not kept anywhere, so the constructor returns at once while
        // the service keeps running.
        Thread t1 = new Thread(networkservice);
        System.out.println("Start NetworkService(Multiplikation), " + ", Thread: "
                + Thread.currentThread());
        t1.start();


    }

    private void generateJson(String property, int[] value) {

    }

    /**
     * Value is stored as a JSON string that holds the serialized array, not as a nested array:
     * brightness 0.5 gives {"Property":"Brightness","Value":"[0.5]"}.
     */
    private JsonObject generateJson(String property, float[] value) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Property", property);

        Gson gson = new Gson();
        String jsonString = gson.toJson(value);

        jsonObject.addProperty("Value", jsonString);
        return jsonObject;
    }


    @Override
    public void cursorChanged(CursorEvent e) {

    }

    @Override
    public void throwEvent(AccEvent e) {

    }

    @Override
    public void accelerometerEvent(AccEvent e) {

    }

    @Override
    public void brightnessChanged(SensorEvent e) {
        float[] brightness =  {e.getBrightness()};
        JsonObject jsonObject = generateJson("Brightness", brightness);
        System.out.println(jsonObject);

    }

    @Override
    public void particlesChanged(SensorEvent e) {
        float[] particles =  {e.getParticles()};
        JsonObject jsonObject = generateJson("Particles", particles);
        System.out.println(jsonObject);
    }

    @Override
    public void speedChanged(SensorEvent e) {
        float[] speed =  {e.getSpeed()};
        JsonObject jsonObject = generateJson("Speed", speed);
        System.out.println(jsonObject);
    }
}
