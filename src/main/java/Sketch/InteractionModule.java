/*
 * Receives JSON messages over UDP on port 9870 and forwards each one to SensorData. The
 * constructor binds the socket, and start launches run, which calls receive in an endless loop.
 * Each datagram is decoded as UTF-8, parsed as an object with Property and Value fields, and
 * dispatched by the Property name to the matching SensorData setter. Particles, brightness, speed
 * and touch values are also cached here with a received flag, which a polling reader checks and
 * the matching getter clears. These are plain fields written on the receiver thread and read from
 * whichever thread polls.
 */
package Sketch;

import Event.SensorData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class InteractionModule extends Thread {

    // Udp-Port
    private static int PORT = 9870;

    // Socket für die Kommunikation
    private DatagramSocket serverSocket;

    // Empfangener String
    private String sentence;

    // Wahrheitswert der anzeigt, ob was neu empfangen worden ist
    private boolean received;

    //Speichert den aktuellen Particles Wert ab
    private float particlesValue;

    //Speichert den aktuellen Brightness Wert ab
    private float brightnessValue;

    //Speichert den aktuellen Speed Wert ab
    private float speedValue;

    /**
     * Last touch position; stays null until the first Touch message arrives.
     */
    private Point2D.Float point;

    //Ob ein Touch empfangen wurde
    private boolean receivedTouch;

    //Ob Sensoren empfangen wurde
    private boolean receivedBrightness;
    private boolean receivedParticle;
    private boolean receivedSpeed;

    private SensorData sensorData;

    /**
     * Konstruktor
     */
    public InteractionModule(SensorData sensorData) {
        // If the port cannot be bound, the exception is only printed, serverSocket stays null and
        // run returns without receiving anything.
        try {
            this.sensorData = sensorData;
            serverSocket = new DatagramSocket(PORT);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void run() {
        // serverSocket is assigned only in the constructor, so once it is bound this loop runs for
        // the life of the thread.
        while (serverSocket != null) {
            try {
                // Malformed JSON, a missing Property or Value key or a non-object message makes
                // receive throw a runtime exception. Catching it here drops that datagram and
                // keeps the loop alive.
                receive();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empfängt Daten
     */
    public void receive() {

        // Datagrams longer than 1024 bytes are cut off at the buffer size, which leaves incomplete
        // JSON that fails to parse.
        byte[] receiveData = new byte[1024];
        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
        try {
            serverSocket.receive(receivePacket);
            // The flag is raised before parsing, so hasReceived turns true even for a message that
            // later fails or has an unknown Property.
            received = true;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        JsonParser jsonParser = new JsonParser();
        String sentence = "";
        try {
            // Only getLength bytes are decoded, so the unused rest of the buffer does not end up
            // in the string.
            sentence = new String(receivePacket.getData(), 0, receivePacket.getLength(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        this.sentence = sentence;


        JsonElement el = jsonParser.parse(sentence);
        JsonObject jsonObject = el.getAsJsonObject();
        // A message without Property makes get return null and throws a NullPointerException,
        // which run catches.
        String property = jsonObject.get("Property").getAsString();

        // Scalar properties expect a number in Value. {"Property":"Speed","Value":2.5} stores 2.5
        // in speedValue, passes it to SensorData and sets receivedSpeed.
        if (property.equals("Particles")) {
            setParticlesValue(jsonObject.get("Value").getAsFloat());
            sensorData.setParticles(jsonObject.get("Value").getAsFloat());
            receivedParticle = true;

        } else if (property.equals("Brightness")) {
            setBrightnessValue(jsonObject.get("Value").getAsFloat());
            sensorData.setBrightness(jsonObject.get("Value").getAsFloat());
            receivedBrightness = true;


        } else if (property.equals("Speed")) {
            setSpeedValue(jsonObject.get("Value").getAsFloat());
            sensorData.setSpeed(jsonObject.get("Value").getAsFloat());
            receivedSpeed = true;

        } else if (property.equals("Touch")) {
            // Touch expects a two-element array. For example, Value [120, 45.5] yields point
            // (120.0, 45.5) and a cursor event at the same coordinates.
            float x = jsonObject.get("Value").getAsJsonArray().get(0).getAsFloat();
            float y = jsonObject.get("Value").getAsJsonArray().get(1).getAsFloat();
            point = new Point2D.Float(x, y);
            sensorData.setCursorEvent(x, y);
            receivedTouch = true;

        } else if (property.equals("Throw")) {
            System.out.println("Throw");
            // Throw reads the first array element as an int and the second as a float. Like
            // Accelerometer and Gyroscope, it is only forwarded and not cached here.
            sensorData.setThrowEvent(jsonObject.get("Value").getAsJsonArray().get(0).getAsInt(), jsonObject.get("Value").getAsJsonArray().get(1).getAsFloat());
        } else if (property.equals("Accelerometer")) {
            sensorData.setAccelerometer(jsonObject.get("Value").getAsJsonArray().get(0).getAsInt(), jsonObject.get("Value").getAsJsonArray().get(1).getAsFloat(), jsonObject.get("Value").getAsJsonArray().get(2).getAsFloat());
        } else if (property.equals("Gyroscope")) {
            sensorData.setGyroscope(jsonObject.get("Value").getAsJsonArray().get(0).getAsFloat(), jsonObject.get("Value").getAsJsonArray().get(1).getAsFloat(), jsonObject.get("Value").getAsJsonArray().get(2).getAsFloat());
        } else if (property.equals("Mode")) {
            System.out.println("Mode");
            // Mode, Solar, Car and CO use only the first array element, as an int; CO is forwarded
            // to setCo2.
            sensorData.setMode(jsonObject.get("Value").getAsJsonArray().get(0).getAsInt());
        } else if (property.equals("Solar")) {
            System.out.println("Solar");
            sensorData.setSolar(jsonObject.get("Value").getAsJsonArray().get(0).getAsInt());
        } else if (property.equals("Car")) {
            System.out.println("Car");
            sensorData.setCar(jsonObject.get("Value").getAsJsonArray().get(0).getAsInt());
        } else if (property.equals("CO")) {
            System.out.println("CO");
            sensorData.setCo2(jsonObject.get("Value").getAsJsonArray().get(0).getAsInt());
        } else if (property.equals("Music")) {
            // Music forwards its first element as a float. Any other Property falls through every
            // branch and is ignored.
            sensorData.setAveragePowerValue(jsonObject.get("Value").getAsJsonArray().get(0).getAsFloat());
        }


    }

    /**
     * Gibt die empfangenen Daten zurück
     */
    public String getData() {
        // Each new datagram overwrites sentence, so reading after several receptions returns only
        // the latest one.
        received = false;
        return sentence;
    }

    /**
     * Wahrheitswert, ob was neues empfangen wurde
     */
    public boolean hasReceived() {
        return received;
    }

    /**
     * @return the receivedTouch
     */
    public boolean hasReceivedTouch() {
        return receivedTouch;
    }

    /**
     * Reading a cached value clears its flag, so a caller polls isReceivedParticle and then calls
     * getParticlesValue to consume each new value once. The setter does not raise the flag.
     */
    public float getParticlesValue() {
        receivedParticle = false;
        return particlesValue;
    }

    public void setParticlesValue(float f) {
        particlesValue = f;
    }

    public float getBrightnessValue() {
        receivedBrightness = false;
        return brightnessValue;
    }

    public void setBrightnessValue(float brightnessValue) {
        this.brightnessValue = brightnessValue;
    }

    public float getSpeedValue() {
        receivedSpeed = false;
        return speedValue;
    }

    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }

    /**
     * Returns null before any Touch message arrives, and clears receivedTouch.
     */
    public Point2D getPoint() {
        receivedTouch = false;
        return point;
    }

    public void setPoint(Point2D.Float point) {
        this.point = point;
    }

    /**
     * @return the receivedBrightness
     */
    public boolean isReceivedBrightness() {
        return receivedBrightness;
    }

    /**
     * @param receivedBrightness the receivedBrightness to set
     */
    public void setReceivedBrightness(boolean receivedBrightness) {
        this.receivedBrightness = receivedBrightness;
    }

    /**
     * @return the receivedParticle
     */
    public boolean isReceivedParticle() {
        return receivedParticle;
    }

    /**
     * @param receivedParticle the receivedParticle to set
     */
    public void setReceivedParticle(boolean receivedParticle) {
        this.receivedParticle = receivedParticle;
    }

    /**
     * @return the receivedSpeed
     */
    public boolean isReceivedSpeed() {
        return receivedSpeed;
    }

    /**
     * @param receivedSpeed the receivedSpeed to set
     */
    public void setReceivedSpeed(boolean receivedSpeed) {
        this.receivedSpeed = receivedSpeed;
    }

}
