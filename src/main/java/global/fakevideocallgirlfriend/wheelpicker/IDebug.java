/*
 * Lets an implementer switch its debug behaviour on or off.
 */
package global.fakevideocallgirlfriend.wheelpicker;

public interface IDebug {
    void setDebug(boolean debug);
}
