/* Stand-in for AndEngine's Font: nothing is drawn, so a font only stands for its opened asset and
 * load() has no texture to fill. */
package org.andengine.opengl.font;

public class Font {
    public void load() {
    }
}
