/* Stand-in for AndEngine's TextureManager: there is no GL texture memory here. */
package org.andengine.opengl.texture;

public class TextureManager {
}
