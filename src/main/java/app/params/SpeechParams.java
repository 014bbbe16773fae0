/*
 * Plain mutable holder of speech settings: an enabled flag that starts false, integer speed and
 * pitch, and a float volume. Each has a getter and a setter with no range checks, and speed, pitch
 * and volume start at zero.
 */
package app.params;

public class SpeechParams {
    private boolean enabled;
    private int speed;
    private int pitch;
    private float volume;

    public SpeechParams() {
        super();
        this.enabled = false;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPitch() {
        return this.pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public float getVolume() {
        return this.volume;
    }
}
