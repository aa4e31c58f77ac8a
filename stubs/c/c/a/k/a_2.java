// Stand-in for the colour picker library's "Ok" listener: a(dialog, chosen colour, all colours).
package c.c.a.k;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
