// Stand-in for the colour picker library's picker view class; c_3 is its wheel type, which the
// stand-in's dialog accepts and does not need.
package c.c.a;

public class c_2 {
    public enum c_3 { FLOWER }
}
