/*
 * Reads the chosen province, city and area, and hides the area.
 */
package global.fakevideocallgirlfriend.wheelpicker.widgets;

public interface IWheelAreaPicker {
    String getProvince();

    String getCity();

    String getArea();

    void hideArea();
}
