package global.fakevideocallgirlfriend.Activity;

/**
 * Holds the callback through which a frame list hands the chosen frame's file name to its
 * activity (Frameadapter_horizontal in mode 1).
 */
public class Frameadapter {

    /**
     * FramePicker implements this: it returns the file name to its caller and closes.
     */
    public interface Framesetinterface {
        void setframe(String frame);
    }
}
