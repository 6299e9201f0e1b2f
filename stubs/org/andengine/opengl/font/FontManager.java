/* Stand-in for AndEngine's FontManager: there are no GL font textures here. */
package org.andengine.opengl.font;

public class FontManager {
}
