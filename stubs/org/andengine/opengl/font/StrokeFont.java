/* Stand-in for AndEngine's StrokeFont: a font with an outline. */
package org.andengine.opengl.font;

public class StrokeFont extends Font {
}
